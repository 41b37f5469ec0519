/*
 * Draws a list of days, set by the CalendarView, as rows of seven cells, and turns taps back into
 * the tapped day. Each drawing pass first derives the cell width from the view width, the cell
 * height from the calendar's itemHeight, and a centred text baseline. It then asks the calendar
 * for each day's mark and selection before calling the subclass's drawCell. The helper methods
 * draw the common pieces using those sizes.
 */
package com.evverio.component.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a CalendarView: rows of seven day cells. Subclasses draw each cell through their
 * hooks with the paints and cell sizes kept here.
 */
public abstract class CalendarPageView extends View {
    /**
     * Cell sizes are set only in onDraw; until the first pass they are 0 and taps are ignored.
     */
    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Baseline that centres the 16 sp day text vertically in a cell.
     */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFDDDDDD, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 16);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE, 16);
    protected Paint mSelectedLunarTextPaint = textPaint(Color.WHITE, 10);
    protected Paint mCurDayTextPaint = textPaint(0xFFE05050, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFFE05050, 10);
    protected Paint mSelectedPaint = fillPaint(0xFF50A3FF);
    protected Paint mSchemePaint = fillPaint(0xFFED5353);

    CalendarView calendarView;
    /**
     * Empty until setup, so measuring and drawing before then do nothing.
     */
    List<Calendar> days = new ArrayList<>();

    public CalendarPageView(Context context) {
        super(context);
    }

    private Paint textPaint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size given in sp is turned into pixels for the current display.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    void setup(CalendarView calendarView, List<Calendar> days) {
        this.calendarView = calendarView;
        this.days = days;
        // Layout is requested because the height depends on how many days were given.
        requestLayout();
        invalidate();
    }

    /**
     * Called before each drawing pass, once the cell size is known.
     */
    protected void onPreviewHook() {
    }

    /**
     * Draws one cell whose top-left corner is (x, y).
     */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row per seven days: 42 days give six rows, 7 give one; the height is zero before
        // setup.
        int height = calendarView == null ? 0 : days.size() / 7 * calendarView.itemHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null || days.isEmpty()) {
            return;
        }
        // Integer division leaves up to six spare pixels at the right edge.
        mItemWidth = getWidth() / 7;
        mItemHeight = calendarView.itemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // With ascent -30, descent 8 and a 120 pixel cell, the baseline is 60 + 11 = 71.
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < days.size(); i++) {
            Calendar calendar = days.get(i);
            // applyScheme also writes the mark text and colour into the day, which drawSchemeDot
            // relies on.
            boolean hasScheme = calendarView.applyScheme(calendar);
            boolean isSelected = calendarView.isSelected(calendar);
            drawCell(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what makes the up event arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            // The column is capped at 6 because the spare pixels past seven full cells would give
            // 7: with 154 pixel cells, x = 1080 gives 7, capped to 6.
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min((int) (event.getX() / mItemWidth), 6);
            if (index >= 0 && index < days.size()) {
                calendarView.onDayClicked(days.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    void drawSelectedDisc(Canvas canvas, int x, int y) {
        // Two pixels smaller than half the shorter cell side, so neighbouring discs do not touch.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 2, mSelectedPaint);
    }

    void drawSchemeDot(Canvas canvas, Calendar calendar, int x, int y) {
        // The colour comes from the day, where applyScheme set it during this drawing pass.
        mSchemePaint.setColor(calendar.getSchemeColor());
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 20f, mSchemePaint);
    }

    /**
     * Day number above the lunar text, coloured for selected, today, marked, this or another month.
     */
    void drawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        // The first match wins: selected, then today, then another month's day, then a marked day,
        // then this month.
        Paint dayPaint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : !calendar.isCurrentMonth() ? mOtherMonthTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        // Lunar text has no separate colour for marked days.
        Paint lunarPaint = isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay() ? mCurDayLunarTextPaint
                : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint;
        // The day number sits a sixth of a cell above the centred baseline, and the lunar text a
        // tenth below it.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine - mItemHeight / 6f, dayPaint);
        canvas.drawText(calendar.getLunar(), cx, y + mTextBaseLine + mItemHeight / 10f, lunarPaint);
    }
}
