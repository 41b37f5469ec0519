// Stand-in for the IM SDK's TeamTypeEnum (not served): team kinds.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
