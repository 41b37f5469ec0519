/*
 * Draws a tab bar for a ViewPager: tab views go into a horizontal LinearLayout inside this scroll
 * view, and a block under them tracks the pager. setViewPager registers a page listener. Its
 * scroll callback stores the position and offset for onDraw, and its selection callback marks and
 * centres the tab. Tapping a tab sets the pager's page. A tab's index is the page it opens, so
 * tabs must be added in page order.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Tab bar for a ViewPager built from added tab views. A sliding block under the tabs, as wide as
 * the sliding ratio of a tab, follows the pager; the current tab is selected and tapping a tab
 * shows its page. With width full allowed, tabs share the whole width.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabsLayout;
    private ViewPager viewPager;
    private float slidingRatio = 1f;
    private boolean allowWidthFull = true;
    private int currentPosition;
    private float currentOffset;
    private Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int blockHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to at least the strip's width, which the weighted
        // tab params need in order to share it.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this the block would not be drawn.
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The block is 2 dp high in pixels, so at density 3 it is 6 px.
        blockHeight = (int) (2 * getResources().getDisplayMetrics().density);
        blockPaint.setColor(0xFF0097EE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Marks the tab of the page already showing, since onPageSelected only fires on later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    public void addTab(View tabView) {
        tabsLayout.addView(tabView, tabParams());
        // Clicks are rebound for every tab so each listener's captured index matches the tab's
        // place after the change.
        rebindClicks();
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Removes count tabs starting at index.
     */
    public void removeTab(int index, int count) {
        tabsLayout.removeViews(index, count);
        rebindClicks();
        invalidate();
    }

    public void removeAllTab() {
        tabsLayout.removeAllViews();
        invalidate();
    }

    public View getTabView(int position) {
        return tabsLayout.getChildAt(position);
    }

    /**
     * Width of the sliding block as a share of the tab width (0.4: 40%).
     */
    public void setSlidingRatio(float slidingRatio) {
        this.slidingRatio = slidingRatio;
        invalidate();
    }

    /**
     * true: tabs stretch to share the whole width; false: each tab keeps its own width.
     */
    public void setAllowWidthFull(boolean allowWidthFull) {
        this.allowWidthFull = allowWidthFull;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        // Width 0 with weight 1 gives each tab an equal share of the row; otherwise a tab is as
        // wide as its content.
        return allowWidthFull ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void rebindClicks() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            final int position = i;
            tabsLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == position);
        }
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre sits at the strip's centre: a 200 px tab at left 1200 in
            // a 1080 px strip gives 1200 - 440 = 760.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsLayout.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsLayout.getChildAt(currentPosition + 1);
        // Between pages the block's edges move linearly toward the next tab: tab 0 at 0..200, tab
        // 1 at 200..400 and offset 0.5 give 100..300.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The block is centred, with the ratio as its share of the width: with 100..300 and ratio
        // 0.4 the inset is 60, so it spans 160..240 along the bottom blockHeight pixels.
        float inset = (right - left) * (1 - slidingRatio) / 2;
        canvas.drawRect(left + inset, getHeight() - blockHeight, right - inset, getHeight(), blockPaint);
    }
}
