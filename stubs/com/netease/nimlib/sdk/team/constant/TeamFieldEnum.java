// Stand-in for the IM SDK's TeamFieldEnum (not served): team settings passed to createTeam.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    Introduce,
    InviteMode,
    BeInviteMode
}
