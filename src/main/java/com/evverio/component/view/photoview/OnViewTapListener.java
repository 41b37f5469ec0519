package com.evverio.component.view.photoview;

import android.view.View;

/**
 * Single tap on a photo view, with the tap position in the view.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
