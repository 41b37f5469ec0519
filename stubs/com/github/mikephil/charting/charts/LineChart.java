// Stand-in for MPAndroidChart 3.0 (not served): draws each line data set as a straight or smooth
// line through its entries, with optional fill below it and circles on the points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float[][] points(ILineDataSet set) {
        float[][] p = new float[set.getEntryCount()][2];
        for (int j = 0; j < p.length; j++) {
            Entry e = set.getEntryForIndex(j);
            p[j][0] = pixelX(e.getX());
            p[j][1] = pixelY(e.getY(), set.getAxisDependency());
        }
        return p;
    }

    private Path linePath(ILineDataSet set, float[][] p) {
        Path path = new Path();
        path.moveTo(p[0][0], p[0][1]);
        for (int j = 1; j < p.length; j++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points follow the slope through the neighbouring points
                float[] before = p[Math.max(j - 2, 0)];
                float[] next = p[Math.min(j + 1, p.length - 1)];
                // The intensity is fixed at 0.2 here. MPAndroidChart reads it from the set's cubic
                // intensity, so a set's own intensity setting has no effect in this stub.
                float c1x = p[j - 1][0] + (p[j][0] - before[0]) * 0.2f;
                float c1y = p[j - 1][1] + (p[j][1] - before[1]) * 0.2f;
                float c2x = p[j][0] - (next[0] - p[j - 1][0]) * 0.2f;
                float c2y = p[j][1] - (next[1] - p[j - 1][1]) * 0.2f;
                path.cubicTo(c1x, c1y, c2x, c2y, p[j][0], p[j][1]);
            } else {
                path.lineTo(p[j][0], p[j][1]);
            }
        }
        return path;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float[][] p = points(set);
            Path path = linePath(set, p);
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                // The fill closes down to the content bottom and uses the fill colour's own alpha.
                // MPAndroidChart closes it at the line given by the set's fill formatter and
                // applies the set's fill alpha.
                fill.lineTo(p[p.length - 1][0], mViewPortHandler.contentBottom());
                fill.lineTo(p[0][0], mViewPortHandler.contentBottom());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                // Circles take the line colour at a fixed 4 dp radius and have no hole.
                // MPAndroidChart takes the radius, colours and hole settings from the set.
                for (float[] point : p) canvas.drawCircle(point[0], point[1], dp(4), mPaint);
            }
        }
    }

    /** A vertical line through the highlighted entry, and a horizontal one if the set wants it. */
    @Override
    protected void drawHighlighted(Canvas canvas) {
        if (!valuesToHighlight()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        for (Highlight highlight : mIndicesToHighlight) {
            ILineDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            if (set == null) continue;
            float x = pixelX(highlight.getX());
            float y = pixelY(highlight.getY(), set.getAxisDependency());
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                drawValueText(canvas, text, pixelX(e.getX()),
                        pixelY(e.getY(), set.getAxisDependency()) - dp(6),
                        set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }
}
