// Stand-in for the IM SDK's MsgTypeEnum (not served).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    video,
    custom
}
