/*
 * Holds one date with month 1..12, plus flags and mark text that the calendar page code fills in
 * while building and drawing a page. The lunar text is computed lazily and cached until year,
 * month or day changes. key() turns the date into one integer used for lookup and comparison.
 */
package com.evverio.component.view.calendarview;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * One day of the calendar (month 1..12), with its mark (scheme) and lunar date text.
 */
public class Calendar implements Serializable {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private boolean currentMonth;
    private boolean currentDay;
    /**
     * Cache for getLunar; null means it has not yet been computed for the current date.
     */
    private String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        // Clearing the cache makes the next getLunar recompute for the new date.
        lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * The day belongs to the month its page shows (not a neighbouring month's filler day).
     */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /**
     * The day is today.
     */
    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * Chinese lunar date: the month name on its first day (正月, 闰四月...), else the day (初八, 廿三).
     * Empty before Android 7.0, which has no Chinese calendar.
     */
    public String getLunar() {
        if (lunar == null) {
            lunar = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ChineseCalendar chinese = new ChineseCalendar();
                // Month is turned back to zero-based, and noon keeps the instant well away from
                // either midnight of that date.
                chinese.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
                int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
                if (lunarDay == 1) {
                    // The lunar month field is zero-based and indexes the names directly; a leap
                    // month gets a prefix.
                    lunar = (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                            + LUNAR_MONTHS[chinese.get(ChineseCalendar.MONTH)];
                } else if (lunarDay == 10 || lunarDay == 20 || lunarDay == 30) {
                    // Whole tens get their own form, e.g. day 20 gives 二十.
                    lunar = (lunarDay == 10 ? "初" : lunarDay == 20 ? "二" : "三") + "十";
                } else {
                    // The tens digit picks the prefix and the units digit the numeral: day 15
                    // gives 十五, day 27 gives 廿七.
                    lunar = LUNAR_TENS[lunarDay / 10] + LUNAR_UNITS[lunarDay % 10];
                }
            }
        }
        return lunar;
    }

    int key() {
        // Unique per date while month and day stay below 100: 5 March 2024 gives 20240305, and
        // later dates get larger keys.
        return year * 10000 + month * 100 + day;
    }

    /**
     * Sets the fields directly, leaving the lunar cache empty so it is computed on first request.
     */
    static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        return calendar;
    }
}
