/*
 * Gates android.util.Log calls on the LOG_LEVEL threshold and skips null tags or messages. Each
 * method's gate sits one level below the level it writes at, so with the default ERROR threshold
 * none of the four methods logs anything.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.util.Log;

public class LogUtils {

    /**
     * Public and mutable; setting it to VERBOSE or lower enables all four methods.
     */
    public static int LOG_LEVEL = Log.ERROR;

    public static void debug(String tag, String msg) {
        if (LOG_LEVEL <= Log.VERBOSE && tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (LOG_LEVEL <= Log.DEBUG && tag != null && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (LOG_LEVEL <= Log.INFO && tag != null && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (LOG_LEVEL <= Log.WARN && tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

}
