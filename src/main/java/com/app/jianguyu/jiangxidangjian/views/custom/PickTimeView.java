/*
 * Builds five number wheels for year, month, day, hour and minute and turns their values into a
 * local-time millisecond value. setViewType and setMonthOnly only hide or show wheels through
 * updateColumns. getTimeMillis ignores the hidden wheels by reading the same flags. Any wheel
 * change recomputes the day range when needed and reports getTimeMillis to the listener.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Wheels for a date: year, month and day (view type 1), plus hour and minute (view type 2).
 * Every change reports the picked moment in milliseconds.
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnTimeSelectedListener {
        void onTimeSelected(PickTimeView view, long timeMillis);
    }

    private MyNumberPicker yearPicker;
    private MyNumberPicker monthPicker;
    private MyNumberPicker dayPicker;
    private MyNumberPicker hourPicker;
    private MyNumberPicker minutePicker;
    private OnTimeSelectedListener listener;
    private int viewType = 1;
    private boolean monthOnly;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(1900, 2100);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);
        hourPicker = addPicker(0, 23);
        minutePicker = addPicker(0, 59);
        // Starts at the current moment; the columns are then set for the default view type 1.
        setTimeMillis(System.currentTimeMillis());
        updateColumns();
    }

    private MyNumberPicker addPicker(int min, int max) {
        MyNumberPicker picker = new MyNumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps the wheel's text field from taking focus.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 1: date; 2: date and time.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        updateColumns();
    }

    /**
     * Only year and month are picked; the day is the 1st.
     */
    public void setMonthOnly(boolean monthOnly) {
        this.monthOnly = monthOnly;
        updateColumns();
    }

    public void setOptionEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnSelectedChangeListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTimeMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is set before the day so the day wheel already allows the chosen month's
        // last day.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    public long getTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds, so results are whole minutes.
        calendar.clear();
        // The wheel month is one-based and Calendar's is zero-based. Hidden fields count as 1 for
        // the day in month-only mode, and as 0 for hour and minute unless the view type is 2.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, monthOnly ? 1 : dayPicker.getValue(),
                viewType == 2 ? hourPicker.getValue() : 0, viewType == 2 ? minutePicker.getValue() : 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only year and month change how many days the month has.
        if (picker == yearPicker || picker == monthPicker) {
            updateDayRange();
        }
        if (listener != null) {
            listener.onTimeSelected(this, getTimeMillis());
        }
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // The maximum is read from the 1st of the chosen month, so month 4 gives 30 and month 2
        // gives 28 or 29.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void updateColumns() {
        dayPicker.setVisibility(monthOnly ? GONE : VISIBLE);
        hourPicker.setVisibility(viewType == 2 ? VISIBLE : GONE);
        minutePicker.setVisibility(viewType == 2 ? VISIBLE : GONE);
    }
}
