/*
 * A ViewPager whose paging gestures work only while the status set through setCurrentStatus is
 * CLOSED. In every other status, and while none has been set, it neither intercepts nor consumes
 * touches, so they go to other views. The scrollTo and setCurrentItem overrides only call the
 * superclass.
 */
package com.app.jianguyu.jiangxidangjian.ui.map.content;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.jianguyu.jiangxidangjian.ui.map.ScrollDownLayout;

public class ContentViewPager extends ViewPager {

    /**
     * Null until setCurrentStatus is first called, which counts as not CLOSED.
     */
    private ScrollDownLayout.Status currentStatus;

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentViewPager(Context context) {
        super(context);
    }

    public void setCurrentStatus(ScrollDownLayout.Status currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (currentStatus == ScrollDownLayout.Status.CLOSED) {
            return super.onTouchEvent(ev);
        }
        return false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentStatus == ScrollDownLayout.Status.CLOSED) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
