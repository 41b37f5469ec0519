// Stand-in for the IM UI kit's SimpleCallback (not served): code is the SDK's result code, 200 on success.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
