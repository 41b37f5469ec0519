/*
 * Drives the notice list screen under Robolectric against a test backend. A signed-in user opens
 * the list through the router, and the test waits for the two notices the backend returns.
 * Pressing the bar's right button then opens a second instance that lists only the branch's own
 * notices. The two loads are told apart by the isOnlySelf value in the first and second logged
 * list requests, so the order in which the two screens load matters.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The notices of the user's unit, and a publisher's own branch's notices from the right
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    /**
     * A fresh backend for each test, whose request log the assertions read by path.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before each test in this order: reset app state, sign in, then store postType 1, the
     * post type this test runs under.
     */
    @Before
    public void signInAsBranchSecretary() {
        FreshApp.reset();
        SignedInUser.signIn();
        UnitTesting.put("postType", 1);
    }

    @Test
    public void listsTheNoticesAndOpensTheBranchsOwn() {
        // as the party-affairs grid opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        // isMine false asks for the whole unit's notices, so the first logged request must carry
        // isOnlySelf=0.
        ARouter.getInstance().build("/base/noticeList").withBoolean("isMine", false).navigation(host);
        NoticeListActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list loads asynchronously. Idling the main looper until both rows arrive keeps the
        // assertions below from reading an empty adapter.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("通知公告", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        NoticeListActivity.Adapter adapter = (NoticeListActivity.Adapter) list.getAdapter();
        assertEquals("关于开展主题党日活动的通知", adapter.getItem(0).getTitle());
        // Index 0 is this screen's request. The own-branch screen's request is logged next, at
        // index 1.
        assertTrue(backend.requests("/task/moble/notice/getNoticeList.wt").get(0).contains("isOnlySelf=0"));

        View mine = screen.findViewById(R.id.img_bar_right);
        assertEquals(View.VISIBLE, mine.getVisibility());
        mine.performClick();
        // The click starts a separate activity instead of filtering in place, so the test takes
        // the newly started screen from FreshApp.
        NoticeListActivity own = FreshApp.started(NoticeListActivity.class);
        final RecyclerView ownList = own.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> ownList.getAdapter().getItemCount() == 2);
        assertEquals("本支部的发布", ((TextView) own.findViewById(R.id.tv_bar_title)).getText().toString());
        // On the own-branch screen the right button is INVISIBLE, so it keeps its space in the
        // bar; GONE would fail this check.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.img_bar_right).getVisibility());
        assertTrue(backend.requests("/task/moble/notice/getNoticeList.wt").get(1).contains("isOnlySelf=1"));
    }
}
