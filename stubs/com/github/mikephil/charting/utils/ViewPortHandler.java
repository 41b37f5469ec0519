// Stand-in for MPAndroidChart 3.0 (not served): the chart's content area, where the data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return content;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentBottom() {
        return content.bottom;
    }

    public float contentWidth() {
        return content.width();
    }

    public float contentHeight() {
        return content.height();
    }

    public boolean isInBounds(float x, float y) {
        // one pixel of slack so points on the edges count as inside
        return x >= content.left - 1 && x <= content.right + 1
                && y >= content.top - 1 && y <= content.bottom + 1;
    }
}
