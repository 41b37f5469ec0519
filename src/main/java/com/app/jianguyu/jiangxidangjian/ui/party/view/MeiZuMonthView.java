/*
 * Draws each day cell of a month grid: a filled circle behind the selected day, the day number
 * above the lunar text, and a small coloured badge with the scheme text in the top-right corner of
 * marked days. The base MonthView supplies the cell size, the text baseline and most paints. This
 * class sizes its own badge paints once in the constructor, and recomputes the selection radius in
 * onPreviewHook from the current cell size. Positions are offsets from each cell's top-left corner
 * x, y.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evverio.component.view.calendarview.Calendar;
import com.evverio.component.view.calendarview.MonthView;

/**
 * 高仿魅族日历布局
 */

public class MeiZuMonthView extends MonthView {

    /**
     * 画笔
     */
    private Paint textPaint = new Paint();
    /**
     * Fill paint for the badge circle; its colour is replaced per day with the day's scheme colour
     * before each draw.
     */
    private Paint schemePaint = new Paint();

    /**
     * 圆形半径y
     */
    private int circleRadius;


    /**
     * 标记的大小
     */
    private float schemeRadius;


    /**
     * 用于计算文本drawText时，的基线
     */
    private float schemeTextBaseline;

    /**
     * Inset in pixels (4dp) of the badge from the cell's top and right edges.
     */
    private int schemeMargin;

    public MeiZuMonthView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);

        // Badge radius of 7dp. At density 3 this is 21px and at density 1.5 it is 11px, after
        // dpToPx rounds.
        schemeRadius = dpToPx(getContext(), 7);
        schemeMargin = dpToPx(getContext(), 4);

        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        //计算文本基线
        schemeTextBaseline = schemeRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }


    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply. A 100px cell gives 100/5*2 = 40, and a 52px
        // cell gives 10*2 = 20 rather than 20.8.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Switches the inherited scheme paint to outline style; this view's own badge uses
        // schemePaint instead.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Centres the selection circle in the cell and always returns true to the base class.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        schemePaint.setColor(calendar.getSchemeColor());
        // The circle centre sits schemeMargin plus half a radius in from the right edge, and
        // schemeMargin plus one radius down from the top.
        canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2, y + schemeMargin + schemeRadius, schemeRadius, schemePaint);
        // textPaint keeps the default left alignment, so half the measured text width is
        // subtracted to centre the text on the badge centre.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin - schemeRadius / 2 - measureScheme(calendar.getScheme()) / 2, y + schemeMargin + schemeTextBaseline, textPaint);
    }

    private float measureScheme(String s) {
        return textPaint.measureText(s);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The day number sits a sixth of the cell height above the shared baseline, and the lunar
        // text a tenth below it, stacking the two lines in the cell.
        int top = y - mItemHeight / 6;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }


    /**
     * Adding 0.5 before truncation rounds to the nearest pixel for positive values, e.g. 8dp at
     * density 2.75 is 22.0 + 0.5, giving 22.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
