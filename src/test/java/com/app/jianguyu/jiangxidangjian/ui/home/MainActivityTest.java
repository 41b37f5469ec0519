/*
 * Opens the main screen by its route and checks the pop-up promo and the chats tab. openMain
 * passes the tab index as MOVE_POSITION and takes the started screen from FreshApp.started. The
 * promo test serves an adTips reply whose image URL points at the backend, then waits for the
 * OptionDialog and checks that it shows one image. The chat test sends a message from one IM
 * account to another, logs in as the receiver, checks the chats tab's row and unread count in its
 * title, then opens the chat from the row and checks that the count and the row's unread badge are
 * gone. Each test ends with an IM logout.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.app.Dialog;
import android.support.v4.app.Fragment;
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
import com.app.jianguyu.jiangxidangjian.ui.chat.RecentChatFragment;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.LoopPagerAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.app.jianguyu.jiangxidangjian.views.custom.RollPagerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen opened by its route, its tabs (the chats tab's unread count until a chat is
 * read), and the pop-up promo.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Logs out of the IM client after each test, so the next test's IM login starts from a
     * logged-out client.
     */
    @After
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    private MainActivity openMain(int position) {
        // The tab index goes in the MOVE_POSITION extra; navigation is called with no context.
        ARouter.getInstance().build("/base/main").withInt(MainActivity.MOVE_POSITION, position).navigation();
        // the route goes through the interceptors on a worker thread first
        return FreshApp.started(MainActivity.class);
    }

    @Test
    public void popUpPromoShowsTheServedImage() {
        // The adTips reply carries one "tc" entry whose url is the backend's promo.png, so the
        // image is loaded from the test backend.
        backend.reply("mobilebanner/adTips.lm", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"tc\": {\"url\": \""
                + backend.url() + "promo.png\", \"targetUrl\": \"\", \"description\": \"七一主题党日\"}}}");
        // Position 1 is the tab index passed to openMain; the promo test needs no particular tab.
        openMain(1);

        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof OptionDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        RollPagerView pager = (RollPagerView) dialog.findViewById(R.id.rollPagerView1);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The real count leaves out the looping adapter's extra pages, so 1 means exactly the one
        // served image.
        assertEquals(1, ((LoopPagerAdapter) pager.getViewPager().getAdapter()).getRealCount());
    }

    @Test
    public void chatTabShowsTheRecentSessionsAndTheirUnreadCountUntilRead() {
        // accounts no other test writes to
        SignedInUser.imLogin("10052");
        // Signed in as 10052, a text message is sent to 10051, which gives 10051 one unread
        // message.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage("10051", SessionTypeEnum.P2P, "明天上午九点开支部会"), false);
        // The receiver then logs in, and the main screen opens on tab 2, the chats tab.
        SignedInUser.imLogin("10051");
        MainActivity main = openMain(2);

        // the chats tab's own list (the party-affairs tab has a recyclerView too)
        View chatTab = null;
        // The tabs are child fragments of the main screen's first fragment; the loop keeps the
        // view of the RecentChatFragment among them.
        for (Fragment tab : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (tab instanceof RecentChatFragment) {
                chatTab = tab.getView();
            }
        }
        RecyclerView list = (RecyclerView) chatTab.findViewById(R.id.recyclerView);
        assertTrue(list.isShown());
        assertTrue(main.findViewById(R.id.tab_chat).isSelected());
        // The first row shows the text of the message sent above.
        assertEquals("明天上午九点开支部会", text(list.getChildAt(0), R.id.tv_chat_content));
        // The title shows the unread count, 1 for the single message.
        assertEquals("消息(1)", text(chatTab, R.id.tv_bar_title));

        // the chat opened from the row reads the session
        list.getChildAt(0).performClick();
        // Clicking the row opens the chat; following that screen lets it read the session, after
        // which the title loses its count.
        Screens.follow(main);
        assertEquals("消息", text(chatTab, R.id.tv_bar_title));
        // The list is laid out again so the row shows the updated session before its unread badge
        // is checked.
        UnitTesting.layout(list);
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_chat_unread).isShown());
    }
}
