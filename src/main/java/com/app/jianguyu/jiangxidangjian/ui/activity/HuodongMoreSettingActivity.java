/*
 * Shows a settings screen for an activity event's extra options and returns the user's choices to
 * the caller. initView seeds the switches from the intent extras push_notice, sms_notice,
 * qq_chat_group and enable_qq_chat_group. It also listens to the push and SMS switches, mirroring
 * them into pushNoticeOn and smsNoticeOn. Tapping a row flips its switch, which fires those
 * listeners. tv_confirm packs the state under different keys and finishes with RESULT_OK, while
 * iv_back finishes without setting a result.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class HuodongMoreSettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.switch_origin_video)
    SwitchButton switchOriginVideo;
    @BindView(R.id.switch_inner_notice)
    SwitchButton switchInnerNotice;
    @BindView(R.id.switch_sms_notice)
    SwitchButton switchSmsNotice;
    @BindView(R.id.switch_chat_group)
    SwitchButton switchChatGroup;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rcv_join_mem)
    RecyclerView rcvJoinMem;
    @BindView(R.id.switch_push_notice)
    SwitchButton switchPushNotice;
    @BindView(R.id.rl_push_notice)
    RelativeLayout rlPushNotice;
    @BindView(R.id.rl_origin_video)
    RelativeLayout rlOriginVideo;
    @BindView(R.id.rl_create_chat_group)
    RelativeLayout rlCreateChatGroup;

    /**
     * Boxed flags that track the two switches. They are non-null once initView has run, and
     * confirm sends them as they stand.
     */
    private Boolean pushNoticeOn;
    private Boolean smsNoticeOn;
    private Context context;
    @Override
    protected int setLayoutID() {
        return R.layout.activity_huodong_more_setting;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = this;
        tvTitle.setText(getString(R.string.more_setting_string));

        Intent intent = getIntent();
        // Missing extras default to false, so a caller that passes nothing opens the screen with
        // all three switches off and the chat group controls disabled.
        pushNoticeOn = intent.getBooleanExtra("push_notice",false);
        smsNoticeOn = intent.getBooleanExtra("sms_notice" , false);
        boolean createChatGroup = intent.getBooleanExtra("qq_chat_group",false);
        switchPushNotice.setChecked(pushNoticeOn);
        switchSmsNotice.setChecked(smsNoticeOn);
        switchChatGroup.setChecked(createChatGroup);
        // The switch and its row both take the same enable flag, so when the caller does not allow
        // a chat group, neither is enabled.
        switchChatGroup.setEnabled(intent.getBooleanExtra("enable_qq_chat_group",false));
        rlCreateChatGroup.setEnabled(intent.getBooleanExtra("enable_qq_chat_group",false));
        //设置推送通知按钮的监听
        switchPushNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushNoticeOn = isChecked;
            }
        });
        //短信通知的监听事件
        switchSmsNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    smsNoticeOn = true;
                }else {
                    smsNoticeOn = false;
                }
            }
        });
    }


    /**
     * Row taps are routed here. Toggling a switch with setChecked invokes the listeners set in
     * initView, so the fields stay in step whichever part the user touches.
     */
    @OnClick({R.id.iv_back,R.id.rl_create_chat_group,
            R.id.rl_push_notice, R.id.rl_sms_notice,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_push_notice:
                if (switchPushNotice.isChecked()){
                    switchPushNotice.setChecked(false);
                }else {
                    switchPushNotice.setChecked(true);
                }
                break;
            case R.id.rl_sms_notice:
                if (switchSmsNotice.isChecked()){
                    switchSmsNotice.setChecked(false);
                }else {
                    switchSmsNotice.setChecked(true);
                }
                break;
            case R.id.rl_create_chat_group://创建群聊的按钮
                if (switchChatGroup.isChecked()){
                    switchChatGroup.setChecked(false);
                }else {
                    switchChatGroup.setChecked(true);
                }
                break;
            // Chat group state is read straight from the switch because no field tracks it. The
            // keys differ from the ones read in initView, so the caller must read app_push_status,
            // sms_notice_status and team_chat_status.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("app_push_status",pushNoticeOn);
                intent.putExtra("sms_notice_status",smsNoticeOn);
                intent.putExtra("team_chat_status",switchChatGroup.isChecked());

                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
