/*
 * Opens an activity's detail screen by id and checks its fields, the like, the attachment
 * download, the group chat, the vote page, the voter list, a failed comment page and the detail
 * bean's parcel round trip. The static open helper, also used by CreateHuodongActivityTest,
 * navigates and idles until the time and the record list are filled, so each test starts from a
 * loaded screen. Every test signs in with postType 1, and the IM client is logged out after each
 * one. The TestBackend rule's reply for a path can be replaced before the screen asks for it.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Viewing an activity and taking part, an ordinary vote, who has voted, and the attachment
 * downloaded through OSS with an STS token.
 */
@RunWith(RobolectricTestRunner.class)
public class NewActivityDetailActivityTest {

    /**
     * Path of the detail request, used both to replace the backend's reply and to read the reply
     * file under stubs/backend/data.
     */
    private static final String DETAIL = "mobile/v1/getActivityDetailedByActivityId.life";

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInAsBranchSecretary() {
        FreshApp.reset();
        SignedInUser.signIn();
        UnitTesting.put("postType", 1);
    }

    @After
    public void logoutOfIm() {
        // Logs out after every test, whether or not it logged in, so the IM session of the
        // group-chat test does not carry into the next one.
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Package-visible so other tests in this package can open a loaded detail; the caller's own
     * TestBackend rule answers its requests.
     */
    static NewActivityDetailActivity open(int activityId) {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/activityDetail").withInt("activityId", activityId).navigation(host);
        final NewActivityDetailActivity screen = (NewActivityDetailActivity) NextScreen.open(host).get();
        final TextView time = screen.findViewById(R.id.tv_time);
        final RecyclerView records = screen.findViewById(R.id.rv_activity_record);
        // a record, the comment count and one comment
        MainLooper.idleUntil(() -> time.getText().length() > 0 && records.getAdapter().getItemCount() == 3);
        return screen;
    }

    @Test
    public void showsTheActivityAndTakesALike() {
        final NewActivityDetailActivity screen = open(101);
        assertEquals("时间：2030-06-01 09:00至2030-06-01 11:00", text(screen, R.id.tv_time));
        assertEquals("地点：党员活动室", text(screen, R.id.tv_site));
        assertEquals("主题教育", text(screen, R.id.tv_tags));
        assertEquals("活动方案.docx", text(screen, R.id.tv_file_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_sign).getVisibility());

        // The icon turns selected only once the like is answered, so the test idles on it before
        // reading the recorded request, whose body is JSON with activityId 101.
        screen.findViewById(R.id.rl_icon_support).performClick();
        MainLooper.idleUntil(() -> screen.findViewById(R.id.icon_thumb_up).isSelected());
        assertTrue(backend.requests("/mobile/v1/insertActivitySupporter.life").get(0).contains("\"activityId\":101"));
    }

    @Test
    public void downloadsTheAttachmentThroughOss() throws Exception {
        NewActivityDetailActivity screen = open(101);
        // The file is expected under external storage in the user's folder, named after the
        // attachment shown as 活动方案.docx.
        final File saved = new File(Environment.getExternalStorageDirectory(), UserSession.getInstance().getFolder() + "/活动方案.docx");
        screen.findViewById(R.id.tv_file_name).performClick();
        // The download needs a token request and then the transfer, so this wait gets a larger
        // limit, 20000, than the others.
        MainLooper.idleUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Exactly one token request is made for the download.
        assertEquals(1, backend.requests("/token/getToken.lm").size());
        assertEquals("六月主题党日活动方案\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void opensTheActivityGroupChat() throws Exception {
        // Logs into the IM client so a team can be created; logoutOfIm ends the session.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "t"));
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "六月主题党日");
        // A one-element array, since the anonymous callback can only write through an effectively
        // final local.
        final String[] team = new String[1];
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("10002"))
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        team[0] = result.getTeam().getId();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        // Read right after createTeam, so this relies on the callback having run by then;
        // otherwise teamId would be null.
        String teamId = team[0];
        String detail = new String(Files.readAllBytes(Paths.get("stubs/backend/data", DETAIL)), StandardCharsets.UTF_8);
        // Puts the new team id into the detail reply and sets isCreateGroup to 0; String.replace
        // changes nothing if the file's text differs even by a space, and the reply would keep its
        // empty teamId.
        backend.reply(DETAIL, detail.replace("\"teamId\": \"\", \"isCreateGroup\": 1", "\"teamId\": \"" + teamId + "\", \"isCreateGroup\": 0"));

        NewActivityDetailActivity screen = open(101);
        screen.findViewById(R.id.rl_chat).performClick();
        // The chat screen is not opened here; only the started intent is read, whose account extra
        // must be the team id.
        Intent chat = NextScreen.intent(screen);
        assertEquals(teamId, chat.getStringExtra("account"));
    }

