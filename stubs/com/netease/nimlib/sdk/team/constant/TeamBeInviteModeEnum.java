// Stand-in for the IM SDK's TeamBeInviteModeEnum (not served): whether invitees must agree (they need not).
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NoAuth
}
