package com.app.jianguyu.jiangxidangjian.testing;

import android.os.Looper;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user's tap: the click, then a turn of the main looper, where ButterKnife's click listeners
 * open again for the next click (they take one click per turn).
 */
public final class Clicks {

    private Clicks() {
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
