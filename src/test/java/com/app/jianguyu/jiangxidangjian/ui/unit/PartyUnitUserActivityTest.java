/*
 * Robolectric tests for choosing members in PartyUnitUserActivity. The screen is opened either
 * from the team list's add-group button or by the ARouter route /base/PartyUnitUser with different
 * type, unitID, teamId, selMemList and is_show_phone extras. Most tests wait until five members
 * are listed, tap rows by member position and confirm, then check the returned extras, the next
 * screen, the toasts or the IM teams. The helpers share one scheme: the list's first entry is a
 * spacer, so member position p is list entry p + 1, and the window is laid out again after every
 * tap so row lookups see current views. The IM calls read their callback results straight after
 * setCallback, so those callbacks must already have run by then.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.nim.main.activity.TeamListActivity;
import com.app.jianguyu.jiangxidangjian.nim.team.MyCreateGroupActivity;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.chat.CustomTeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing members, grouped by unit, to return them or to build or extend an IM group; the
 * search by name, pinyin and phone, and multi-select returning the chosen ids and names.
 * The chosen members' group is named (2+ characters) and created, and its team chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyUnitUserActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0030D");
        // an IM account with no friends of its own
        NIMClient.getService(AuthService.class).login(new LoginInfo("19001", "im-token-19001"));
    }

    @Test
    public void choosesMembersForANewGroup() {
        Activity host = UnitTesting.host();
        TeamListActivity.start(host, 131074);
        TeamListActivity teams = Screens.follow(host);
        teams.findViewById(R.id.add_group).performClick();
        // The add-group button opens the member chooser titled 选择群成员.
        PartyUnitUserActivity screen = awaitList(Screens.<PartyUnitUserActivity>follow(teams));
        assertEquals("选择群成员", text(screen, R.id.tv_bar_title));
        assertTrue(backend.requests("/mobile/v1/getUserList.lm").get(0).contains("unitId=1001"));

        // Positions 1 and 4 are chosen, so the count reads 2人, and confirm opens
        // MyCreateGroupActivity with the ids and phone numbers of those two members.
        tap(screen, 1);
        tap(screen, 4);
        assertEquals("2人", text(screen, R.id.tv_user_num));
        screen.findViewById(R.id.tv_confirm).performClick();
        MyCreateGroupActivity group = Screens.follow(screen);
        assertEquals(Arrays.asList("10002", "10004"), group.getIntent().getStringArrayListExtra("userIds"));
        assertEquals(Arrays.asList("13800000002", "13800000004"), group.getIntent().getStringArrayListExtra("members"));

        EditText name = group.findViewById(R.id.create_group_name);
        // A single character padded with spaces is refused with 群组名称过短, so the spaces do not count
        // toward the two-character minimum.
        name.setText(" 党 ");
        group.findViewById(R.id.create_ok).performClick();
        assertEquals("群组名称过短", ShadowToast.getTextOfLatestToast());
        name.setText("支部委员会");
        group.findViewById(R.id.create_ok).performClick();
        // A valid name creates the team, opens its chat titled with that name and finishes the
        // naming screen.
        CustomTeamMessageActivity chat = Screens.follow(group);
        assertEquals("支部委员会", text(chat, R.id.tv_bar_title));
        assertTrue(group.isFinishing());
        // The team's user info reaches the backend only after the chat opens, so the looper runs
        // until that request is recorded; its tid is the chat's account extra, which is the new
        // team's id.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("/mobile/v1/updateTeamUserInfo.lm").isEmpty();
            }
        });
        assertTrue(backend.requests("/mobile/v1/updateTeamUserInfo.lm").get(0)
                .contains("tid=" + chat.getIntent().getStringExtra("account")));
    }

    @Test
    public void returnsTheChosenIdsAndPhones() {
        PartyUnitUserActivity screen = open(ARouter.getInstance().build("/base/PartyUnitUser").withInt("type", 66)
                .withString("unitID", "1001").withBoolean("is_show_phone", true));
        // With is_show_phone set, the rows show the phone number.
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.number).getVisibility());
        // Position 0 is tapped on and then off again, which leaves positions 2 and 3 chosen, so
        // the count reads 2人.
        tap(screen, 0);
        tap(screen, 2);
        tap(screen, 0);
        tap(screen, 3);
        assertEquals("2人", text(screen, R.id.tv_user_num));
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Arrays.asList("10005", "10003"), result.getStringArrayListExtra("userIds"));
        assertEquals(Arrays.asList("13800000005", "13800000003"), result.getStringArrayListExtra("members"));
    }

    @Test
    public void groupsMembersUnderTheirUnitAndPicksAWholeUnit() {
        PartyUnitUserActivity screen = open(ARouter.getInstance().build("/base/PartyUnitUser")
                .withString("unitID", "1001").withString("selMemList", "10004,1002"));
        // selMemList preselects members before any tap, so the count already reads 1人.
        assertEquals("1人", text(screen, R.id.tv_user_num));
        // Only the first row of each unit shows its unit header: position 0 opens 第一党支部, position
        // 1 hides the header, and position 3 opens 第二党支部.
        assertEquals("第一党支部", text(row(screen, 0), R.id.catalog));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.rv_unit).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 3).findViewById(R.id.rv_unit).getVisibility());
        assertEquals("第二党支部", text(row(screen, 3), R.id.catalog));

        // Trace of the counts: 1 preselected, plus the first unit's three members, gives 4人;
        // checking the second unit adds only one, so one of its two members was the preselected
        // one, giving 5人; unchecking it removes both, leaving 3人.
        Clicks.tap(row(screen, 0).findViewById(R.id.cb_selectAll));
        assertEquals("4人", text(screen, R.id.tv_user_num));
        // the second unit's own box is toggled, on and off again
        layout(screen);
        Clicks.tap(row(screen, 3).findViewById(R.id.cb_selectAll));
        assertEquals("5人", text(screen, R.id.tv_user_num));
        layout(screen);
        Clicks.tap(row(screen, 3).findViewById(R.id.cb_selectAll));
        assertEquals("3人", text(screen, R.id.tv_user_num));
    }

    @Test
    public void searchesByNamePinyinAndPhone() {
        PartyUnitUserActivity screen = open(ARouter.getInstance().build("/base/PartyUnitUser").withString("unitID", "1001"));
        ListView list = screen.findViewById(R.id.lv_contacts);
        EditText search = screen.findViewById(R.id.et_search);
        // Each setText filters the list at once; names reads the adapter's items, not the row
        // views.
        search.setText("王");
        assertEquals(Arrays.asList("王五"), names(list));
        search.setText("chenjing");
        assertEquals(Arrays.asList("陈静"), names(list));
        // A phone number typed with dashes still finds its member.
        search.setText("138-0000-0004");
        assertEquals(Arrays.asList("赵敏"), names(list));
        search.setText("xyz");
        assertEquals("找不到关于“xyz”的人员", text(screen, R.id.tv_search_error));
        // Clearing the query restores all five members and hides the error text.
        search.setText("");
        assertEquals(5, names(list).size());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_search_error).getVisibility());
    }

    @Test
    public void buildsAGroupOfTheChosen() {
        // With type 31, confirm builds an IM team from the chosen members and shows 创建成功.
        PartyUnitUserActivity screen = open(ARouter.getInstance().build("/base/PartyUnitUser").withInt("type", 31).withString("unitID", "1001"));
        tap(screen, 1);
        tap(screen, 3);
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        final List<Team> mine = new ArrayList<>();
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> teams, Throwable exception) {
                mine.addAll(teams);
            }
        });
        // The newest team is the last one in the queried list: it is named 三会一课 and has three
        // members, though only two rows were chosen.
        Team team = mine.get(mine.size() - 1);
        assertEquals("三会一课", team.getName());
        assertEquals(3, team.getMemberCount());
    }

    @Test
    public void addsTheChosenToAGroup() {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "第一党小组");
        final List<Team> made = new ArrayList<>();
        // An empty team named 第一党小组 is created first, so the chooser has a team to add to.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", new ArrayList<String>())
                .setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        made.add(result.getTeam());
                    }
                });
        Team team = made.get(0);
        PartyUnitUserActivity screen = open(ARouter.getInstance().build("/base/PartyUnitUser").withInt("type", 311)
                .withString("teamId", team.getId()));
        // Type 311 with only a teamId still asks for the members of unit 1001.
        assertTrue(backend.requests("/mobile/v1/getUserList.lm").get(0).contains("unitId=1001"));
        tap(screen, 2);
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Adding the one chosen member brings the team to 2.
        assertEquals(2, team.getMemberCount());
        // the chosen member joins under the IM account, which is the user id
        NIMClient.getService(AuthService.class).login(new LoginInfo("10005", "im-token-10005"));
        assertTrue(team.isMyTeam());
    }

    @Test
    public void confirmingAUnitWithoutMembersClosesWithoutAChoice() {
        // The backend answers with an empty userList, so the chooser shows the 该组织下暂没有成员 toast
        // instead of rows.
        backend.reply("mobile/v1/getUserList.lm", "{\"STATUS\": true, \"INFO\": \"\", \"userList\": []}");
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/PartyUnitUser").withInt("type", 66).withString("unitID", "1001").navigation(host, 1);
        PartyUnitUserActivity screen = Screens.follow(host);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该组织下暂没有成员".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        screen.findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        // Confirming with nothing listed closes the chooser with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    private PartyUnitUserActivity open(Postcard route) {
        // Navigates from a fresh host with request code 1, so the chooser is started for a result,
        // and returns it once its members are listed.
        Activity host = UnitTesting.host();
        route.navigation(host, 1);
        return awaitList(Screens.<PartyUnitUserActivity>follow(host));
    }

    private static PartyUnitUserActivity awaitList(PartyUnitUserActivity screen) {
        final ListView list = screen.findViewById(R.id.lv_contacts);
        // the list's first row is a spacer
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Six adapter entries are expected: the spacer plus five members.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1 + 5;
            }
        });
        layout(screen);
        return screen;
    }

    private static void layout(Activity screen) {
        // Measures the window's decor view at exactly 480 by 1600 pixels and lays it out; before
        // this pass a ListView has no child rows, so getChildAt would return null.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
    }

    /** The laid-out row of the member at position. */
    private static View row(PartyUnitUserActivity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_contacts);
        // Maps a member position to a child index by skipping the spacer and subtracting the first
        // visible position, because a ListView keeps views only for visible rows; position 3 with
        // the list at the top is child 4.
        return list.getChildAt(1 + position - list.getFirstVisiblePosition());
    }

    private static void tap(PartyUnitUserActivity screen, int position) {
        // Tapping ll_contact toggles the member, and the layout afterwards refreshes the rows for
        // the next lookup.
        Clicks.tap(row(screen, position).findViewById(R.id.ll_contact));
        layout(screen);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts after the header views, which skips the spacer, and takes the user names from the
        // SortModel items.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((SortModel) list.getAdapter().getItem(i)).getUser_name());
        }
        return names;
    }
}
