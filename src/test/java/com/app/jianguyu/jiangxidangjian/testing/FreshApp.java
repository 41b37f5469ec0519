package com.app.jianguyu.jiangxidangjian.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric builds a new application for every test but keeps static state between the tests
 * of a sandbox: ARouter goes on starting screens from the first test's application when the app
 * navigates without a context, ButterKnife's one-click-per-frame flag can stay shut,
 * FileProvider keeps the roots it read under an earlier test's storage folders, and EventBus's
 * main-thread poster stays "active" when a test ended with its message queued (Robolectric drops
 * that message), so it never again delivers to the main thread. reset() puts them back as in a
 * fresh process.
 */
public final class FreshApp {

    private FreshApp() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        // Bugly's crash handler would end the whole run on a worker an earlier test left running
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                    "mContext", RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits letting the main looper's clock run, for screens that act on delayed messages. */
    public static void waitFor(Callable<Boolean> condition) {
        MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Starts the screen the app started without a context (ARouter's navigation()), once it has. */
    public static <T extends Activity> T started(Class<T> type) {
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
