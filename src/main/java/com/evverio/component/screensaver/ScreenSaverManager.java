/*
 * Per-activity idle timers. onResume restarts a delayed check that opens ScreenSaverActivity after
 * about 40 seconds, and another that posts ScreenSaverTimeoutEvent on the default EventBus after
 * about 10 minutes; onPause cancels both. The enabled flags, first-run marker and start timestamps
 * are static, so all instances share them, while each instance keeps its own Handler and Activity.
 * Callers must pair onResume and onPause with the host activity's lifecycle.
 */
package com.evverio.component.screensaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.evverio.component.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 屏保管理者
 */

public class ScreenSaverManager {

    private Handler handler = new Handler();

    private Activity activity;

    private static long lastScreenSaverTime;

    private static long lastAutoLoginTime;

    private static boolean firstRun = true;
    private static boolean screenSaverEnabled;
    private static boolean autoLoginEnabled;

    private Runnable screenSaverRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            // The runnable is posted 40000 ms after the timestamp, so elapsed is normally 40 s,
            // above the 38 s limit. If another manager's onResume resets the shared timestamp in
            // the meantime, elapsed falls below 38 and nothing starts.
            int elapsedSeconds = (int) ((currentTime - lastScreenSaverTime) / 1000);
            if (elapsedSeconds > 38) {
                if (activity != null) {
                    Intent intent = new Intent(activity, ScreenSaverActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
    };

    private Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            int elapsedSeconds = (int) ((currentTime - lastAutoLoginTime) / 1000);
            // Uses the same margin check as the screen saver: the runnable is posted after 600000
            // ms (600 s) and compared against a 598-second limit.
            if (elapsedSeconds > 598) {
                if (activity != null) {
                    EventBus.getDefault().post(new ScreenSaverTimeoutEvent());
                }
            }
        }
    };

    public ScreenSaverManager(Activity activity) {
        // firstRun is static, so the preferences are written and read only once per process, and
        // later instances reuse the stored flags.
        if (firstRun) {
            PrefsUtils.putValue(activity, "OPEN_SCREENSAVER", false);
            PrefsUtils.putValue(activity, "OPEN_AUTO_LOGIN", false);

            screenSaverEnabled = PrefsUtils.getBoolean2(activity, "OPEN_SCREENSAVER", false);
            autoLoginEnabled = PrefsUtils.getBoolean2(activity, "OPEN_AUTO_LOGIN", false);


            firstRun = false;
        }
        this.activity = activity;
    }

    public void onResume() {
        if (screenSaverEnabled) {
            if (handler != null) {
                handler.removeCallbacks(screenSaverRunnable);
            }
            // No timer is armed while the screen saver itself is in front, so it does not relaunch
            // itself.
            if (handler != null && !(activity instanceof ScreenSaverActivity)) {
                lastScreenSaverTime = System.currentTimeMillis();
                handler.postDelayed(screenSaverRunnable, 40000);
            }
        }

        if (autoLoginEnabled) {
            if (handler != null) {
                handler.removeCallbacks(logoutRunnable);
            }
            // Activities whose class simple name contains LoginActivity get no logout timer.
            if (handler != null && !activity.getClass().getSimpleName().contains("LoginActivity")) {
                lastAutoLoginTime = System.currentTimeMillis();
                handler.postDelayed(logoutRunnable, 600000);
            }
        }
    }

    public void onPause() {
        if (screenSaverEnabled && (handler != null)) {
            handler.removeCallbacks(screenSaverRunnable);
        }
        if (autoLoginEnabled && (handler != null)) {
            handler.removeCallbacks(logoutRunnable);
        }
    }

}
