/*
 * Tests SettingActivity against the TestBackend rule; the screen is created fresh for a signed-in
 * user before each test. The first test clicks the version check and waits for a support-library
 * AlertDialog whose message ends with the up-to-date text. It also requires exactly one request to
 * the check endpoint. The second test picks the log-out choice, then checks the in-memory session,
 * the stored token and that LoginActivity is started.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings' update check, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private SettingActivity screen;

    /**
     * Runs before each test, so every test begins with a reset app, a new sign-in and a newly
     * created screen.
     */
    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        screen = Robolectric.setupActivity(SettingActivity.class);
    }

    @Test
    public void reportsTheAppIsUpToDate() {
        screen.findViewById(R.id.checkVersion).performClick();
        // The awaited type is the support AlertDialog, not the android.app.AlertDialog imported
        // above; idling stops only once a dialog of that kind is the latest shown.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("已是最新版本"));
        // Exactly one logged request to the version endpoint means a single click sends the check
        // once.
        assertEquals(1, backend.requests("/mobile/v1/checkNewVersion.lm").size());
    }

    @Test
    public void loggingOutClearsTheSessionAndReturnsToTheLogin() {
        screen.findViewById(R.id.tv_setting_exit).performClick();
        // The exit label opens a dialog of choices first; the log-out happens only when its
        // exit_current item is pressed.
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.exit_current).performClick();

        assertFalse(UserSession.getInstance().isLoggedIn());
        // The token must be gone from the jiangxidangjian preferences file as well, not just from
        // the in-memory session.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).contains("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
