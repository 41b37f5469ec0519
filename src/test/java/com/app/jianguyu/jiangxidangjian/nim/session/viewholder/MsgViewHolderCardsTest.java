/*
 * Sends nine custom messages into one one-to-one chat, then opens that chat as the signed-in user
 * to check how each card row renders and where a tap leads. The messages are sent while logged in
 * to the NIM client as 10002, with the signed-in user as recipient. The client then logs back in
 * as that user, so the chat with 10002 holds them. Rows are located by counting back nine from the
 * end of the list. row() forces a layout so the view holder at a position exists before it is read
 * or tapped. tap() clicks the bubble found by clickable() and checks the class of the screen that
 * opens.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CustomAttachParser;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.FileAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.NewsShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.PicShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.VideoShareAttachment;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.chat.CustomP2PMessageActivity;
import com.app.jianguyu.jiangxidangjian.ui.chat.PersonalCenterActivity;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.circle.VideoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.learn.LearningEducationWebViewActivity;
import com.app.jianguyu.jiangxidangjian.ui.library.ReaderActivity;
import com.app.jianguyu.jiangxidangjian.ui.study.VideoActivity;
import com.app.jianguyu.jiangxidangjian.views.webview.NewsWebActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom cards a contact sends show in the one-to-one chat, and a tap opens what each
 * carries: the person's page, the video, study or news page, the picture, the video, the document;
 * call notices only show.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgViewHolderCardsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void cardsOpenWhatTheyCarry() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The call notice and call reply are built by parsing JSON with types 6 and 7, as no
        // factory is used for them.
        CustomAttachParser parser = new CustomAttachParser();
        // Logging in as the contact makes the messages below go from 10002 to the signed-in user.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10002", "tok-2"));
        send(CardAttachment.createAttchment("10003", "王五", "党员"));
        send(NewsShareAttachment.createAttachment("微党课", "video", "http://h/t.jpg", "http://h/v.mp4", 3, 11));
        // The study card passes an empty image and label and content id 12, which the study page
        // receives as a string extra.
        send(NewsShareAttachment.createAttachment("学习要点", "study", "", "", 0, 12));
        // The news card's content id 13 reaches the news page as an int extra, unlike the study
        // card's string.
        send(NewsShareAttachment.createAttachment("支部新闻", "news", "", "新华社", 5, 13));
        send(PicShareAttachment.createAttchment("http://h/p.jpg", 640, 480));
        send(VideoShareAttachment.createAttchment("http://h/v2.mp4", "http://h/t2.jpg", 1280, 720));
        send(FileAttachment.createAttchment("章程.pdf", "12.5", "pdf", "http://h/a.pdf", "d9"));
        send(parser.parse("{\"type\":6,\"data\":{\"content\":\"请到会议室开会\"}}"));
        // Status 1 with empty content is the reply whose row shows the received-notice text
        // checked below.
        send(parser.parse("{\"type\":7,\"data\":{\"status\":1,\"content\":\"\"}}"));
        // Logging back in as the signed-in user means the chat is opened from the recipient's
        // side.
        NIMClient.getService(AuthService.class).login(new LoginInfo(SignedInUser.USER_ID, "tok-1"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(host, "10002");
        CustomP2PMessageActivity chat = Screens.follow(host);
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // earlier tests of this process may have left messages of this chat before these nine
        int first = list.getAdapter().getItemCount() - 9;

        assertEquals("王五", text(row(list, first), R.id.tv_share_title));
        assertEquals("10003", tap(chat, list, first, PersonalCenterActivity.class).getStringExtra("userId"));
        assertEquals("http://h/v.mp4", tap(chat, list, first + 1, VideoActivity.class).getStringExtra("url"));
        assertEquals("12", tap(chat, list, first + 2, LearningEducationWebViewActivity.class).getStringExtra("contentId"));
        assertEquals(13, tap(chat, list, first + 3, NewsWebActivity.class).getIntExtra("contentId", 0));
        // Only the opened screen's class is checked for the picture card.
        tap(chat, list, first + 4, PhotoBrowseActivity.class);
        assertEquals("http://h/v2.mp4", tap(chat, list, first + 5, VideoBrowseActivity.class).getStringExtra("videoUrl"));
        assertEquals("d9", tap(chat, list, first + 6, ReaderActivity.class).getStringExtra("docid"));

        assertEquals("请到会议室开会", text(row(list, first + 7), R.id.tv_call_content));
        assertEquals("对方已收到您的通知", text(row(list, first + 8), R.id.img_call_content));
        // Both call rows are tapped; after the looper idles, no screen may have been started from
        // the chat or from the application.
        clickable(row(list, first + 7)).performClick();
        clickable(row(list, first + 8)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void send(MsgAttachment attachment) {
        // The recipient is SignedInUser.USER_ID in a P2P session with empty text, so the card is
        // carried only by the attachment.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(SignedInUser.USER_ID, SessionTypeEnum.P2P, "", attachment), false);
    }

    /** Taps the card at position; returns the intent of the screen it opened, checked to be screen. */
    private static Intent tap(Activity chat, RecyclerView list, int position, Class<? extends Activity> screen) {
        clickable(row(list, position)).performClick();
        // NextScreen.intent returns the intent started from the chat, whose class is then checked.
        Intent next = NextScreen.intent(chat);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling, then measuring exactly 480 by 1600 and laying out, binds the holder at
        // position. Without a layout pass, findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The part of a row that takes the tap (the message bubble). */
    private static View clickable(View view) {
        // This is a depth-first search that returns the first view with a click listener, starting
        // with the view itself. It returns null when no view in the tree has one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
