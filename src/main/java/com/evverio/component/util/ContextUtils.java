/*
 * Static helpers for list emptiness, finding the Activity behind a Context, comparing the current
 * process with the main one, and plain zero and null tests.
 */
package com.evverio.component.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

/**
 * Context相关工具方法
 */

public class ContextUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Strips ContextWrapper layers recursively until an Activity turns up. A chain that ends in a
     * context that is neither an Activity nor a wrapper throws IllegalStateException.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
    }


    /**
     * True when the current process name equals the package name, which is the default name of an
     * app's main process.
     */
    public static boolean isMainProcess(Context context) {
        return context.getApplicationContext().getPackageName().equals(getCurrentProcessName(context));
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Stays an empty string when no running process has this pid, which makes isMainProcess
        // return false.
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }

        return processName;
    }

    /**
     * 判断整数是不是非0
     */
    public static boolean isNonZero(int x){
        return x!=0;
    }

    public static boolean isNotNull(Object object){
        return object!=null;
    }
}
