package com.app.jianguyu.jiangxidangjian.util;

/**
 * LogUtils under the name some callers use.
 */
public class LogUtil extends LogUtils {

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
