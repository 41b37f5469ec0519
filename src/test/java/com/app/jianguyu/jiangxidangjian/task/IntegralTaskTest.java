/*
 * Logs in through LoginActivity against a TestBackend and waits until the done-task request is
 * sent. It then checks that the codelist request carried the phone number, that the done-task
 * request named APP_DAYDL, and that the session flag for that code is set.
 */
package com.app.jianguyu.jiangxidangjian.task;

import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * After a login the daily points tasks are fetched and the daily login is reported done.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralTaskTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void loginReportsTheDailyLoginTask() {
        FreshApp.reset();
        // Clears the session so the login screen starts with no user signed in.
        UserSession.getInstance().clear();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_userPassword)).setText("123456");
        // The phone number typed here is the one expected in the codelist request.
        Clicks.tap(login.findViewById(R.id.btn_login));

        // The wait covers only donetask, so codelist's first entry must already be recorded by the
        // time it ends.
        MainLooper.idleUntil(() -> !backend.requests("/integral/taskv1/donetask.score").isEmpty());
        assertTrue(backend.requests("/integral/taskv1/codelist.score").get(0).contains("userPhonenumber=13800000001"));
        String done = backend.requests("/integral/taskv1/donetask.score").get(0);
        assertTrue(done, done.contains("taskCode=APP_DAYDL"));
        // The session keeps the task code as a flag once the done-task report has been sent.
        assertTrue(UserSession.getInstance().isFlagSet("APP_DAYDL"));
    }
}
