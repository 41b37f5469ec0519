// Stand-in for the IM UI kit's TimeUtil (not served): time formatting.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * The current date and time down to the second, e.g. 20190305143005; callers use it in file names.
     */
    public static String getDate() {
        return getDateTimeString(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }
}
