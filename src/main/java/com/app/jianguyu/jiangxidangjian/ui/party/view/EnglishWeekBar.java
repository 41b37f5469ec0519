/*
 * Week-day header bar for the calendar; its children come from the inflated layout, and exactly
 * one child at a time is marked selected to follow the chosen date.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.calendarview.Calendar;
import com.evverio.component.view.calendarview.WeekBar;

/**
 * Week指示器
 */

public class EnglishWeekBar extends WeekBar {

    private int selectedIndex;

    public EnglishWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_rs_week_bar, this, true);
        setBackgroundColor(0XFFFFFFFF);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isDefault) {
        // Clears the previous child before selecting the new one. selectedIndex starts at 0, so
        // the first call clears child 0. The index depends on weekStart, so the same date maps to
        // a different column when the week starts on a different day.
        getChildAt(selectedIndex).setSelected(false);
        int i = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(i).setSelected(true);
        selectedIndex = i;
    }
}
