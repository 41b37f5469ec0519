package com.app.jianguyu.jiangxidangjian.testing;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

/**
 * ARouter runs its interceptors off the main thread and starts the screen afterwards on the main
 * looper: these wait until the start has happened.
 */
public final class Routed {

    private Routed() {
    }

    public static Intent nextStarted(final Activity from) {
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static <T extends Activity> T follow(final Activity from) {
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.follow(from);
    }
}
