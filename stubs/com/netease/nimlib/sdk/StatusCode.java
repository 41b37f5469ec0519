// Stand-in for the IM SDK's online StatusCode (not served).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED
}
