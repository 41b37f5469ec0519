package com.app.jianguyu.jiangxidangjian.testing;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rx work runs on Schedulers.io() and comes back through AndroidSchedulers.mainThread(), i.e.
 * as messages to Robolectric's paused main looper: this runs them until a condition holds.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idleUntil(Callable<Boolean> condition) {
        idleUntil(condition, 20000);
    }

    /**
     * Like idleUntil, but lets app time pass (100 ms a step, up to a minute), for delayed posts
     * such as a splash screen's timers.
     */
    public static void runUntil(final Callable<Boolean> condition) {
        final long end = SystemClock.uptimeMillis() + 60000;
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (condition.call()) {
                    return true;
                }
                if (SystemClock.uptimeMillis() > end) {
                    throw new AssertionError("condition not met in 60 s of app time");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        }, 30000);
    }

    public static void idleUntil(Callable<Boolean> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in " + timeoutMillis + " ms");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
