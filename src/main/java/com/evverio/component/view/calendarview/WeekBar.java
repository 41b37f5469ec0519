package com.evverio.component.view.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row of seven weekday labels above a CalendarView's pages. Subclasses add their own labels,
 * one child per weekday starting at the week's first day, and can follow the selection.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Called on every selection; isDefault is true when the calendar picked the day itself.
     */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isDefault) {
    }

    /**
     * Index of the calendar's weekday label, for a week starting on weekStart
     * (java.util.Calendar.SUNDAY...).
     */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        java.util.Calendar date = new java.util.GregorianCalendar(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return (date.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }
}
