package com.app.jianguyu.jiangxidangjian.testing;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Like Screens.follow, but also takes the start of a route navigated without a context (from
 * the application). The controller lets a test pause the screen it came from, as the system does.
 */
public final class NextScreen {

    private NextScreen() {
    }

    /**
     * The intent of the activity {@code from} (or ARouter for it) asked to start next. A route
     * navigated without a context starts from the application.
     */
    public static Intent intent(final Activity from) {
        final ShadowApplication app = shadowOf(from.getApplication());
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null || app.peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : app.getNextStartedActivity();
    }

    public static <T extends Activity> ActivityController<T> open(Activity from) {
        return Screens.start(intent(from));
    }
}
