/*
 * Runs the address book reached through the ARouter path /base/addressBook, with the session
 * written directly into shared preferences. One test seeds a friend, waits for the unit shortcuts,
 * lays the contact list out by hand and taps that friend to open a one-to-one chat. The other
 * creates an IM team and checks that the group-chat entry in the list header opens a team list
 * showing it. Each test starts from FreshApp.reset() and a bare Activity used only as the origin
 * for navigation.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.nim.main.activity.TeamListActivity;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The address book shows the upper and lower unit shortcuts and the friends by pinyin; a
 * friend opens a chat. Its group-chat entry lists my IM groups.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * A bare activity, rebuilt before each test and used only to navigate from.
     */
    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        // commit, unlike apply, writes synchronously, so the user id, token, unit id and unit name
        // are stored before the session is cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putString("userId", "10001").putString("token", "tok-1").putString("UnitId", "20001")
                .putString("unitName", "第一党支部").commit();
        UserSession.getInstance().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsShortcutsAndFriends() {
        // Makes user 10021, named 安然, a friend of 10001, the user id written to the preferences.
        SignedInUser.befriend("10001", "10021", "安然");

        ARouter.getInstance().build("/base/addressBook").navigation(host);
        final AddressBookActivity book = Screens.follow(host);
        // The shortcuts appear only after loading, so the up shortcut is awaited and the down one
        // is then read directly.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return book.tv_contacts_up.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, book.tv_contacts_down.getVisibility());
        assertEquals("常用联系和好友", ((TextView) book.headView.findViewById(R.id.tv_address_title)).getText().toString());

        RecyclerView list = book.findViewById(R.id.recyclerView);
        // Robolectric does not lay views out on its own, so the list is measured and laid out by
        // hand; the 3000-pixel height lets enough rows bind to reach the friend.
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        View friend = null;
        // Rows without a user-name view are skipped by the null check; if no row matches, friend
        // stays null and the click below throws, failing the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (name != null && "安然".equals(name.getText().toString())) {
                friend = list.getChildAt(i);
            }
        }
        friend.performClick();
        CustomP2PMessageActivity chat = Screens.follow(book);
        assertEquals("10021", chat.getSessionId());
    }

    @Test
    public void groupChatEntryListsMyGroups() {
        SignedInUser.imLogin("10001");
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "支部群");
        // A team named 支部群 with member 10002, created for the IM user 10001, so it counts among
        // that user's groups.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("10002"));

        ARouter.getInstance().build("/base/addressBook").navigation(host);
        AddressBookActivity book = Screens.follow(host);
        // The group-chat entry sits in the list's header view, not in the activity's own layout.
        book.headView.findViewById(R.id.tv_contacts_groupchat).performClick();
        TeamListActivity teams = Screens.follow(book);
        RecyclerView list = teams.findViewById(R.id.rv_team_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The new group is expected as the last row bound within the 800-pixel layout.
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_team_name);
        assertEquals("支部群", last.getText().toString());
    }
}
