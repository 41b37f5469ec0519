/*
 * Tests the share-target picker. Recent IM contacts are created by sending a text message first,
 * then items of several kinds are shared to them and the messages that arrive are inspected. A
 * card share does not send a message; instead it posts a CardHolder on EventBus, which this test
 * object receives in onCard while it is registered. The last test checks the lettered grouping of
 * unit members and friends, using a backend reply that is overridden for the occasion. Helpers lay
 * out the window before each list read and collect a conversation's messages through the IM
 * message query.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.chat.CardBean;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleShareBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.event.CardHolder;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.FileAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.NewsShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.PicShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.VideoShareAttachment;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing to recent contacts; the rule that each chosen contact gets the chosen item as
 * its own kind of attachment; and the A-Z grouping of party contacts and friends.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectionActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;
    /**
     * The last card received from EventBus. onCard sets it, and it stays null until a card is
     * posted.
     */
    private CardHolder postedCard;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // Messages sent by the tests go out from IM account 10001, so 10001's recent contacts are
        // what the picker lists.
        SignedInUser.imLogin("10001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering here and unregistering in the @After method keeps each test instance
        // subscribed only while its own test runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCard(CardHolder card) {
        postedCard = card;
    }

    @Test
    public void sharesNewsToARecentContactAndOpensTheChat() {
        // Sending a text makes 10012 a recent contact, which the picker then shows.
        chatWith("10012");
        RsNews news = new RsNews();
        news.setId(88);
        news.setChannelId(3);
        news.setTitle("全省党建工作会议召开");
        // The image field holds comma-separated URLs, and the attachment keeps only the first one,
        // as the assertion on the image URL shows.
        news.setImgs("http://localhost/a.jpg,http://localhost/b.jpg");

        ARouter.getInstance().build("/base/shareSelection").withParcelable("rsNews", news).navigation(host);
        ShareSelectionActivity share = Screens.follow(host);
        RecyclerView contacts = list(share);
        // Position 0 is the list header, so position 1 is the newest recent contact.
        contacts.findViewHolderForAdapterPosition(1).itemView.performClick();

        NewsShareAttachment sent = (NewsShareAttachment) lastAttachmentTo("10012");
        assertEquals("全省党建工作会议召开", sent.getTitle());
        assertEquals("http://localhost/a.jpg", sent.getImageUrl());
        assertEquals(88, sent.getContentId());
        CustomP2PMessageActivity chat = Screens.follow(share);
        assertEquals("10012", chat.getSessionId());
    }

    @Test
    public void eachChosenContactGetsTheItemAsItsAttachment() {
        chatWith("10013");
        chatWith("10014");
        ShareSelectionActivity share = open("fileInfo", new FileInfoBean("党费交纳办法.pdf", "1.2M", "pdf", "http://localhost/501.pdf", "501"));
        list(share);
        // The bar button is tapped once before any contact is chosen and once more afterwards.
        // Only after the second tap are both chosen contacts sent the file.
        share.findViewById(R.id.img_bar_right).performClick();
        RecyclerView contacts = list(share);
        // Positions 1 and 2 are the two recent contacts, 10014 being newer than 10013. Both end up
        // with the file attachment.
        contacts.findViewHolderForAdapterPosition(1).itemView.performClick();
        contacts.findViewHolderForAdapterPosition(2).itemView.performClick();
        // the bar button takes one click per pass of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.img_bar_right).performClick();
        assertEquals("501", ((FileAttachment) lastAttachmentTo("10013")).getDocId());
        assertEquals("501", ((FileAttachment) lastAttachmentTo("10014")).getDocId());

        chatWith("10015");
        // A circle item with a video URL and a cover arrives as a video attachment, while one
        // built with just a picture arrives as a picture attachment.
        shareToFirst(open("circleShare", new CircleShareBean("http://localhost/v.mp4", "http://localhost/v.jpg", 640, 360)));
        assertTrue(lastAttachmentTo("10015") instanceof VideoShareAttachment);
        shareToFirst(open("circleShare", new CircleShareBean("http://localhost/p.jpg", 640, 480)));
        assertTrue(lastAttachmentTo("10015") instanceof PicShareAttachment);

        LearningListBean learn = new LearningListBean();
        learn.setId("66");
        learn.setTitle("党章学习");
        learn.setPicPath(new ArrayList<>(Collections.singletonList("http://localhost/l.jpg")));
        shareToFirst(open("learn", learn));
        // A learning item is sent as a news-share attachment whose content field is "study".
        assertEquals("study", ((NewsShareAttachment) lastAttachmentTo("10015")).getContent());

        // A card goes to the open chat through an event, with the party contact picked from A-Z.
        final ShareSelectionActivity cardShare = open("card", new CardBean());
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Party contacts come from the backend after the screen opens, so the test waits
                // until the expected name has a laid-out row.
                return row(list(cardShare), "王五") != null;
            }
        });
        row(list(cardShare), "王五").performClick();
        assertEquals("10003", postedCard.getCard().getUserId());
        assertEquals("王五", postedCard.getCard().getUserName());
        // The card is delivered only through the event; no IM message reaches the chosen contact.
        assertTrue(messagesTo("10003").isEmpty());
    }

    @Test
    public void partyContactsAndFriendsStandEachUnderTheirOwnLetter() {
        // an account no other test befriends, whose unit has a single member
        SignedInUser.imLogin("10041");
        // Overrides the unit member list with a single member, so the expected rows are exactly
        // one letter and one name.
        backend.reply("mobile/v1/getUnitUserList.lm", "{\"STATUS\": true, \"INFO\": 0, \"datamap\": ["
                + "{\"user_id\": \"10042\", \"user_name\": \"艾米\", \"unit_id\": \"20001\"}]}");
        assertRows(open("card", new CardBean()), "A 艾米");

        SignedInUser.befriend("10041", "10043", "吴桐");
        // After befriending, the friend sits under its own letter after the unit member's group,
        // so the expected text is "A name W name".
        assertRows(open("card", new CardBean()), "A 艾米 W 吴桐");
    }

    /** Waits for the list to show these letters and names, in this order. */
    private static void assertRows(final ShareSelectionActivity share, final String rows) {
        // Each poll lays the list out again and joins the visible rows with spaces, using a row's
        // letter text if it has one and its name text otherwise. The trimmed result must equal the
        // expected string exactly, so both order and count matter. A 5000 limit is passed instead
        // of the default wait.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = list(share);
                StringBuilder shown = new StringBuilder();
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView letter = list.getChildAt(i).findViewById(R.id.tv_current);
                    TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
                    TextView row = letter != null ? letter : name;
                    if (row != null) {
                        shown.append(' ').append(row.getText());
                    }
                }
                return rows.equals(shown.toString().trim());
            }
        }, 5000);
    }

    /**
     * The second argument false sends the message as new, not as a resend. The account then
     * becomes the newest recent contact.
     */
    private void chatWith(String account) {
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, "你好"), false);
    }

    /**
     * The extra key chooses what kind of item the picker shares, and the parcelable is the item
     * itself.
     */
    private ShareSelectionActivity open(String key, android.os.Parcelable item) {
        ARouter.getInstance().build("/base/shareSelection").withParcelable(key, item).navigation(host);
        return Screens.follow(host);
    }

    /**
     * The newest recent contact is the first row under the "new chat" header; its chat opens.
     */
    private void shareToFirst(ShareSelectionActivity share) {
        list(share).findViewHolderForAdapterPosition(1).itemView.performClick();
        NextScreen.intent(share);
    }

    /**
     * Only the currently laid-out children are searched. The method returns null when no row
     * carries that name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The window is laid out on every call so that the children reflect the latest data. Callers
     * call this again after the data changes.
     */
    private static RecyclerView list(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Takes the newest message in the conversation; an empty conversation makes the get call fail.
     */
    private static MsgAttachment lastAttachmentTo(String account) {
        List<IMMessage> messages = messagesTo(account);
        return messages.get(messages.size() - 1).getAttachment();
    }

    /**
     * The query asks for up to 100 messages from offset 0. The method returns whatever the
     * callback has added by the time the query call returns, so the tests depend on the query
     * answering synchronously.
     */
    private static List<IMMessage> messagesTo(String account) {
        final List<IMMessage> result = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        result.addAll(messages);
                    }
                });
        return result;
    }
}
