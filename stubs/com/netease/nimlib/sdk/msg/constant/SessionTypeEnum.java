// Stand-in for the IM SDK's SessionTypeEnum (not served).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
