/*
 * Creates an IM team, opens its chat through SessionHelper and sends a personal card without a
 * note. The team id comes back through the createTeam callback and feeds both the session start
 * and the final history query, so both need that callback to have run first. Confirming the card
 * dialog with no note typed must leave exactly one message in the team session, and it must be the
 * card.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.CardHolder;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A team chat sends a personal card to the team.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTeamMessageActivityTest {

    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // Logs the IM SDK in as 10001, so the team is created and the card sent under that
        // account.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "tok-1"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sendsACardToTheTeam() {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "第一党小组");
        // A one-element array lets the anonymous callback store the team id, since inner classes
        // may capture only effectively final locals.
        final String[] tid = new String[1];
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("10002"))
                .setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        tid[0] = result.getTeam().getId();
                    }
                });

        // tid[0] is read straight after createTeam, so it is set only if that callback ran
        // synchronously.
        SessionHelper.startTeamSession(host, tid[0]);
        CustomTeamMessageActivity chat = Screens.follow(host);
        assertEquals("第一党小组", ((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString());

        EventBus.getDefault().post(new CardHolder(CardAttachment.createAttchment("10003", "王五", "党员")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No note is typed, so only the card is sent; the P2P test, which types a note, expects a
        // second text message.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();

        final List<IMMessage> sent = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageList(tid[0], SessionTypeEnum.Team, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        sent.addAll(messages);
                    }
                });
        // One message, the card; a typed note would make it two.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getAttachment() instanceof CardAttachment);
    }
}
