/*
 * A RecyclerView whose horizontal fling speed is multiplied by a settable factor before the normal
 * fling runs; vertical velocity passes through unchanged.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView{
    /**
     * Defaults to 0.0, so until setflingScale is called, horizontal fling velocity becomes zero.
     */
    private double flingScale;

    public CustomRecyclerView(Context context) {
        super(context);
    }


    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CustomRecyclerView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setflingScale(double flingScale) {
        this.flingScale = flingScale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The compound assignment truncates the product back to int, e.g. 1000 times 0.55 gives
        // 550, and 3 times 0.5 gives 1.
        velocityX *= flingScale;
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }
}
