// Stand-in for the IM SDK's SystemMessageType (not served).
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    AddFriend,
    TeamInvite,
    ApplyJoinTeam
}
