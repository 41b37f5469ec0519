package com.app.jianguyu.jiangxidangjian.nim;

import android.content.Context;

import com.app.jianguyu.jiangxidangjian.nim.preference.UserPreferences;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Options the IM SDK starts with.
 */
public class NimSDKOptionConfig {

    /**
     * Message notifications as the user saved them, else the defaults (ring, vibrate, badge), which
     * DemoCache keeps for the login screens.
     */
    public static SDKOptions getSDKOptions(Context context) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = true;
        config.vibrate = true;
        config.showBadge = true;
        DemoCache.setNotificationConfig(config);
        StatusBarNotificationConfig saved = UserPreferences.getStatusConfig();
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = saved != null ? saved : config;
        return options;
    }

    public static String getAppCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
