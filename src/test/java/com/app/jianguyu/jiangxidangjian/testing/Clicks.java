package com.app.jianguyu.jiangxidangjian.testing;

import android.os.Looper;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user's tap. ButterKnife's click listeners take one click per main-looper turn and open again
 * from a message they post; a test that ends right after a click leaves that message on a looper
 * Robolectric then resets, so a tap here starts from an open listener and lets the looper turn.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
