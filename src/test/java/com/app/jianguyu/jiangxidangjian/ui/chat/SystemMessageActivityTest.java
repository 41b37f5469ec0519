/*
 * Tests the new-friends screen as IM account 10001. Before the screen opens, the IM session
 * switches to 10007 to send a verified friend request to 10001 and then switches back. The test
 * waits for the notice section and the recommended-people section to load. It then agrees to the
 * request and checks both the friendship and the row that is redrawn with the outcome. Finally it
 * reads the recommended people's labels.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.SystemMessageService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * New friends, a friend request agreed to and the recommended people.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreesToARequestAndShowsRecommendedPeople() {
        // the in-process IM outlives tests: start from no notices for 10001
        SignedInUser.imLogin("10001");
        // Clearing the notices while logged in as 10001 removes that account's old notices before
        // a new request is made.
        NIMClient.getService(SystemMessageService.class).clearSystemMessages();
        // The request must come from another account, so the session switches to 10007 to send it
        // and then back to 10001 to receive it.
        SignedInUser.imLogin("10007");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("10001", VerifyType.VERIFY_REQUEST, "我是赵六"));
        SignedInUser.imLogin("10001");

        ARouter.getInstance().build("/base/systemMessage").navigation(host);
        SystemMessageActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // "好友通知", the request, "你可能想要认识的人" and two people, under the header
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Adapter position 0 is the header, so the five data items sit at positions 1 to
                // 5: the notice title at 1, the request at 2, the recommend title at 3 and the two
                // people at 4 and 5.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == 5;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        View request = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("请求添加好友：我是赵六", text(request, R.id.tv_content));
        request.findViewById(R.id.tv_agree).performClick();
        // Agreeing makes 10007 a friend straight away in the IM friend list.
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend("10007"));
        // the request's own row is redrawn with the outcome, not the title row above it
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is laid out on every poll so that the holder at position 2 shows its
                // rebound content.
                UnitTesting.layout(list);
                return "已同意".equals(text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_tip));
            }
        }, 3000);

        // The first recommended person shows a Q&A label, and the second shows a unit name in the
        // same content field.
        View expert = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("赵敏", text(expert, R.id.tv_user_name));
        assertEquals("问答达人", text(expert, R.id.tv_content));
        assertEquals("第三党支部", text(list.findViewHolderForAdapterPosition(5).itemView, R.id.tv_content));
    }
}
