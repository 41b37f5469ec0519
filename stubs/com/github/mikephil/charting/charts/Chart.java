// Stand-in for MPAndroidChart 3.0 (not served): the base of every chart view. It holds the data,
// description, legend, x axis and marker, and draws the chart's final state in onDraw (animations
// end at once). Subclasses draw the data in drawChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected XAxis mXAxis = new XAxis();
    protected boolean mTouchEnabled = true;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean drawMarkers = true;
    private float extraLeft, extraTop, extraRight, extraBottom;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Values are read from the data on every draw, so a redraw picks the change up. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0
                && mIndicesToHighlight[0] != null;
    }

    /** Selects the entry (null clears the selection); the marker is drawn at it. */
    public void highlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    /** Extra space in dp left around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        // Touch is only stored and nothing in this stub reads it; MPAndroidChart uses this flag to
        // switch its touch gestures, such as tap-to-highlight and dragging, on or off.
        mTouchEnabled = enabled;
    }

    /** Draws the end state at once. */
    public void animateY(int durationMillis) {
        // The duration is ignored here, while MPAndroidChart animates the y values from zero over
        // durationMillis, and the chart is drawn at its final values straight away.
        invalidate();
    }

    /** Draws the end state at once, whatever the easing. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the data, axes and values inside area and sets the view port's content rect. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** Label and colour of each legend item. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Pixel point of a highlighted entry; the centre of the content by default. */
    protected float[] getMarkerPosition(Highlight highlight) {
        // MPAndroidChart's default returns the highlight's stored draw position, the pixel point
        // set for it when it was highlighted. This stub returns the content centre unless a
        // subclass overrides it.
        return new float[]{mViewPortHandler.getContentRect().centerX(),
                mViewPortHandler.getContentRect().centerY()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF full = new RectF(dp(extraLeft), dp(extraTop),
                getWidth() - dp(extraRight), getHeight() - dp(extraBottom));
        RectF area = new RectF(full);

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float[] legendSize = null;
        if (legend.isEnabled()) {
            collectLegend(labels, colors);
            if (!labels.isEmpty()) legendSize = measureLegend(labels);
        }
        if (legendSize != null && !legend.isDrawInsideEnabled()) {
            // the legend gets its own strip beside the content
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) area.top += legendSize[1];
            else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) area.bottom -= legendSize[1];
            else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) area.left += legendSize[0];
            else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) area.right -= legendSize[0];
        }

        drawChart(canvas, area);

        if (legendSize != null) {
            drawLegend(canvas, legend.isDrawInsideEnabled() ? mViewPortHandler.getContentRect() : full,
                    legendSize, labels, colors);
        }
        if (description.isEnabled()) {
            mTextPaint.setColor(description.getTextColor());
            mTextPaint.setTextSize(dp(description.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(5), getHeight() - dp(5), mTextPaint);
        }
        drawMarkers(canvas);
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) return;
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) continue;
            float[] pos = getMarkerPosition(highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    private float legendLineHeight() {
        return Math.max(dp(8), mTextPaint.getFontSpacing());
    }

    /** Width and height of the legend's items in a row or in a column. */
    private float[] measureLegend(List<String> labels) {
        mTextPaint.setTextSize(dp(legend.getTextSize()));
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0;
        for (String label : labels) {
            float item = dp(8) + dp(4) + mTextPaint.measureText(label == null ? "" : label) + dp(8);
            width = vertical ? Math.max(width, item) : width + item;
        }
        float height = (vertical ? labels.size() : 1) * legendLineHeight();
        return new float[]{width + dp(10), height + dp(10)};
    }

    private void drawLegend(Canvas canvas, RectF box, float[] size, List<String> labels, List<Integer> colors) {
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) x = box.left;
        else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = box.right - size[0];
        else x = box.centerX() - size[0] / 2;
        float y;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) y = box.top;
        else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) y = box.bottom - size[1];
        else y = box.centerY() - size[1] / 2;
        x += dp(5);
        y += dp(5);

        mTextPaint.setTextSize(dp(legend.getTextSize()));
        mTextPaint.setColor(legend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        float line = legendLineHeight();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float middle = y + line / 2;
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, middle - dp(4), x + dp(8), middle + dp(4), mPaint);
            canvas.drawText(label, x + dp(12), middle - (fm.ascent + fm.descent) / 2, mTextPaint);
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                y += line;
            } else {
                x += dp(12) + mTextPaint.measureText(label) + dp(8);
            }
        }
    }
}
