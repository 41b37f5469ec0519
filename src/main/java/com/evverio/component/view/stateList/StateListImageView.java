/*
 * An AppCompat image view whose constructors all lead to the three-argument one. That constructor
 * passes the view and its XML attributes to StatusListDelegate, which builds and applies the
 * state-based drawables.
 */
package com.evverio.component.view.stateList;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class StateListImageView extends AppCompatImageView {

    private StatusListDelegate delegate;

    public StateListImageView(Context context) {
        this(context, null);
    }

    public StateListImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateListImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        delegate = new StatusListDelegate(this, context, attrs);
    }
}
