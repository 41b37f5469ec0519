// Stand-in for MPAndroidChart 3.0 (not served): the horizontal axis. Its labels sit at whole x
// values inside the data's x range.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxis() {
        mGranularity = 1f;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Sets the axis range to axisMin..axisMax (room for bars at the ends) while the labels stay
     * within dataMin..dataMax.
     */
    public void calculate(float axisMin, float axisMax, float dataMin, float dataMax) {
        calculate(axisMin, axisMax);
        computeLabels(dataMin, dataMax);
    }
}
