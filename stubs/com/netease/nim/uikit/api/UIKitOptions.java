// Stand-in for the IM UI kit's UIKitOptions (not served): settings handed to NimUIKit.init.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
    public boolean enableTeamManagerRevokeMsg;
    // Longest voice recording, in seconds.
    public int audioRecordMaxTime;
}
