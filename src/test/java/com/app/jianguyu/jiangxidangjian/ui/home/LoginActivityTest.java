/*
 * Drives the login screen, built directly with the user session cleared before each test. logIn
 * fills the phone and password fields and taps the login button; waitForAnswer waits until that
 * button is clickable again. A good login should lead to the main screen with its four tabs, one
 * login request carrying the phone and the login screen closing. A refused reply should show its
 * reason in a toast and stay on the screen, and an empty phone should be refused before any
 * request is made.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in, and the main screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private LoginActivity login;

    @Before
    public void setUp() {
        // The session is cleared before the screen is built, so no earlier login carries over.
        UserSession.getInstance().clear();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.et_userPassword)).setText(password);
        Clicks.tap(login.findViewById(R.id.btn_login));
    }

    private void waitForAnswer() {
        // The login button being clickable again is taken as the sign that the reply has been
        // handled.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.findViewById(R.id.btn_login).isClickable();
            }
        });
    }

    @Test
    public void phoneAndPasswordReachMainWithTabs() {
        logIn("13800000001", "123456");
        // Screens.follow returns the screen the login started, here the main screen.
        MainActivity main = Screens.follow(login);

        for (int tab : new int[]{R.id.tab_news, R.id.tab_party, R.id.tab_chat, R.id.tab_user}) {
            assertTrue(main.findViewById(tab).isShown());
        }
        List<String> sent = backend.requests("/mobile/v1/doLogin.lm");
        // Exactly one login request, so a single tap sends no second request.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("userPhonenumber=13800000001"));
        // After a good login the login screen closes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginShowsTheReasonAndStays() {
        // A refusal with INFO 1, whose message the toast below must show.
        backend.reply("mobile/v1/doLogin.lm", "{\"STATUS\": false, \"INFO\": 1}");
        logIn("13800000009", "123456");
        waitForAnswer();

        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
        // No screen is started on a refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        logIn("", "123456");

        // The empty phone is refused with a toast before anything is sent, so no login request
        // reaches the backend.
        assertEquals("请输入正确的账号!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/mobile/v1/doLogin.lm").isEmpty());
    }
}
