/*
 * Tests the organisation directory from the list of upper units down to one unit's members and
 * then to a chat with a member. The user's id, token and unit are written directly into the app's
 * preferences before the in-memory session is cleared, and IM is logged in as 10001. Each screen
 * is followed from the previous one. Every step waits for its list to load before clicking.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.layout;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The organisation directory, from the upper units to a unit's members and a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitStructureActivity1Test {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        // commit writes synchronously, so the values are stored before the session is cleared and
        // the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putString("userId", "10001").putString("token", "tok-1").putString("UnitId", "20001")
                .putString("unitName", "第一党支部").commit();
        UserSession.getInstance().clear();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "tok-1"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void upperUnitsThenMembersThenChat() {
        // Type 1 opens the upper units, which is why the bar title checked below reads "上级党委".
        ARouter.getInstance().build("/base/unitStructure").withInt("type", 1).navigation(host);
        final UnitStructureActivity1 units = Screens.follow(host);
        final RecyclerView unitList = units.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The backend returns two upper units.
                return ((BaseQuickAdapter) unitList.getAdapter()).getData().size() == 2;
            }
        });
        assertEquals("上级党委", text(units, R.id.tv_bar_title));
        assertEquals("机关党委", text(units, R.id.tv_unit_title));

        layout(unitList);
        // The second unit is opened; the members request below shows that its id is 20003.
        unitList.getChildAt(1).performClick();
        UnitPeopleActivity people = Screens.follow(units);
        final RecyclerView memberList = people.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The opened unit has two members.
                return ((BaseQuickAdapter) memberList.getAdapter()).getData().size() == 2;
            }
        });
        layout(memberList);
        assertEquals("李四", ((TextView) memberList.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("组织委员", ((TextView) memberList.getChildAt(0).findViewById(R.id.tv_user_position)).getText().toString());
        // The members request carries the id of the tapped unit.
        assertTrue(backend.requests("/appUnit/getUnitMembers.uu").get(0).contains("unitId=20003"));

        // Tapping the first member opens a one-to-one chat whose session id is that member's
        // account.
        memberList.getChildAt(0).performClick();
        CustomP2PMessageActivity chat = Screens.follow(people);
        assertEquals("10002", chat.getSessionId());
    }
}
