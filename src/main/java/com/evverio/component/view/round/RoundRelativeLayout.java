/*
 * A RelativeLayout whose rounded, stroked background comes from a RoundDelegate. It is rebuilt on
 * every layout, optionally with a radius of half the height. Measuring can square the view to its
 * larger side once a size is known from an earlier layout.
 */
package com.evverio.component.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private RoundDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        delegate = new RoundDelegate(this, context, attrs);
    }

    public RoundDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the parent's specs first, then measures again. The second pass uses a
        // square exact spec when the flag is on and the view already has a size, and the same
        // parent specs otherwise.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            // For a view last laid out at 200x150, both dimensions become exactly 200.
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

        // setCornerRadius and updateBackground both redraw the background, so a new drawable is
        // set on every layout call.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.updateBackground();
        }
    }

}
