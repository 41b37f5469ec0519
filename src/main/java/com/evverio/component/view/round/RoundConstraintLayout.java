/*
 * A ConstraintLayout whose background is drawn by a RoundDelegate from the rv_ attributes: a
 * rounded fill, a stroke and press feedback. The delegate is built in the constructor and returned
 * by getDelegate for changes at runtime. Measuring can force a square size, and each layout pass
 * rebuilds the background.
 */
package com.evverio.component.view.round;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class RoundConstraintLayout extends ConstraintLayout {
    private RoundDelegate delegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        delegate = new RoundDelegate(this, context, attrs);
    }

    public RoundDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight hold the size from the previous layout. On the first pass both
        // are 0, so the parent's specs are used. After that, a 120x80 view is measured again as
        // exactly 120x120.
        if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int max = Math.max(getWidth(), getHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // With half-height radius on, the radius follows the current height before setCornerRadius
        // scales it. Otherwise the background is rebuilt from the stored settings.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.updateBackground();
        }
    }
}
