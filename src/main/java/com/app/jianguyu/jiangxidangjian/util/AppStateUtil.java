package com.app.jianguyu.jiangxidangjian.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;

import com.app.jianguyu.jiangxidangjian.BaseApplication;

/**
 * What the system allows the app to do in the background.
 */
public class AppStateUtil {

    /**
     * The user restricted the app's background work (Android 9+).
     */
    public static boolean isRestricted() {
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && am != null && am.isBackgroundRestricted();
    }

    /**
     * Battery saver is on.
     */
    public static boolean isLimited() {
        PowerManager pm = (PowerManager) BaseApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    /**
     * Data saver blocks the app's background data (Android 7+).
     */
    public static boolean isBlocked() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cm != null
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
