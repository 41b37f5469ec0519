/*
 * Opens the post switcher for a signed-in user and checks that the list marks the second post as
 * selected. It then confirms with the bar's right button and waits for the screen to finish. Last,
 * it checks the change request's form fields, the success toast, and the post type written to the
 * app's shared preferences.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Switching my post; the picked post is sent and the new unit and post are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoleActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void picksAPostAndKeepsIt() {
        UnitTesting.signIn(0, "A0031D");
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/switchRole").navigation(host);
        // final so the anonymous Callable below can read it.
        final SwitchRoleActivity screen = Screens.follow(host);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        awaitRows(list, 2);
        assertEquals("支部书记", text(list.getChildAt(1), R.id.tv_role_position));
        // The second row starts selected, and confirming without tapping another row sends that
        // preselected post.
        assertTrue(list.getChildAt(1).isSelected());
        assertFalse(list.getChildAt(0).isSelected());

        screen.findViewById(R.id.img_bar_right).performClick();
        // The test waits for the screen to finish and then reads the request, toast and
        // preference, so all three must be in place by then.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        String body = backend.requests("/mobile/v1/changeUserPosts.lm").get(0);
        assertTrue(body, body.contains("postId=2") && body.contains("unitId=1001"));
        assertEquals("切换职务成功", ShadowToast.getTextOfLatestToast());
        // The default of 0 differs from the expected 1, so a missing key fails the check instead
        // of passing.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE)
                .getInt("postType", 0));
    }
}
