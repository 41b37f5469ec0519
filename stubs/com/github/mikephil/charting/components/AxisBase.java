// Stand-in for MPAndroidChart 3.0 (not served): an axis: its range, label values, label
// formatter, grid lines and axis line.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private final IAxisValueFormatter defaultFormatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return String.format("%." + decimals + "f", value);
        }
    };

    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabels = false;

    private boolean customMin = false;
    private boolean customMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;
    /** Space added below and above the data, in percent of the range. */
    protected float mSpaceBottom = 0f;
    protected float mSpaceTop = 0f;
    /** Smallest step between two labels (0 = any). */
    protected float mGranularity = 0f;

    /** Values at which labels and grid lines are drawn. */
    public float[] mEntries = new float[0];
    private int decimals = 0;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter set, or one printing the value with as many decimals as the label step needs. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : defaultFormatter;
    }

    public String getFormattedLabel(int index) {
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Width in dp. */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Width in dp. */
    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * Without force, count is the most labels drawn, at round steps. With force, exactly count
     * labels are spread evenly from the axis minimum to its maximum.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    /** The maximum follows the data again. */
    public void resetAxisMaximum() {
        customMax = false;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisRange() {
        return mAxisMaximum - mAxisMinimum;
    }

    /** Sets the range from the data's minimum and maximum (set limits win) and places the labels. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax;
        if (max - min == 0) {
            // a flat range is widened on the ends that follow the data
            if (!customMax) max += 1f;
            if (!customMin) min -= 1f;
        }
        float range = max - min;
        mAxisMinimum = customMin ? min : min - range * mSpaceBottom / 100f;
        mAxisMaximum = customMax ? max : max + range * mSpaceTop / 100f;
        computeLabels(mAxisMinimum, mAxisMaximum);
    }

    /** Puts label values into mEntries for the span from..to. */
    protected void computeLabels(float from, float to) {
        float range = to - from;
        if (labelCount <= 0) {
            mEntries = new float[0];
            return;
        }
        if (range <= 0) {
            mEntries = new float[]{from};
            decimals = 0;
            return;
        }
        double step;
        if (forceLabels) {
            int n = Math.max(labelCount, 2);
            step = range / (n - 1);
            mEntries = new float[n];
            for (int i = 0; i < n; i++) mEntries[i] = (float) (from + i * step);
        } else {
            step = Math.max(roundStep(range / labelCount), mGranularity);
            double first = Math.ceil(from / step - 1e-6) * step;
            double last = Math.floor(to / step + 1e-6) * step;
            int n = Math.max(0, (int) Math.round((last - first) / step) + 1);
            mEntries = new float[n];
            for (int i = 0; i < n; i++) mEntries[i] = (float) (first + i * step) + 0f;
        }
        decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    /** The step rounded up to 1, 2 or 5 times a power of ten. */
    private static double roundStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return nice * magnitude;
    }
}
