/*
 * Shows one dot image per page. Subclasses supply the focus and normal drawables, which are made
 * once on the first onIndexChanged and shared by all dots. onIndexChanged rebuilds the dots for a
 * new count, and setCurrent restyles them.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.jianguyu.jiangxidangjian.views.IndexChangeListener;

/**
 * Page hint of a RollPagerView: one dot per page, the current page's dot drawn with the focus
 * drawable.
 */
public abstract class ShapeHintView extends LinearLayout implements IndexChangeListener {
    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int current;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public abstract Drawable createFocusDrawable();

    public abstract Drawable createNormalDrawable();

    /**
     * Rebuilds the dots: count dots placed with the given gravity.
     */
    @Override
    public void onIndexChanged(int count, int gravity) {
        // Old dots are dropped before new ones are added, so repeated calls never stack dots.
        removeAllViews();
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        if (focusDrawable == null) {
            focusDrawable = createFocusDrawable();
            normalDrawable = createNormalDrawable();
        }
        // Each dot gets 3 dp on each side, which is 9 px at density 3.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dots[i], params);
        }
        // Keeps the focus in range: with 5 dots a stored page 7 becomes 4, and with 0 dots a
        // non-negative page becomes 0.
        setCurrent(Math.min(current, Math.max(count - 1, 0)));
    }

    @Override
    public void setCurrent(int current) {
        this.current = current;
        for (int i = 0; i < dots.length; i++) {
            // A current outside 0..count-1 leaves every dot normal.
            dots[i].setImageDrawable(i == current ? focusDrawable : normalDrawable);
        }
    }
}
