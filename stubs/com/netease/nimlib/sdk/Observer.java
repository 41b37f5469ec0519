// Stand-in for the IM SDK's Observer (not served): an event listener registered on the *Observe services.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
