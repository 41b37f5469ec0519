/*
 * Opens AllMessageActivity through the "/base/allMessage" route as a signed-in user and waits
 * until its list holds two entries. Row 0 is an answer showing the user name and the question, and
 * row 1 is a comment. The first getUserPushHistory.qa request must ask for page=1.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My community messages: answers to my questions and comments on my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class AllMessageActivityTest {

    /**
     * A new backend for each test instance.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void opensTheAnswerOfAMessage() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/allMessage").navigation(host);
        // NextScreen.open returns the activity that ARouter started from the host.
        AllMessageActivity screen = NextScreen.<AllMessageActivity>open(host).get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Layout is needed before getChildAt, because adapter items become child views only once
        // the list is laid out.
        UnitTesting.layout(list);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("如何学好党章？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("说得好！", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // Paging starts at 1, not 0, in the first request.
        assertTrue(backend.requests("/qauser/getUserPushHistory.qa").get(0).contains("page=1"));
    }
}
