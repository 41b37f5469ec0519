// Stand-in for MPAndroidChart 3.0 (not served): a pie (or ring, with the hole) of the one data
// set's entries, starting at the top and going clockwise. Its renderer draws the slices, hole,
// centre text and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.renderer.PieChartRenderer;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private PieChartRenderer renderer;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int transparentCircleAlpha = 100;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private Typeface centerTextTypeface;

    public PieChart(Context context) {
        super(context);
        renderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setRenderer(PieChartRenderer renderer) {
        this.renderer = renderer;
    }

    /** Each entry's label drawn in white on its slice. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    /** Radius of the white hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Alpha (0-255) of the half-transparent white ring just outside the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    /** Text in the middle of the pie; "\n" starts a new line. */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public float getCenterTextSize() {
        return centerTextSize;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public Typeface getCenterTextTypeface() {
        return centerTextTypeface;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        mViewPortHandler.setContent(area.left, area.top, area.right, area.bottom);
        renderer.drawData(canvas);
        renderer.drawExtras(canvas);
        renderer.drawValues(canvas);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            labels.add(e.getLabel());
            colors.add(set.getColor(i));
        }
    }
}
