// Stand-in for the IM SDK's MsgDirectionEnum (not served): Out for messages the logged-in account
// sent, In for those it received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
