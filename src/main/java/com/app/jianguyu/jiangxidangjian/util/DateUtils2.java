/*
 * Formats and parses times for display, always in the device's default time zone. formatSmartDate
 * picks today's clock time, 昨天, month/day or a full date by comparing calendar fields.
 * describeElapsed sorts elapsed time into relative labels. The string helpers parse the
 * "yyyy-MM-dd HH:mm:ss" layout and return a fallback value instead of throwing when the text
 * cannot be parsed.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Splits a millisecond duration into days, hours and minutes by subtracting each larger unit
     * in turn; seconds and milliseconds never reach the output.
     */
    public static String formatDuration(Long duration){
        Integer unit = 1000;
        Integer minUnitNum = 60;
        Integer hourUnitNum = 60;
        Integer dayUnitNum = 24;

        // Units in milliseconds are 60000, 3600000 and 86400000, all within int range.
        Integer minUnit = unit * minUnitNum;
        Integer hourUnit = minUnit * hourUnitNum;
        Integer dayUnit = hourUnit * dayUnitNum;

        Long dayNum = duration / dayUnit;
        Long tempH = duration - (dayNum * dayUnit);
        Long hourNum = tempH / hourUnit;
        Long tempM = duration - (dayNum * dayUnit) - (hourNum * hourUnit);
        Long minuteNum = tempM / minUnit;
        Long tempS = duration - (dayNum * dayUnit) - (hourNum * hourUnit) - (minuteNum * minUnit);
        Long secondNum = tempS / unit;
        Long millisNum = duration - (dayNum * dayUnit) - (hourNum * hourUnit) - (minuteNum * minUnit) - (secondNum * unit);
        StringBuffer sb = new StringBuffer();
        // Only nonzero parts are appended. For example, 90061000 ms is 1 day, 1 hour, 1 minute and
        // 1 second, which gives "1天1时1分". Anything under a minute gives "".
        if (dayNum > 0 ){
            sb.append(dayNum+"天");
        }
        if (hourNum > 0){
            sb.append(hourNum+"时");
        }
        if (minuteNum > 0){
            sb.append(minuteNum+"分");
        }
        return sb.toString();

    }

    /**
     * Under an hour, the label is the lower bound of a fixed step: below 5 minutes gives 刚刚, and
     * 20 minutes gives "15分钟前". A future date gives a negative elapsed time, which also lands on
     * 刚刚.
     */
    private static String describeElapsed(Date date) {
        long elapsedMillis = System.currentTimeMillis() - date.getTime();
        if (elapsedMillis < DateUtils.HOUR_IN_MILLIS) {
            int elapsedMinutes = (int) (elapsedMillis / DateUtils.MINUTE_IN_MILLIS);
            if (elapsedMinutes < 5) {
                return "刚刚";
            }
            else if (elapsedMinutes < 15) {
                return "5分钟前";
            }
            else if (elapsedMinutes < 30) {
                return "15分钟前";
            }
            else if (elapsedMinutes < 45) {
                return "30分钟前";
            }
            else {
                return "45分钟前";
            }
        }
        // From one hour up to a day, hours are rounded down, so 150 minutes gives "2小时前"; anything
        // longer is counted in whole days, rounded down.
        if (elapsedMillis < MILLIS_PER_DAY) {
            return elapsedMillis / DateUtils.HOUR_IN_MILLIS + "小时前";
        }
        int elapsedDays = (int) (elapsedMillis / MILLIS_PER_DAY);
        return elapsedDays + "天前";
    }

    public static String formatRelativeTime(long timeInMillis) {

        Date date = new Date(timeInMillis);

        return describeElapsed(date);
    }

    /**
     * The parsed time goes to formatSmartDate, not to describeElapsed. Text that cannot be parsed
     * falls back to "刚刚".
     */
    public static String parseToRelativeTime(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date lastDate = null;
        try {
            lastDate = simpleDateFormat.parse(time);
            return formatSmartDate(lastDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "刚刚";
    }

    /**
     * The day difference is taken only when the year and month match. Today's timestamps show
     * HH:mm and the previous day of the same month shows 昨天. The last day of the previous month
     * shows MM/dd rather than 昨天, and so do later days in the same month, whose difference is
     * negative.
     */
    public static String formatSmartDate(long timeInMillis) {

        Calendar current = Calendar.getInstance();

        Calendar specifiedDate = Calendar.getInstance();
        specifiedDate.setTimeInMillis(timeInMillis);

        String formattedDate = null;

        if (current.get(Calendar.YEAR) == specifiedDate.get(Calendar.YEAR)) {
            if (current.get(Calendar.MONTH) == specifiedDate.get(Calendar.MONTH)) {
                switch (current.get(Calendar.DATE) - specifiedDate.get(Calendar.DATE)) {
                    case 0:
                        formattedDate = formatTimeOfDay(timeInMillis);
                        break;
                    case 1:
                        formattedDate = "昨天";
                        break;
                    default:
                        formattedDate = formatMillis(timeInMillis, "MM/dd");
                }
            } else {
                formattedDate = formatMillis(timeInMillis, "MM/dd");
            }
        } else {
            formattedDate = formatMillisWithPattern(timeInMillis, "yyyy/MM/dd");
        }

        return formattedDate;
    }

    /**
     * Null or empty input gives "", unparseable text gives "刚刚", and anything else is reduced to
     * its HH:mm part.
     */
    public static String formatTimeOfDay(String time){
        if (TextUtils.isEmpty(time)){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat simpleDateFormatToMinutes = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date lastDate = null;
        try {
            lastDate = simpleDateFormat.parse(time);
            return simpleDateFormatToMinutes.format(lastDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "刚刚";
    }

    /**
     * Returns epoch milliseconds, or 0 for empty or unparseable text, so callers cannot tell a
     * failure from the epoch itself.
     */
    public static long parseDateTime(String time){
        if (TextUtils.isEmpty(time)){
            return 0;
        }else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date lastDate = null;
            try {
                lastDate = simpleDateFormat.parse(time);
                return lastDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String formatTimeOfDay(long timeInMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(timeInMillis));
    }

    /**
     * Uses the default locale and time zone; an invalid pattern throws IllegalArgumentException.
     */
    public static String formatMillis(long timeInMillis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeInMillis));
    }

    public static String formatMillisWithPattern(long timeInMillis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeInMillis));
    }

    public static String formatCurrentDate(String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(new Date());
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 yields 1 to 12.
     */
    public static int currentMonth() {
        Calendar current = Calendar.getInstance();
        return current.get(Calendar.MONTH) + 1;
    }

    public static int currentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Expects at least three dash-separated numeric fields, year first. Returns true when today is
     * on or before that date, so today and tomorrow return true and yesterday returns false.
     * Malformed input throws NumberFormatException or ArrayIndexOutOfBoundsException.
     */
    public static boolean isOnOrBeforeDate(String date) {
        String[] fields = date.split("-");
        Calendar current = Calendar.getInstance();
        int year = Integer.parseInt(fields[0]);
        int month = Integer.parseInt(fields[1]);
        int day = Integer.parseInt(fields[2]);
        return current.get(Calendar.YEAR) < year
                || (current.get(Calendar.YEAR) == year
                && current.get(Calendar.MONTH) + 1 < month)
                || (current.get(Calendar.YEAR) == year
                && current.get(Calendar.MONTH) + 1 == month
                && current.get(Calendar.DAY_OF_MONTH) <= day);
    }

    public static String formatMinutesDuration(long minutes){
        long day = minutes/(24*60);
        long hour = (minutes%(24*60))/60;
        long minute = minutes%60;
        // Zero parts are still printed once a larger unit is nonzero. For example, 1500 minutes
        // gives "1天1小时0分", 45 gives "45分" and 0 gives "0分".
        if (day != 0){
            return (day+"天")+(hour+"小时")+(minute+"分");
        }else {
            if (hour != 0){
                return (hour+"小时")+(minute+"分");
            }else {
                return (minute+"分");
            }
        }
    }
}
