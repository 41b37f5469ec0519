// Stand-in for MPAndroidChart 3.0 (not served): what bar and line charts share: the x axis, a left
// and a right y axis, grid lines, axis labels, value labels, and a tap that highlights the nearest
// entry (another tap on it clears the highlight). The charts never drag or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground = false;
    private int maxVisibleCount = 100;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The stand-in never drags. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The stand-in never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The stand-in never zooms. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Fills the content area with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Value labels are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** Room added on both ends of the x range (bar charts keep room for half a bar). */
    protected float getXRangeSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlighted(Canvas canvas);

    protected abstract void drawValues(Canvas canvas);

    protected YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** Pixel x of an x value. */
    protected float pixelX(float x) {
        return mViewPortHandler.contentLeft()
                + (x - mXAxis.getAxisMinimum()) / mXAxis.getAxisRange() * mViewPortHandler.contentWidth();
    }

    /** Pixel y of a y value on the given axis. */
    protected float pixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        return mViewPortHandler.contentBottom()
                - (y - axis.getAxisMinimum()) / axis.getAxisRange() * mViewPortHandler.contentHeight();
    }

    protected boolean isDrawingValuesAllowed() {
        return mData.getEntryCount() < maxVisibleCount;
    }

    /** Draws text centred on x with its baseline at y; each line of the text on its own row. */
    protected void drawValueText(Canvas canvas, String text, float x, float y, int color, float sizeDp) {
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The stub splits the text at line breaks and stacks the lines upward from y, whereas
        // MPAndroidChart passes the whole value text to one drawText call, which does not break
        // lines.
        String[] lines = text.split("\r?\n");
        float spacing = mTextPaint.getFontSpacing();
        y -= (lines.length - 1) * spacing;
        for (String line : lines) {
            canvas.drawText(line, x, y, mTextPaint);
            y += spacing;
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        mXAxis.calculate(xMin - getXRangeSpace(), xMax + getXRangeSpace(), xMin, xMax);
        calculateYAxis(mAxisLeft, YAxis.AxisDependency.LEFT, YAxis.AxisDependency.RIGHT);
        calculateYAxis(mAxisRight, YAxis.AxisDependency.RIGHT, YAxis.AxisDependency.LEFT);

        // room for the labels outside the content area
        float left = area.left + dp(5);
        float right = area.right - dp(5);
        float top = area.top + dp(5);
        float bottom = area.bottom - dp(5);
        if (hasOutsideLabels(mAxisLeft)) left += maxLabelWidth(mAxisLeft) + dp(5);
        if (hasOutsideLabels(mAxisRight)) right -= maxLabelWidth(mAxisRight) + dp(5);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            float height = mTextPaint.getFontSpacing() + dp(4);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom -= height;
            else top += height;
        }
        mViewPortHandler.setContent(left, top, right, Math.max(top, bottom));
        RectF content = mViewPortHandler.getContentRect();

        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        drawGridLines(canvas, content);

        int saved = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        drawHighlighted(canvas);
        canvas.restoreToCount(saved);

        drawAxisLines(canvas, content);
        if (isDrawingValuesAllowed()) drawValues(canvas);
        drawAxisLabels(canvas, content);
    }

    /** An axis without data sets of its own follows the other axis's data. */
    private void calculateYAxis(YAxis axis, YAxis.AxisDependency own, YAxis.AxisDependency other) {
        float min = mData.getYMin(own);
        float max = mData.getYMax(own);
        if (min == Float.MAX_VALUE) {
            min = mData.getYMin(other);
            max = mData.getYMax(other);
        }
        axis.calculate(min, max);
    }

    private boolean hasOutsideLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float maxLabelWidth(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width;
    }

    private void drawGridLines(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            for (float v : mXAxis.mEntries) {
                float x = pixelX(v);
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            mPaint.setColor(axis.getGridColor());
            mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            for (float v : axis.mEntries) {
                float y = pixelY(v, axis.getAxisDependency());
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) continue;
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = axis == mAxisLeft ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, mPaint);
        }
    }

    private void drawAxisLabels(Canvas canvas, RectF content) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + dp(4) - fm.ascent : content.top - dp(4) - fm.descent;
            for (int i = 0; i < mXAxis.mEntries.length; i++) {
                canvas.drawText(mXAxis.getFormattedLabel(i), pixelX(mXAxis.mEntries[i]), y, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            boolean leftSide = axis == mAxisLeft;
            // outside labels end at the content edge, inside ones start from it
            mTextPaint.setTextAlign(leftSide == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? content.left : content.right;
            x += (leftSide == outside ? -1 : 1) * dp(5);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            for (int i = 0; i < axis.mEntries.length; i++) {
                float y = pixelY(axis.mEntries[i], axis.getAxisDependency()) - (fm.ascent + fm.descent) / 2;
                canvas.drawText(axis.getFormattedLabel(i), x, y, mTextPaint);
            }
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        // Each set gives exactly one legend entry in its first colour; MPAndroidChart adds one
        // swatch per colour of a many-coloured set and labels only the last.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        return new float[]{pixelX(highlight.getX()), pixelY(highlight.getY(), set.getAxisDependency())};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getEntryCount() == 0) return super.onTouchEvent(event);
        // Any ACTION_UP counts as a tap here, even after the finger has moved, whereas
        // MPAndroidChart highlights only on a single tap recognised by its gesture detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight touched = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = valuesToHighlight() && touched != null
                    && mIndicesToHighlight[0].getX() == touched.getX()
                    && mIndicesToHighlight[0].getDataSetIndex() == touched.getDataSetIndex();
            highlightValue(same ? null : touched);
            performClick();
        }
        return true;
    }

    /** The entry nearest in x to the touch; of entries at that x, the one nearest in y. */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // No distance limit applies, so a touch anywhere in the view picks some entry, whereas
        // MPAndroidChart ignores entries farther than its maximum highlight distance.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(pixelX(e.getX()) - x);
                float dy = Math.abs(pixelY(e.getY(), set.getAxisDependency()) - y);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    best = new Highlight(e.getX(), e.getY(), i);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }
}
