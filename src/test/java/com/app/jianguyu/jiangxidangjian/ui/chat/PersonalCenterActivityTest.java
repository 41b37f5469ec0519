/*
 * Opens a user's profile through ARouter at /base/personalCenter for user 10002, while signed in
 * to the app and to the IM SDK as 10001. The first test waits for the tab counts, the Q&A list and
 * the name, then sends a friend request and reads it back as the receiving account. The second
 * stubs a Q&A reply whose only item is an answer without its question, and checks that tapping it
 * starts no activity and leaves the profile open.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile with the counts on its tabs, the Q&amp;A list, and a friend request sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "tok-1"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsTheUserAndSendsAFriendRequest() {
        ARouter.getInstance().build("/base/personalCenter").withString("userId", "10002").navigation(host);
        final PersonalCenterActivity profile = Screens.follow(host);
        final PagerSlidingTabStrip tabs = profile.findViewById(R.id.pager_tabstrip);
        // The Q&A list lives in the second fragment of the profile's fragment manager; its
        // RecyclerView is fetched once and polled below.
        final RecyclerView answers = profile.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recyclerView);
        // The tab label, the list size and the name are filled in by separate loads, so all three
        // are awaited together.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "问答(1)".equals(((TextView) tabs.getTabView(1)).getText().toString())
                        && ((BaseQuickAdapter) answers.getAdapter()).getData().size() == 1
                        && "李四".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
            }
        });
        assertEquals("动态(2)", ((TextView) tabs.getTabView(0)).getText().toString());
        assertEquals("联系方式：13800000002", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());

        profile.findViewById(R.id.rtv_add_friend).performClick();
        // The button label changes as soon as it is clicked, with no wait.
        assertEquals("等待验证", ((TextView) profile.findViewById(R.id.rtv_add_friend)).getText().toString());
        // Switching the IM login to 10002 lets the test read that account's system messages; the
        // request is expected at index 0 of the first ten.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10002", "tok-2"));
        List<SystemMessage> received = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 10);
        assertEquals(SystemMessageType.AddFriend, received.get(0).getType());
        assertEquals("10001", received.get(0).getFromAccount());
    }

    @Test
    public void tappingAnAnswerWithoutItsQuestionOpensNothing() {
        // The only item carries qorA 2 and id 401 and no other fields, so there is no question for
        // its row to open.
        backend.reply("qauser/getUserQAByUserId.qa",
                "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"askTime\": 1719792000000, \"data\": [{\"qorA\": 2, \"id\": \"401\"}]}}");
        ARouter.getInstance().build("/base/personalCenter").withString("userId", "10002").navigation(host);
        final PersonalCenterActivity profile = Screens.follow(host);
        final RecyclerView answers = profile.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> ((BaseQuickAdapter) answers.getAdapter()).getData().size() == 1);
        FreshApp.reset();
        Clicks.tap(ListRows.row(answers, 0));
        MainLooper.idleUntil(() -> true);
        // peek reads without consuming; null for both the application and the profile means the
        // tap started no activity from either context.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(shadowOf(profile).peekNextStartedActivity());
        // The tap must not close the profile either.
        assertFalse(profile.isFinishing());
    }
}
