// Stand-in for the IM SDK's TeamInviteModeEnum (not served): who may invite (only managers).
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager
}
