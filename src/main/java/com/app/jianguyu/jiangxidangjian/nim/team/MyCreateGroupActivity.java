/*
 * Lets the user name a new group chat for the user ids passed in through the launching intent,
 * then creates it as an advanced team through the instant-messaging team service. Tapping the
 * confirm view checks the trimmed name and calls create. On success the new team id is sent to the
 * app's own backend, the team's chat session opens and this screen closes. On failure a toast is
 * shown and the screen stays open.
 */
package com.app.jianguyu.jiangxidangjian.nim.team;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.ToolbarUtils;
import com.evverio.component.status.StatusBarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCreateGroupActivity extends AppCompatActivity {

    private ArrayList<String> members;
    private ArrayList<String> userIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_create_group);
        StatusBarUtils.setTranslucentStatusBar(this);
        ToolbarUtils.tintToolbar((ViewGroup) getWindow().getDecorView());

        // The list is read once here and reused on every confirm tap. If the intent has no such
        // extra, it is null.
        members = getIntent().getStringArrayListExtra("userIds");

        final EditText create_group_name = findViewById(R.id.create_group_name);
        TextView create_ok = findViewById(R.id.create_ok);
        create_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = create_group_name.getText().toString().trim();
                // Names shorter than two characters after trimming are rejected with a toast and
                // no team is created. For example, " a " trims to "a", length 1.
                if (groupName.length() < 2){
                    ToastUtils.showToast(getApplicationContext(),"群组名称过短");
                }else{
                    create(members,groupName);
                }
            }
        });

        RelativeLayout iv_back = findViewById(R.id.icon_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 创建
     */
    private void create(ArrayList<String> members,String teamName) {
        TeamTypeEnum type = TeamTypeEnum.Advanced; // 群类型
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        {
            fields.put(TeamFieldEnum.Name, teamName); // 群名称
            // Only team managers may invite further members once the team exists.
            fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.Manager);
            fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth); // 被邀请时无需被邀请者验证
        }
        String msg = ""; // 邀请附言
        NIMClient.getService(TeamService.class).createTeam(fields, type, msg, members).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult createTeamResult) {

                // Phone and token come from the app's private preferences file. If either key is
                // missing, getString returns null and that null is passed to the backend call.
                SharedPreferences sp = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
                String userPhone = sp.getString("userphone", null);
                String token = sp.getString("token", null);
                // The request runs on an IO thread and its result is delivered on the main thread.
                // All three subscriber callbacks are empty, so the response and any error are
                // ignored.
                ApiClient.getInstance().getHttpInterface().updateTeamUserInfo(userPhone,token,createTeamResult.getTeam().getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ResponseBody body) {

                            }
                        });

                // The chat session opens without waiting for the backend call. Nothing here
                // unsubscribes from that call, so finish() does not stop it.
                SessionHelper.startTeamSession(MyCreateGroupActivity.this, createTeamResult.getTeam().getId());
                finish();
            }

            @Override
            public void onFailed(int i) {
                // A failure code from the team service gets the same toast as an exception. The
                // activity stays open, so the user can tap confirm again with the same members.
                ToastUtils.showToast(getApplicationContext(),"创建失败");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.showToast(getApplicationContext(),"创建失败");
            }
        });

    }
}
