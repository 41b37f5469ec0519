/*
 * Robolectric tests of ModifyPasswordActivity, opened the way a user reaches it: from
 * SettingActivity's modifyPassword entry after a fresh sign-in. fill writes the phone, the code
 * and both passwords; each test then either requests a code and submits, or submits at once. The
 * tests check the toasts, the requests sent to sendCodeForPsd and setNewPsw, and the next screen.
 * The refusal tests confirm that nothing reaches setNewPsw when the passwords differ or the code
 * is empty.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.util.Base64.DesCipher;
import com.app.jianguyu.jiangxidangjian.util.Base64.StringCodec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password from the settings, and the checks made before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private ModifyPasswordActivity screen;

    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.modifyPassword).performClick();
        // The screen is followed from the settings click, so it receives the intent that settings
        // gives it.
        screen = Screens.follow(settings);
    }

    @Test
    public void changesThePasswordAndReturnsToTheLogin() {
        fill(SignedInUser.PHONE, "", "abc123", "abc123");
        // The code is requested while the code field is still empty, and the request carries the
        // typed phone number.
        screen.findViewById(R.id.get_verificaion_code_button).performClick();
        MainLooper.idleUntil(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests("/mobile/v1/sendCodeForPsd.lm").get(0).contains("userPhonenumber=" + SignedInUser.PHONE));

        ((EditText) screen.findViewById(R.id.register_validate_code)).setText("246810");
        screen.findViewById(R.id.sign_up_button).performClick();
        // Submitting waits on the backend, so the looper runs until the screen finishes.
        MainLooper.idleUntil(screen::isFinishing);
        String sent = backend.requests("/mobile/v1/setNewPsw.lm").get(0);
        // the password travels encrypted, as the login sends it
        String password = StringCodec.encode(DesCipher.encrypt("abc123"));
        assertTrue(sent, sent.contains("userPsw=" + password) && sent.contains("securityCode=246810"));
        // After the change, the app goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesTwoDifferentPasswords() {
        // Both checks run before any request is sent: mismatched passwords are refused even with a
        // code present, and an empty code is refused even when the passwords match.
        fill(SignedInUser.PHONE, "246810", "abc123", "abc124");
        screen.findViewById(R.id.sign_up_button).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/mobile/v1/setNewPsw.lm").isEmpty());
    }

    @Test
    public void refusesAnEmptyCode() {
        fill(SignedInUser.PHONE, "", "abc123", "abc123");
        screen.findViewById(R.id.sign_up_button).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/mobile/v1/setNewPsw.lm").isEmpty());
    }

    /**
     * Sets all four fields in one go; an empty string leaves that field empty.
     */
    private void fill(String phone, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.register_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.register_validate_code)).setText(code);
        ((EditText) screen.findViewById(R.id.register_passwd_Et)).setText(password);
        ((EditText) screen.findViewById(R.id.register_passwd_confirm_Et)).setText(again);
    }
}
