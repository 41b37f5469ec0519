/*
 * Shows three on/off switches for work-related settings and sends their final states back to the
 * screen that opened it. initView reads the starting states from the launching Intent, sets the
 * switches from them, then adds listeners that copy each later change into the matching Boolean
 * field. Tapping a switch's row flips that switch, and the switch's listener updates the field in
 * turn. The confirm button returns the three fields as extras with RESULT_OK; the back icon closes
 * the screen without setting a result.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * @Description: 工作-更多设置页面
 */
public class WorkMoreSettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.switch_relate_to_life)
    SwitchButton switchRelateToLife;
    @BindView(R.id.rl_relate_to_life)
    RelativeLayout rlRelateToLife;
    @BindView(R.id.switch_push_notice)
    SwitchButton switchPushNotice;
    @BindView(R.id.rl_push_notice)
    RelativeLayout rlPushNotice;
    @BindView(R.id.switch_sms_notice)
    SwitchButton switchSmsNotice;
    @BindView(R.id.rl_sms_notice)
    RelativeLayout rlSmsNotice;
    /**
     * Set to this activity in initView and not read anywhere else in this class.
     */
    private Context context;
    /**
     * 联系群众生活开关状态
     */
    private Boolean relateLifeStatus;
    /**
     * APP内消息通知开关状态
     */
    private Boolean appPushStatus;
    /**
     * 短信通知开关状态
     */
    private Boolean smsNoticeStatus;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_work_more_setting;
    }

    /**
     * The fields read here must be filled by the binding before this method runs, because tvTitle
     * and the switches are used directly.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = this;
        tvTitle.setText(getString(R.string.more_setting_string));
        Intent intent = getIntent();
        // Defaults when an extra is absent: relate-to-life and SMS start off, app push starts on.
        relateLifeStatus = intent.getBooleanExtra("relate_life_status", false);
        appPushStatus = intent.getBooleanExtra("app_push_status", true);
        smsNoticeStatus = intent.getBooleanExtra("sms_notice_status", false);
        // The switches are set before any listener is attached, so these initial values never pass
        // through the listeners; the fields already hold them.
        switchRelateToLife.setChecked(relateLifeStatus);
        switchPushNotice.setChecked(appPushStatus);
        switchSmsNotice.setChecked(smsNoticeStatus);
        // Each listener keeps its status field in step with the switch, whether the user drags the
        // switch or a row tap calls setChecked below.
        switchRelateToLife.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                relateLifeStatus = isChecked;
            }
        });
        switchPushNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPushStatus = isChecked;
            }
        });
        switchSmsNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    smsNoticeStatus = true;
                } else {
                    smsNoticeStatus = false;
                }
            }
        });
    }


    /**
     * Rows toggle their switch; setChecked fires the listener, so for example a tap on
     * rl_sms_notice while the switch is off sets it on and smsNoticeStatus becomes true.
     */
    @OnClick({R.id.iv_back, R.id.rl_relate_to_life, R.id.rl_push_notice, R.id.rl_sms_notice, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Finishing here sets no result, so the caller gets Android's default
                // RESULT_CANCELED and no extras.
                finish();
                break;
            case R.id.rl_relate_to_life:
                if (switchRelateToLife.isChecked()) {
                    switchRelateToLife.setChecked(false);
                } else {
                    switchRelateToLife.setChecked(true);
                }
                break;
            case R.id.rl_push_notice:
                if (switchPushNotice.isChecked()) {
                    switchPushNotice.setChecked(false);
                } else {
                    switchPushNotice.setChecked(true);
                }
                break;
            case R.id.rl_sms_notice:
                if (switchSmsNotice.isChecked()) {
                    switchSmsNotice.setChecked(false);
                } else {
                    switchSmsNotice.setChecked(true);
                }
                break;
            // The extras use the same keys that initView reads, so a caller can pass these values
            // back in on its next launch.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("relate_life_status", relateLifeStatus);
                intent.putExtra("app_push_status", appPushStatus);
                intent.putExtra("sms_notice_status", smsNoticeStatus);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
