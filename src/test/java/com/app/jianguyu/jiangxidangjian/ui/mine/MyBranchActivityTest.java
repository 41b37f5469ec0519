/*
 * Sets the judgeUpAndDownUnit.uu reply to hasUpper 1 and hasDown 0, then opens MyBranchActivity
 * through "/base/myBranch". It waits for the upper link to show while the lower one stays gone.
 * The request must carry the unit id 20001, and tapping the upper link must start a screen with
 * type 1.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My organisation shows the upper-unit link only when the server reports one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBranchActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void linksToTheUpperUnit() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The reply is set before navigation so that the screen's first request gets it.
        backend.reply("appUnit/judgeUpAndDownUnit.uu", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"hasUpper\": 1, \"hasDown\": 0}}");
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/myBranch").navigation(host);
        MyBranchActivity screen = NextScreen.<MyBranchActivity>open(host).get();
        View up = screen.findViewById(R.id.tv_contacts_up);
        // The test waits on the upper link because it turns visible only after the reply. The
        // lower link is checked once that reply is in.
        MainLooper.idleUntil(() -> up.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_contacts_down).getVisibility());
        assertTrue(backend.requests("/appUnit/judgeUpAndDownUnit.uu").get(0).contains("20001"));

        up.performClick();
        Intent next = NextScreen.intent(screen);
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