    @Test
    public void votesOnTheVotePage() {
        NewActivityDetailActivity screen = open(101);
        screen.findViewById(R.id.rl_vote).performClick();
        VoteWebActivity vote = (VoteWebActivity) NextScreen.open(screen).get();
        assertEquals("投票", text(vote, R.id.tv_bar_title));
        assertTrue(vote.getIntent().getStringExtra("url").contains("h5/vote?activityId=101"));

        // what the page's bridge calls once the vote is cast
        vote.invoke("app.h5.voteOK", null, null, null);
        // RESULT_OK is the result the vote page sets once the bridge reports the vote.
        assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
    }

    @Test
    public void showsWhoHasVoted() {
        NewActivityDetailActivity screen = open(101);
        View menu = screen.findViewById(R.id.satelliteMenu);
        ((android.view.ViewGroup) menu).getChildAt(((android.view.ViewGroup) menu).getChildCount() - 1).performClick();
        menu.findViewById(R.drawable.vote_circle).performClick();
        JiangTouVoteStateActivity state = (JiangTouVoteStateActivity) NextScreen.open(screen).get();
        final TextView voted = state.findViewById(R.id.tv_voted_num);
        MainLooper.idleUntil(() -> voted.getText().length() > 0);
        assertEquals("已投票(2)", voted.getText().toString());
    }

    /** A comment page that fails to load ends the loading at the bottom of the list and says so. */
    @Test
    public void failedCommentPageEndsTheLoadAndSaysSo() {
        NewActivityDetailActivity screen = open(101);
        // The reply is replaced only after open, so the first comment page loads and only the next
        // page gets the failure.
        backend.reply("mobile/v1/getActivityComments.life", "{\"STATUS\": false, \"INFO\": 0}");
        final SmartRefreshLayout comments = screen.findViewById(R.id.refreshLayout);
        // as when the list is scrolled to its end
        assertTrue(comments.autoLoadMore());
        MainLooper.idleUntil(() -> "加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A state of None means the load-more has ended; the failure must not leave the list in
        // its loading state.
        FreshApp.waitFor(() -> comments.getState() == RefreshState.None);
    }

    /** The activity's detail, passed on in a parcel, still says the user has joined. */
    @Test
    public void detailKeepsTheJoinFlagThroughAParcel() throws Exception {
        String reply = new String(Files.readAllBytes(Paths.get("stubs/backend/data", DETAIL)), StandardCharsets.UTF_8);
        NewActivityDetailBean detail = new Gson().fromJson(new JSONObject(reply).getJSONObject("result").toString(), NewActivityDetailBean.class);
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote; otherwise
        // reading would begin past the data.
        parcel.setDataPosition(0);
        NewActivityDetailBean copy = NewActivityDetailBean.CREATOR.createFromParcel(parcel);
        // Returns the parcel to the pool once it has been read.
        parcel.recycle();
        assertEquals(1, copy.getActivity().getIsJoin());
        // The title field keeps the tag id and name joined with @, as in 16@主题教育.
        assertEquals("16@主题教育", copy.getActivity().getTitle_name());
        assertEquals("活动方案.docx", copy.getFiles().get(0).getName());
    }
}
