/*
 * Row of page-indicator dots built from ImageViews. createIndicators rebuilds one view per count
 * and then selects a position, and setCurrentPosition moves the selected drawable from the
 * previous dot to the new one. When a width is set, the selected dot is drawn twice as wide.
 * Sizes, count and drawables come from XML attributes; the one-argument constructor reads none, so
 * it shows nothing until setCount is called.
 */
package com.evverio.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evverio.component.R;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicator extends LinearLayout {
    private Context context;
    private int count = 0;
    private int indicatorMargin;
    private int indicatorWidth;
    private int indicatorHeight;
    private int currentPosition = 0;
    private List<ImageView> indicators = new ArrayList<>();
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    /**
     * -1 means no dot is highlighted yet, so there is nothing to reset on the next selection.
     */
    private int previousPosition = -1;

    public CircleIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);

        // Dimensions are truncated to whole pixels, and 0 makes the dot fall back to WRAP_CONTENT.
        indicatorMargin = (int) a.getDimension(R.styleable.CircleIndicator_indicator_margin, 0);
        indicatorWidth = (int) a.getDimension(R.styleable.CircleIndicator_indicator_width, 0);
        indicatorHeight = (int) a.getDimension(R.styleable.CircleIndicator_indicator_height, 0);
        count = a.getInteger(R.styleable.CircleIndicator_indicator_count, 0);
        normalDrawable = a.getDrawable(R.styleable.CircleIndicator_indicator_normal_icon);
        selectedDrawable = a.getDrawable(R.styleable.CircleIndicator_indicator_selected_icon);

        a.recycle();

        createIndicators(0);
    }

    public void setCurrentPosition(int position) {
        // no indicators to highlight
        if (indicators.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped: with count 5, a position of 7 becomes 4 and -2
        // becomes 0.
        this.currentPosition = position;
        if (this.currentPosition < 0) this.currentPosition = 0;
        if (this.currentPosition > count - 1) this.currentPosition = count - 1;
        // The previously selected dot gets the normal drawable and its normal width back, which
        // undoes the doubled width.
        if (previousPosition != -1) {
            ImageView indicator = indicators.get(previousPosition);
            indicator.setBackgroundDrawable(normalDrawable);
            LayoutParams params = (LayoutParams) indicator.getLayoutParams();
            params.width = indicatorWidth == 0 ? LayoutParams.WRAP_CONTENT : indicatorWidth;
            params.height = indicatorHeight == 0 ? LayoutParams.WRAP_CONTENT : indicatorHeight;
            indicator.setLayoutParams(params);
        }

        ImageView selectedIndicator = indicators.get(currentPosition);
        selectedIndicator.setBackgroundDrawable(selectedDrawable);

        LayoutParams params = (LayoutParams) selectedIndicator.getLayoutParams();
        // With indicatorWidth 8 px, the selected dot is 16 px wide and the others are 8 px; with
        // 0, every dot wraps its drawable.
        params.width = indicatorWidth == 0 ? LayoutParams.WRAP_CONTENT : indicatorWidth * 2;
        params.height = indicatorHeight == 0 ? LayoutParams.WRAP_CONTENT : indicatorHeight;
        selectedIndicator.setLayoutParams(params);

        previousPosition = currentPosition;

    }

    /**
     * Rebuilds all dots, so the old selection is dropped and currentItem is applied to the new
     * set.
     */
    public void setCount(int count, int currentItem) {
        this.count = count;
        createIndicators(currentItem);
    }

    private void createIndicators(int position) {
        indicators.clear();
        this.removeAllViews();
        // the old indicator views are gone, nothing to reset
        previousPosition = -1;

        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicators.add(indicator);
            LayoutParams params = new LayoutParams(indicatorWidth == 0 ? LayoutParams.WRAP_CONTENT : indicatorWidth, indicatorHeight == 0 ? LayoutParams.WRAP_CONTENT : indicatorHeight);
            // Only the gaps between dots get a margin, so the last dot has none and the row
            // carries no trailing space.
            if (i != count - 1) {
                params.rightMargin = indicatorMargin;
            }
            indicator.setLayoutParams(params);
            indicator.setBackgroundDrawable(normalDrawable);

            this.addView(indicator);
        }

        // With count 0 the list is empty and setCurrentPosition returns at once, leaving
        // currentPosition unchanged.
        setCurrentPosition(position);
    }

}
