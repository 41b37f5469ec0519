// Stand-in for MPAndroidChart 3.0 (not served): draws each bar data set as bars from 0 to the
// entry's value, centred on its x. Bars of different sets at the same x overlap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean fitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws a grey column behind each bar over the full height. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Value labels go above the bar's end instead of just inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float getXRangeSpace() {
        return fitBars ? mData.getBarWidth() / 2f : 0f;
    }

    /**
     * Each entry becomes one rectangle from 0 to its y, so the stub draws no stacked segments,
     * unlike MPAndroidChart, which splits a stacked entry into coloured parts.
     */
    private RectF barRect(IBarDataSet set, Entry e) {
        float half = mData.getBarWidth() / 2f;
        return new RectF(pixelX(e.getX() - half), pixelY(Math.max(e.getY(), 0f), set.getAxisDependency()),
                pixelX(e.getX() + half), pixelY(Math.min(e.getY(), 0f), set.getAxisDependency()));
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                RectF bar = barRect(set, set.getEntryForIndex(j));
                if (drawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, mViewPortHandler.contentTop(), bar.right,
                            mViewPortHandler.contentBottom(), mPaint);
                }
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(bar, mPaint);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas) {
        if (!valuesToHighlight()) return;
        mPaint.setStyle(Paint.Style.FILL);
        for (Highlight highlight : mIndicesToHighlight) {
            IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(highlight);
            if (set == null || e == null) continue;
            int color = set.getHighLightColor();
            mPaint.setColor(Color.argb(set.getHighLightAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawRect(barRect(set, e), mPaint);
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) continue;
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF bar = barRect(set, e);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                boolean up = e.getY() >= 0;
                float y;
                if (drawValueAboveBar) y = up ? bar.top - dp(4) - fm.descent : bar.bottom + dp(4) - fm.ascent;
                else y = up ? bar.top + dp(4) - fm.ascent : bar.bottom - dp(4) - fm.descent;
                drawValueText(canvas, text, bar.centerX(), y, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }
}
