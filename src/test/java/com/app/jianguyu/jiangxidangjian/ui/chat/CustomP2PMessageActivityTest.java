/*
 * Opens a one-to-one chat with account 10002 through SessionHelper after signing in to the app and
 * to the IM SDK as 10001. It waits for the contact's profile and the call button, checks the title
 * and unit line, and then sends a personal card. The card is posted as a CardHolder event on
 * EventBus, the chat's dialog takes a note, and confirming it stores two messages. The local
 * message history is then read back to check the card and the note in order.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.CardHolder;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A one-to-one chat shows the contact's units and the call button, and sends a personal card
 * with a note.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomP2PMessageActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // Logs the IM SDK in as 10001, the sender of the messages checked at the end.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "tok-1"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsTheContactAndSendsACard() {
        SessionHelper.startP2PSession(host, "10002");
        final CustomP2PMessageActivity chat = Screens.follow(host);
        // The user-info bean and the call button both depend on the contact loading, so both are
        // awaited before the texts are read.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getUserInfoBean() != null
                        && chat.findViewById(R.id.message_call_button).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals("第一党支部", ((TextView) chat.findViewById(R.id.tv_info)).getText().toString());

        // The card to share arrives as an EventBus event; the dialog is read straight after
        // posting, so it must already be showing when post returns.
        EventBus.getDefault().post(new CardHolder(CardAttachment.createAttchment("10003", "王五", "党员")));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_card)).setText("推荐给你");
        dialog.findViewById(R.id.tv_dialog_ok).performClick();

        List<IMMessage> sent = messagesWith("10002");
        // A card with a note yields two messages: the card second to last and the note text last.
        IMMessage card = sent.get(sent.size() - 2);
        assertTrue(card.getAttachment() instanceof CardAttachment);
        assertEquals("王五", ((CardAttachment) card.getAttachment()).getUserName());
        assertEquals("推荐给你", sent.get(sent.size() - 1).getContent());
    }

    /**
     * Returns whatever the callback added before the query returned; the assertions rely on the
     * query calling back synchronously, since an empty list would make sent.get fail.
     */
    private static List<IMMessage> messagesWith(String account) {
        final List<IMMessage> result = new ArrayList<>();
        // Reads up to 100 messages, starting at offset 0, from the P2P session with the given
        // account.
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
