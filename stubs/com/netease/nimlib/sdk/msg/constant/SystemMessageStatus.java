// Stand-in for the IM SDK's SystemMessageStatus (not served).
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init,
    passed,
    declined,
    expired
}
