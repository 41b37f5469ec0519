package com.app.jianguyu.jiangxidangjian.views.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/**
 * Pie renderer for values shown outside the slices: each value hangs on a line in its slice's
 * colour, the first line of its text above the level part of the line and the other lines
 * (e.g. "合计12人") below it. Values inside the slices are drawn as usual.
 */
public class PieValueRenderer extends PieChartRenderer {

    public PieValueRenderer(PieChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
    }

    @Override
    public void drawValues(Canvas c) {
        PieDataSet set = (PieDataSet) mChart.getData().getDataSet();
        float sum = set.getYValueSum();
        if (!isValueOutside(set) || sum <= 0) {
            super.drawValues(c);
            return;
        }
        float holeRadius = mChart.isDrawHoleEnabled() ? mRadius * mChart.getHoleRadius() / 100f : 0f;
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        mValuePaint.setColor(set.getValueTextColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dp(1));
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        // Slices start at the top and go clockwise.
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / sum * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            float r0 = holeRadius + (mRadius - holeRadius) * set.getValueLinePart1OffsetPercentage() / 100f;
            float r1 = mRadius * (1 + set.getValueLinePart1Length() / 4f);
            float x1 = mCenterX + r1 * cos;
            float y1 = mCenterY + r1 * sin;
            float direction = cos >= 0 ? 1 : -1;
            float x2 = x1 + direction * mRadius * set.getValueLinePart2Length();
            mRenderPaint.setColor(set.getColor(i));
            c.drawLine(mCenterX + r0 * cos, mCenterY + r0 * sin, x1, y1, mRenderPaint);
            c.drawLine(x1, y1, x2, y1, mRenderPaint);

            String[] lines = valueText(set, i).split("\r?\n");
            float textX = direction > 0 ? x1 : x2;
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(lines[0], textX, y1 - fm.descent - dp(1), mValuePaint);
            for (int line = 1; line < lines.length; line++) {
                c.drawText(lines[line], textX, y1 - fm.ascent + dp(1) + (line - 1) * mValuePaint.getFontSpacing(), mValuePaint);
            }
        }
    }
}
