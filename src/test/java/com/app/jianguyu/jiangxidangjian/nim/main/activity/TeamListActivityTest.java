package com.app.jianguyu.jiangxidangjian.nim.main.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * J137: the group list shows the IM groups of the logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamListActivityTest {

    @After
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void showsMyGroups() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("u1", "t"));
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "支部群");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("u2"));

        TeamListActivity activity = Robolectric.setupActivity(TeamListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_team_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("我的群组", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("支部群", ((TextView) list.getChildAt(0).findViewById(R.id.tv_team_name)).getText().toString());
    }
}
