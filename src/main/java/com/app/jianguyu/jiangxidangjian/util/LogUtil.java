package com.app.jianguyu.jiangxidangjian.util;

import android.util.Log;

/**
 * Debug-level logging.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
