package com.app.jianguyu.jiangxidangjian.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The app's IM state: the application context and the default notification settings, beside the
 * account and token kept by the kit's DemoCache (which some screens use directly).
 */
public class DemoCache extends com.netease.nim.uikit.DemoCache {
    private static Context context;
    private static StatusBarNotificationConfig notificationConfig;
    // True while the main screen is starting; an incoming call screen waits for it.
    private static boolean mainTaskLaunching;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    /**
     * Forgets the logged-in account and its token.
     */
    public static void clear() {
        setAccount(null);
        setUuid(null);
    }
}
