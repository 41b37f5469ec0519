/*
 * Staggered grid layout manager that multiplies each horizontal scroll distance by a settable
 * ratio before the parent applies it. When the parent uses the whole scaled distance, the full
 * original dx is reported back as consumed.
 */
package com.app.jianguyu.jiangxidangjian.views.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CustomSGLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Defaults to 0.0 until setScrollRatio is called.
     */
    private double scrollRatio;

    public CustomSGLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomSGLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 按比例缩放水平位移
        int consumed = (int) (scrollRatio * dx);
        consumed = super.scrollHorizontallyBy(consumed, recycler, state);
        // Example: ratio 0.5 and dx 30 ask the parent for 15. If it returns 15, 30 is reported. If
        // it returns less, such as 8 at an edge, 8 is returned.
        if (consumed == (int) (scrollRatio * dx)) {
            // 消耗位移等同于实际位移
            consumed = dx;
        }
        return consumed;
    }

    public void setScrollRatio(double ratio) {
        scrollRatio = ratio;
    }

}
