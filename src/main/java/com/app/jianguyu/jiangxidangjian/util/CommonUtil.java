package com.app.jianguyu.jiangxidangjian.util;

import java.text.NumberFormat;
import java.util.Locale;

public class CommonUtil {

    /**
     * Groups the digits of a whole number by thousands, e.g. "12345" gives "12,345". Other text
     * is returned as it is.
     */
    public static String formatNumber(String number) {
        try {
            return NumberFormat.getIntegerInstance(Locale.US).format(Long.parseLong(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }
}
