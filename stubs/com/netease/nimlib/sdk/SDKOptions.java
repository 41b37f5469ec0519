// Stand-in for the IM SDK's SDKOptions (not served): options handed to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
