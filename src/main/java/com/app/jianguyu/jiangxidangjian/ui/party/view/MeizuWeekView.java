/*
 * Draws the cells of a single-week row. The circle, badge and text layout is the same as the month
 * grid, but there is no y offset, because the row always starts at the top of the view. The base
 * WeekView supplies the cell size, baseline and paints. The badge paints are set up once in the
 * constructor, and the selection radius is recomputed in onPreviewHook whenever the base class
 * calls it.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evverio.component.view.calendarview.Calendar;
import com.evverio.component.view.calendarview.WeekView;

/**
 * 魅族日历
 */

public class MeizuWeekView extends WeekView {

    /**
     * 画笔
     */
    private Paint textPaint = new Paint();
    /**
     * Fill paint for the badge circle. The red set in the constructor is replaced by the day's
     * scheme colour before each draw.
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

    public MeizuWeekView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xFFED5353);
        schemePaint.setFakeBoldText(true);

        // Badge radius of 7dp after rounding, e.g. 21px at density 3. The text baseline below is
        // derived from it.
        schemeRadius = dpToPx(getContext(), 7);
        schemeMargin = dpToPx(getContext(), 4);

        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        //计算文本基线
        schemeTextBaseline = schemeRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so a 100px cell gives a 40px radius and a 52px cell gives
        // 20px.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Switches the inherited scheme paint to outline style; the badge uses schemePaint, not
        // this one.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Only x varies per cell; the vertical centre is half the cell height from the top of the
        // row. Always returns true to the base class.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        schemePaint.setColor(calendar.getSchemeColor());
        // Same badge placement as the month grid, measured from the row top: schemeMargin plus one
        // radius down, and schemeMargin plus half a radius in from the cell's right edge.
        canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2, schemeMargin + schemeRadius, schemeRadius, schemePaint);
        // textPaint is left-aligned, so half the measured width of the scheme text is subtracted
        // to centre it on the badge.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin - schemeRadius / 2 - measureScheme(calendar.getScheme()) / 2, schemeMargin + schemeTextBaseline, textPaint);
    }

    private float measureScheme(String s) {
        return textPaint.measureText(s);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Negative offset: the day number is drawn a sixth of the cell height above the shared
        // baseline, and the lunar text a tenth below it.
        int top = -mItemHeight / 6;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    mCurMonthLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, e.g. 7dp at density 1.5 is
     * 10.5 + 0.5, giving 11.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
