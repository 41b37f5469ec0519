/*
 * Robolectric tests of the personal details screen: each test resets the app, signs in, may
 * replace the getUserByUserPhone reply, sets up BasicUserInfoActivity and waits for the name to
 * fill. The first test also edits the signature and saves, then checks the toast and the fields
 * sent to updateUserByUserPhone; the second checks how missing and short dates are shown.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.widget.EditText;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My personal details, filled from the server and saved back.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicUserInfoActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsAndSavesMyDetails() {
        FreshApp.reset();
        SignedInUser.signIn();
        BasicUserInfoActivity screen = Robolectric.setupActivity(BasicUserInfoActivity.class);
        TextView name = screen.findViewById(R.id.tv_m_name);
        // The record arrives after setup, so the looper runs until the name shows.
        MainLooper.idleUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("男", ((TextView) screen.findViewById(R.id.tv_m_sex)).getText().toString());
        assertEquals("2012-07-01", ((TextView) screen.findViewById(R.id.tv_join_time)).getText().toString());
        assertEquals("本科", ((TextView) screen.findViewById(R.id.tv_education)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_signature)).setText("学思践悟");
        // The right-hand title-bar button saves the form.
        screen.findViewById(R.id.tv_bar_right).performClick();
        MainLooper.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.requests("/mobile/v1/updateUserByUserPhone.lm").get(0);
        // Only the signature was typed, yet the request also carries the loaded name and eId=1, so
        // the whole form is sent back.
        assertTrue(sent, sent.contains("signature=学思践悟") && sent.contains("userName=张三") && sent.contains("eId=1"));
    }

    /** My record comes without a join date and with a birth date of year and month only: the form still fills. */
    @Test
    public void showsARecordWithAMissingAndAShortDate() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The reply must be set before setupActivity, because the record is requested when the
        // screen starts; this one has no join_time and a birth_time with year and month only.
        backend.reply("mobile/v1/getUserByUserPhone.lm", "{\"STATUS\": true, \"INFO\": 0, \"list\": [{\"education_id\": 1, \"education_name\": \"本科\"}], "
                + "\"user\": {\"user_name\": \"张三\", \"user_sex\": \"0\", \"education_name\": \"本科\", "
                + "\"positive_time\": \"2013-07-01 00:00:00\", \"birth_time\": \"1990-1\", \"signature\": \"做合格党员\"}}");
        BasicUserInfoActivity screen = Robolectric.setupActivity(BasicUserInfoActivity.class);
        TextView name = screen.findViewById(R.id.tv_m_name);
        MainLooper.idleUntil(() -> "张三".equals(name.getText().toString()));
        // The missing join date leaves its field empty, the time part of positive_time is dropped,
        // and the short birth date is shown exactly as sent.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_join_time)).getText().toString());
        assertEquals("2013-07-01", ((TextView) screen.findViewById(R.id.tv_positive_time)).getText().toString());
        assertEquals("1990-1", ((TextView) screen.findViewById(R.id.tv_birth_time)).getText().toString());
        assertEquals("做合格党员", ((EditText) screen.findViewById(R.id.et_signature)).getText().toString());
    }
}
