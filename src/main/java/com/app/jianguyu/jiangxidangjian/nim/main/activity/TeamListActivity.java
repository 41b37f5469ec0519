/*
 * Lists the user's IM groups from the IM team service and opens a group chat on tap. The list
 * starts empty in onCreate and is filled in onResume on each return to the screen. The add button
 * routes to the unit member picker with the unit id taken from UserSession at click time.
 * ButterKnife binds the title, add button and back handler, so bind must run before they are used.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM groups the user belongs to. A group opens its chat; the add button picks members of the
 * user's unit (saved at login) for a new group, named next in MyCreateGroupActivity.
 */
public class TeamListActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; it stays null until then.
     */
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.add_group)
    ImageView addGroup;
    private BaseQuickAdapter<Team, BaseViewHolder> adapter;

    /**
     * itemType is the kind of list the caller asks for (the address book passes 131074).
     */
    public static void start(Context context, int itemType) {
        Intent intent = new Intent(context, TeamListActivity.class);
        // Stored as the "itemType" intent extra for the screen to read.
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        // Must come before tvBarTitle and addGroup are touched, or they are still null.
        ButterKnife.bind(this);
        tvBarTitle.setText("我的群组");
        RecyclerView teamList = findViewById(R.id.rv_team_list);
        teamList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows appear only after the query in onResume answers.
        adapter = new BaseQuickAdapter<Team, BaseViewHolder>(R.layout.item_team_list, new ArrayList<Team>()) {
            @Override
            protected void convert(BaseViewHolder helper, Team team) {
                helper.setText(R.id.tv_team_name, team.getName());
                ((HeadImageView) helper.getView(R.id.img_team_head)).loadTeamIconByTeam(team);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Looks the row up in the adapter at click time, so the id matches the list as it
                // is now, after any reload.
                SessionHelper.startTeamSession(TeamListActivity.this, adapter.getItem(position).getId());
            }
        });
        teamList.setAdapter(adapter);
        addGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit id is read from the session when the button is pressed; with no stored
                // unit it is "", never null.
                ARouter.getInstance().build("/base/PartyUnitUser")
                        .withInt("type", 65)
                        .withString("unitID", UserSession.getInstance().getUnitId())
                        .withString("title", "选择群成员")
                        .navigation(TeamListActivity.this);
            }
        });
    }

    /**
     * Reloaded on each return, so a group just made shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The query answers asynchronously; on failure teams can be null and the old rows stay,
        // otherwise the whole list is replaced.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> teams, Throwable exception) {
                if (teams != null) {
                    adapter.setNewData(teams);
                }
            }
        });
    }

    /**
     * Bound to the back icon by ButterKnife.bind in onCreate.
     */
    @OnClick(R.id.img_back)
    void onBack(View v) {
        finish();
    }
}
