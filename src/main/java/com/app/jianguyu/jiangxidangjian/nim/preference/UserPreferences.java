/*
 * Reads the notification switch, and reads and writes the ring, vibrate and badge flags of the
 * status-bar notification config, all in the "nim" file that Preferences opens.
 */
package com.app.jianguyu.jiangxidangjian.nim.preference;

import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM message notification settings.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_RING = "status_config_ring";
    private static final String KEY_VIBRATE = "status_config_vibrate";
    private static final String KEY_SHOW_BADGE = "status_config_show_badge";

    /**
     * Notifications are on unless the user turned them off.
     */
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * Null until a config was saved. The entrance screen is not kept: callers set it.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = Preferences.getSharedPreferences();
        // Only setStatusConfig writes these keys, and it writes all three in one edit, so the ring
        // key stands for a saved config. The true defaults below apply only if one of the keys is
        // absent.
        if (!sp.contains(KEY_RING)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = sp.getBoolean(KEY_RING, true);
        config.vibrate = sp.getBoolean(KEY_VIBRATE, true);
        config.showBadge = sp.getBoolean(KEY_SHOW_BADGE, true);
        return config;
    }

    /**
     * config must not be null. The three flags go in one apply, which updates memory at once and
     * writes to disk in the background.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        Preferences.getSharedPreferences().edit()
                .putBoolean(KEY_RING, config.ring)
                .putBoolean(KEY_VIBRATE, config.vibrate)
                .putBoolean(KEY_SHOW_BADGE, config.showBadge)
                .apply();
    }
}
