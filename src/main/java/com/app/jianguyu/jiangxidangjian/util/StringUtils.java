package com.app.jianguyu.jiangxidangjian.util;

/**
 * The text and date checks some screens call under this name; they are the ones in StringUtils2.
 */
public class StringUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return StringUtils2.isNotEmpty(text);
    }

    public static long dateToMillis(String text, String pattern) {
        return StringUtils2.dateToMillis(text, pattern);
    }
}
