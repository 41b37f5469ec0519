// Stand-in for the IM UI kit's TeamMessageActivity (not served): a team chat; the contact drop-down of the
// shared layout is hidden.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamMessageActivity extends BaseMessageActivity {
    protected Team team;

    public static void start(Context context, String tid, SessionCustomization customization, IMMessage anchor) {
        start(context, TeamMessageActivity.class, tid, customization, anchor);
    }

    @Override
    protected SessionTypeEnum getSessionTypeEnum() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The team is read once here; the kit's own screen also watches team updates and shows a
        // notice once the user is no longer in the team.
        team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.Team));
        findView(R.id.tv_info).setVisibility(View.GONE);
        findView(R.id.img_drop).setVisibility(View.GONE);
        findView(R.id.img_bar_right).setVisibility(View.GONE);
    }
}
