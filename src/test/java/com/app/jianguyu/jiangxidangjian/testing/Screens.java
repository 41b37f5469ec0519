package com.app.jianguyu.jiangxidangjian.testing;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follows the app's own navigation: whatever activity a screen (or ARouter, navigating from it)
 * asked to start is started next, with the intent and extras the app built.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the activity that {@code from} asked for last, and returns it resumed. ARouter runs its
     * interceptors off the main thread and starts the screen afterwards on the main looper: this
     * waits for the start.
     */
    public static <T extends Activity> T follow(final Activity from) {
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), next);
        return Screens.<T>start(next).get();
    }

    /** Builds the activity the intent names, with that intent, and brings it to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent next) {
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
