/*
 * Drives the splash screen under Robolectric against the test backend along three start paths: a
 * saved account logs in silently and lands on the main screen, a newer-version reply brings up the
 * update dialog, and a cached ad image routes through the ad screen before main. setUp grants the
 * permissions the splash asks for and clears the shared user session, so each test starts signed
 * out. saveAccount writes the stored credentials that the silent login reads. waitForNext runs the
 * main looper until a screen has started another one, and Screens.follow then opens that one.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.views.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (splash, silent login with the saved account), the update offer, the launch ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The backend rule answers the app's requests and records them, so a test can script a reply
     * with reply() and check what was sent with requests().
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the user accepts the permissions the splash asks for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The session is a singleton, so a user signed in by an earlier test would otherwise still
        // be present here.
        UserSession.getInstance().clear();
    }

    private void saveAccount() {
        // Uses the same preferences file name the app reads, and commit() rather than apply() so
        // the values are written before the activity is set up and looks for them.
        app.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginIn", false)
                .putString("userphone", "13800000001")
                .putString("password", "123456")
                .commit();
    }

    /**
     * peekNextStartedActivity leaves the started intent in place, so Screens.follow can still take
     * it once the wait ends.
     */
    private static void waitForNext(final android.app.Activity from) {
        MainLooper.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void savedAccountGoesFromSplashToMain() {
        saveAccount();
        // setupActivity takes the splash through create, start and resume, so its image must be
        // visible at once.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash).getVisibility());

        waitForNext(splash);
        MainActivity main = Screens.follow(splash);

        assertTrue(main.findViewById(R.id.tab_chat).isShown());
        // Exactly one login request is expected, carrying the saved phone number, and the
        // session's user name comes from that login reply.
        List<String> login = backend.requests("/mobile/v1/doLogin.lm");
        assertEquals(1, login.size());
        assertTrue(login.get(0), login.get(0).contains("userPhonenumber=13800000001"));
        assertEquals("张三", UserSession.getInstance().getUserName());
    }

    @Test
    public void newerVersionIsOffered() {
        // haveNew is true and haveToUp false, and the apk url points at the test backend; the
        // "mes" text is what the dialog must later show.
        backend.reply("mobile/v1/checkNewVersion.lm", "{\"STATUS\": true, \"INFO\": 0, \"remindTimes\": 3,"
                + " \"remindDays\": 30, \"gmtCreate\": " + System.currentTimeMillis() + ", \"result\": {\"haveNew\": true,"
                + " \"haveToUp\": false, \"code\": 99, \"url\": \"" + backend.url() + "app.apk\", \"mes\": \"修复了已知问题\"}}");
        Robolectric.setupActivity(SplashActivity.class);

        // The check runs asynchronously, so the looper runs until the latest dialog is an
        // UpdateDialog rather than asserting right away.
        MainLooper.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());
    }

    @Test
    public void cachedAdIsShownBeforeMain() throws Exception {
        saveAccount();
        // Copies a real image from the app's resources to the ad path on external storage and
        // stores adUrl pointing at the backend, so the splash finds an ad already cached.
        File ad = new File(Environment.getExternalStorageDirectory(), "jiangxidangjian/ad.jpg");
        ad.getParentFile().mkdirs();
        Files.write(ad.toPath(), Files.readAllBytes(new File("src/main/res/mipmap/welcome_second.png").toPath()));
        app.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putString("adUrl", backend.url() + "ad.jpg").commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        waitForNext(splash);
        AdActivity adScreen = Screens.follow(splash);
        // The countdown on the ad screen starts at three seconds.
        assertEquals("剩余3秒", ((TextView) adScreen.findViewById(R.id.tv_left_second)).getText().toString());

        // Once the countdown has run, the ad screen itself starts the main screen.
        waitForNext(adScreen);
        assertEquals(MainActivity.class.getName(),
                shadowOf(adScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
