/*
 * An AppCompat text view whose constructors chain to the three-argument one. That constructor
 * passes it to StatusListDelegate, which applies state-based drawables and text colors from the
 * XML attributes.
 */
package com.evverio.component.view.stateList;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class StateListTextView extends AppCompatTextView {

    private StatusListDelegate delegate;

    public StateListTextView(Context context) {
        this(context, null);
    }

    public StateListTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        delegate = new StatusListDelegate(this, context, attrs);
    }

}
