/*
 * Opens the suggestion form as the suggestion list does, after writing a user into the app's
 * preferences with a chosen unit code. The unit code decides whether the receivers zone is shown.
 * The static click-time field and FreshApp.reset are reset before clicks, because a second tap
 * within a second is dropped. The backend log shows whether a submission went out.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Submitting a suggestion; units A0052D pick its receivers on the contacts screen; the
 * checks that refuse empty text and emoji.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private SuggestActivity open(String unitCode) {
        FreshApp.reset();
        // commit() writes the preferences synchronously, so they are stored before the screen
        // reads the user id, unit id and the pId unit code.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "10001").putString("UnitId", "20001").putString("unitName", "第一党支部")
                .putString("pId", unitCode).putString("token", "tok-10001").commit();
        // The session is cleared so that no user from an earlier test stays in memory.
        UserSession.getInstance().clear();
        // Zeroing the last click time stops the first click in the test from being dropped as a
        // double tap.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // as the suggestion list's "我要建言" opens it
        ARouter.getInstance().build("/base/addSuggest").navigation();
        // The route is navigated without a host, so the started screen is picked up from the app.
        return FreshApp.started(SuggestActivity.class);
    }

    /** A test that ends on a click leaves ButterKnife's click gate shut for the next test. */
    @After
    public void openTheClickGate() {
        FreshApp.reset();
    }

    @Test
    public void submitsASuggestion() {
        final SuggestActivity screen = open("A0031D");
        // Unit code A0031D hides the receivers zone.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_suggester_zone).getVisibility());
        ((EditText) screen.findViewById(R.id.et_suggest)).setText("建议在党员活动室增设图书角。");
        screen.findViewById(R.id.bt_confirm).performClick();
        // The screen closing is the sign that the submission succeeded.
        MainLooper.idleUntil(() -> screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The typed text is sent under the suggess parameter.
        assertTrue(backend.requests("/suggess/insertSelective.lm").get(0).contains("suggess=建议在党员活动室增设图书角。"));
    }

    @Test
    public void unitA0052DPicksTheReceivers() {
        SuggestActivity screen = open("A0052D");
        // Unit code A0052D shows the receivers zone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_suggester_zone).getVisibility());
        screen.findViewById(R.id.rl_goto_select).performClick();
        // The contacts screen is started for a result, so the chosen receivers come back to this
        // form.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.app.jianguyu.jiangxidangjian.ui.unit.PartyContactActivity", pick.getComponent().getClassName());
        assertEquals("upSelf", pick.getStringExtra("selType"));
        // oriUnitID carries the UnitId stored in the preferences, 20001.
        assertEquals("20001", pick.getStringExtra("oriUnitID"));
    }

    @Test
    public void refusesEmptyTextAndEmoji() {
        SuggestActivity screen = open("A0031D");
        // Empty text is refused with a toast before any request is made.
        screen.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_suggest)).setText("好建议\uD83D\uDC4D");
        // a second tap within a second is taken as a double tap and dropped
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // The click gate is reset as well, or the second click would be swallowed after the first.
        FreshApp.reset();
        screen.findViewById(R.id.bt_confirm).performClick();
        assertEquals("暂不支持表情符号,无法提交", ShadowToast.getTextOfLatestToast());
        // Neither refused click reached the submission endpoint.
        assertTrue(backend.requests("/suggess/insertSelective.lm").isEmpty());
    }
}
