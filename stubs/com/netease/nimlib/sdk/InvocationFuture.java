// Stand-in for the IM SDK's InvocationFuture (not served). Requests run in this process and are
// finished when the future is made, so setCallback reports the outcome at once.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public InvocationFuture(T result) {
        this(200, result);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
