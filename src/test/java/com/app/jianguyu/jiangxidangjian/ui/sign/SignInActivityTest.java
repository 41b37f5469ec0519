/*
 * Robolectric opens the sign-in screen for activity 101 at a fixed spot, faking the device's
 * location through system properties. A receiver registered before each test records the fence
 * status broadcast on "com.example.geofence.round". Inside the fence the test checks the name,
 * dates and server-clock text, then signs and expects RESULT_OK and a request with the activity
 * and latitude. Outside the fence the button reads 超出范围 and sends nothing. A third test checks
 * that the screen's tick thread starts once and dies after destroy.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amap.api.fence.GeoFence;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in to an activity inside its 1 km fence, with the server's clock; outside the
 * fence the sign button refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Holds the last fence status broadcast; -1, the same default given to getIntExtra, means none
     * has arrived yet.
     */
    private int fenceStatus = -1;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // Registered before any screen is built, so the first fence broadcast is not missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fenceStatus = intent.getIntExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, -1);
            }
        }, new IntentFilter("com.example.geofence.round"));
    }

    @After
    public void clearFix() {
        // Clears the fake location fix so it does not carry into other tests.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** The screen as the activity detail's 签到 button opens it, for an activity at the town hall. */
    private SignInActivity open(String lat, String lng) {
        return controller(lat, lng).get();
    }

    /**
     * The location properties are set before setup, because the screen starts locating while it is
     * created. The activity sits at lat 28.6921 (addY), lng 115.8485 (addX). The controller is
     * returned so a test can drive pause, stop and destroy itself.
     */
    private ActivityController<SignInActivity> controller(String lat, String lng) {
        System.setProperty("location.lat", lat);
        System.setProperty("location.lng", lng);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
                .putExtra("activityId", 101).putExtra("addX", "115.8485").putExtra("addY", "28.6921")
                .putExtra("start_time", "2030-06-01 09:00:00").putExtra("end_time", "2030-06-01 11:00:00")
                .putExtra("address", "红谷滩区人民政府").putExtra("activity_name", "六月主题党日");
        return Robolectric.buildActivity(SignInActivity.class, intent).setup();
    }

    @Test
    public void signsInsideTheFence() {
        // This fix is 0.0029° north (about 0.32 km) and 0.0015° east (about 0.15 km) of the
        // activity, about 0.35 km in all, so it lies within the 1 km fence.
        final SignInActivity screen = open("28.6950", "115.8500");
        assertEquals("六月主题党日", text(screen, R.id.tv_sign_name));
        // The date range shows only the days, as yyyy.MM.dd-yyyy.MM.dd.
        assertEquals("2030.06.01-2030.06.01", text(screen, R.id.tv_sign_time));
        // The running clock comes from the server's time, so the test waits until the tick thread
        // has written the 09:30 minute it reports.
        MainLooper.idleUntil(() -> text(screen, R.id.tv_sign_time_run).startsWith("09:30:"));
        // The fence check is asynchronous; signing is tried only after the broadcast reports
        // STATUS_IN.
        MainLooper.idleUntil(() -> fenceStatus == GeoFence.STATUS_IN);

        screen.findViewById(R.id.rl_sign).performClick();
        MainLooper.idleUntil(screen::isFinishing);
        // A successful sign-in finishes the screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String request = backend.requests("/mobile/v1/signInByUserId.life").get(0);
        // The body is JSON with numeric fields, so the 28.6950 fix appears as 28.695.
        assertTrue(request, request.contains("\"activityId\":101") && request.contains("\"locationY\":28.695"));
    }

    @Test
    public void refusesOutsideTheFence() {
        // 28.7300 is 0.0379° north of the activity, about 4.2 km, well outside the 1 km fence.
        final SignInActivity screen = open("28.7300", "115.8500");
        MainLooper.idleUntil(() -> fenceStatus == GeoFence.STATUS_OUT);
        assertEquals("超出范围", text(screen, R.id.tv_sign_in_btn));

        Clicks.tap(screen.findViewById(R.id.rl_sign));
        // The refusal must happen on the client: no sign request reaches the backend and the
        // screen stays open.
        assertTrue(backend.requests("/mobile/v1/signInByUserId.life").isEmpty());
        assertTrue(!screen.isFinishing());
    }

    /** The screen's clock keeps ticking while it is open and stops once the screen is closed. */
    @Test
    public void clockStopsWhenTheScreenCloses() {
        // Takes a snapshot of the tick threads that already exist, so threads left by earlier
        // screens are not counted as this screen's.
        final Set<Thread> before = tickThreads();
        ActivityController<SignInActivity> screen = controller("28.6950", "115.8500");
        MainLooper.idleUntil(() -> text(screen.get(), R.id.tv_sign_time_run).startsWith("09:30:"));
        final Set<Thread> clock = tickThreads();
        clock.removeAll(before);
        // Exactly one new tick thread must have started for this screen.
        assertEquals(1, clock.size());

        // Drives the lifecycle to destroy, which must end the thread.
        screen.pause().stop().destroy();
        // Thread shutdown need not be immediate, so the looper is pumped until the thread dies,
        // with a limit of 3000.
        MainLooper.idleUntil(() -> !clock.iterator().next().isAlive(), 3000);
    }

    /** The running clock threads of sign-in screens. */
    private static Set<Thread> tickThreads() {
        // Scans every thread known to the JVM and keeps the live ones of the screen's tick type.
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SignInActivity.TimeTickThread && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
