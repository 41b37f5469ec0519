/*
 * Lets the user pick either notification channels or a notice's visibility range, depending on the
 * "type" extra, and returns the choice to the caller as an activity result. The two static
 * starters pack the current booleans into the intent, using request codes from NewNoticeActivity.
 * initView reads them back, relabels the shared rows, sets the switches and then attaches the
 * listeners that keep the choices exclusive. initData asks the presenter for isDzbMem, and its
 * callbacks grey out two rows and relax exclusivity; the confirm click returns the flags under the
 * same keys used on the way in.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.CheckDzbBean;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.DzbCheckContract;
import com.app.jianguyu.jiangxidangjian.ui.notice.presenter.DzbMemCheckPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Description: 设置提醒范围和类型
 */
@Route(path = "/base/noticeSetting")
public class NoticeSettingActivity extends BaseActivity implements DzbCheckContract.CheckView {

    @BindView(R.id.tv_bar_title)
    TextView tvSettingTitle;
    @BindView(R.id.tv_setting_num1_txt)
    TextView tvSettingNum_1;
    @BindView(R.id.tv_setting_num2_txt)
    TextView tvSettingNum_2;
    @BindView(R.id.switch_app_inner)
    SwitchButton appInnerSwitchButton;
    @BindView(R.id.switch_sms_notice)
    SwitchButton smsSwitchButton;
    @BindView(R.id.app_inner_layout)
    RelativeLayout rlAppInnerLayout;
    @BindView(R.id.app_inner_line_view)
    View lineView;
    @BindView(R.id.switch_app_join)
    SwitchButton appJoinSwitchButton;
    @BindView(R.id.app_join_layout)
    RelativeLayout appJoinLayout;

    @BindView(R.id.ll_dzb_please_tips)
    LinearLayout llDzbPleaseTips;

    /**
     * These mirror the three switches: isALlRange the join switch, isRange the inner switch and
     * isNextRange the SMS switch. isDzbMem is false until onCheckSuccess reports 1.
     */
    private boolean isALlRange,isRange, isNextRange, isDzbMem;
    /**
     * The same key strings name the extras both on the incoming intent and on the returned result,
     * so callers read results with the keys they sent.
     */
    private static String allCompany = "allCompany";
    private static String company = "company";
    private static String nextCompany = "nextCompany";
    private static String appPushState = "appPushState";
    private static String smsState = "smsState";

    /**
     * Either "1" for channel mode or anything else, including null when the extra is absent, for
     * range mode.
     */
    private String type = "";

    @Presenter
    DzbMemCheckPresenter dzbMemCheckPresenter;


    public static void startNoticeSettingAct(Activity activity, Boolean appPushState, Boolean smsState) {
        Intent intent = new Intent(activity, NoticeSettingActivity.class);
        // Qualified with the class name because the Boolean parameters shadow the static key
        // fields of the same names.
        intent.putExtra(NoticeSettingActivity.appPushState, appPushState);
        intent.putExtra(NoticeSettingActivity.smsState, smsState);
        intent.putExtra("type", "1");
        activity.startActivityForResult(intent, NewNoticeActivity.SET_NOTICE_MORE);
    }

    public static void startNoticeRangeAct(Activity activity, Boolean allCompanyState, Boolean companyState, Boolean nextCompanyState) {
        Intent intent = new Intent(activity, NoticeSettingActivity.class);
        intent.putExtra(NoticeSettingActivity.allCompany, allCompanyState);
        intent.putExtra(NoticeSettingActivity.company, companyState);
        intent.putExtra(NoticeSettingActivity.nextCompany, nextCompanyState);
        intent.putExtra("type", "2");
        activity.startActivityForResult(intent, NewNoticeActivity.SET_NOTICE_EXECUTOR);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            // A null type falls to the range branch, as does any value other than "1".
            if (type != null && type.equals("1")) {
                tvSettingTitle.setText(R.string.more_setting_string);
                tvSettingNum_1.setText(R.string.app_inner_notice_string);
                tvSettingNum_2.setText(R.string.sms_notice_string);
                // In channel mode the inner switch holds the app push state and the SMS switch
                // holds the SMS state, so isRange and isNextRange carry those meanings here.
                isRange = intent.getBooleanExtra(appPushState, false);
                appInnerSwitchButton.setChecked(isRange);
                isNextRange = intent.getBooleanExtra(smsState, false);
                smsSwitchButton.setChecked(isNextRange);

                // Channel mode hides rlAppInnerLayout, the line view and appJoinLayout; range mode
                // below shows them.
                rlAppInnerLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                appJoinLayout.setVisibility(View.GONE);

            } else {
                tvSettingTitle.setText(R.string.notice_range_string);
                tvSettingNum_1.setText(R.string.this_company_see_string);
                tvSettingNum_2.setText(R.string.this_companyall_see_string);

                // Missing extras default to false, so a caller that passes nothing opens with
                // every switch off.
                isRange = intent.getBooleanExtra(company, false);
                appInnerSwitchButton.setChecked(isRange);

                isNextRange = intent.getBooleanExtra(nextCompany, false);
                smsSwitchButton.setChecked(isNextRange);

                rlAppInnerLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                appJoinLayout.setVisibility(View.VISIBLE);

                isALlRange = intent.getBooleanExtra(allCompany, false);
                appJoinSwitchButton.setChecked(isALlRange);

            }
        }

        // Listeners are attached only after the initial setChecked calls above, so restoring the
        // caller's state does not trigger the exclusivity rules.
        appJoinSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning a switch off only clears its own flag. Turning one on can switch others
                // off, and their listeners then run with false and clear their flags too.
                if (isChecked) {
                    isALlRange = true;
                    // Exclusive with the other switches unless the user is a branch member
                    if (!isDzbMem) {
                        smsSwitchButton.setChecked(false);
                        appInnerSwitchButton.setChecked(false);
                    }
                } else {
                    isALlRange = false;
                }
            }
        });

        appInnerSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRange = true;
                    // The inner and SMS switches always exclude each other; only the join switch
                    // is spared when isDzbMem. Example: with isDzbMem false, turning inner on
                    // turns SMS and join off, leaving isRange true and the other two flags false.
                    smsSwitchButton.setChecked(false);
                    if (!isDzbMem) {
                        appJoinSwitchButton.setChecked(false);
                    }
                } else {
                    isRange = false;
                }
            }
        });

        smsSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNextRange = true;
                    appInnerSwitchButton.setChecked(false);
                    if (!isDzbMem) {
                        appJoinSwitchButton.setChecked(false);
                    }
                } else {
                    isNextRange = false;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The answer comes back through onCheckSuccess or onCheckFail. Before that, isDzbMem is
        // false and all three switches exclude each other.
        dzbMemCheckPresenter.isDzbMem();
    }

    @OnClick({R.id.img_back, R.id.img_bar_right, R.id.switch_app_inner, R.id.switch_sms_notice, R.id.switch_app_join})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
                Intent backIntent = new Intent();
                // Channel mode returns its two flags unchecked, so both off is an accepted result.
                if (!TextUtils.isEmpty(type) && type.equals("1")) {
                    backIntent.putExtra(appPushState, isRange);
                    backIntent.putExtra(smsState, isNextRange);
                } else {
                    // Range mode rejects an empty selection: it shows the toast and keeps the
                    // screen open without setting a result.
                    if (!isALlRange && !isRange && !isNextRange) {
                        ToastUtils.showToast(this, "您未选择通知范围");
                        return;
                    }

                    backIntent.putExtra(allCompany, isALlRange);
                    backIntent.putExtra(company, isRange);
                    backIntent.putExtra(nextCompany, isNextRange);
                }

                // Finishing through back leaves the result as RESULT_CANCELED, so only this path
                // reports a choice.
                setResult(Activity.RESULT_OK, backIntent);
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckSuccess(CheckDzbBean bean) {
        // Only the value 1 counts as isDzbMem; any other value takes the else branch and restores
        // the enabled look.
        int isDzb = bean.getOpenDzb();

        int enabledColor = getResources().getColor(R.color.color_black_333333);
        int disabledColor = getResources().getColor(R.color.color_grey_999999);

        if (1 == isDzb) {
            isDzbMem = true;
            llDzbPleaseTips.setVisibility(View.VISIBLE);
            tvSettingNum_1.setTextColor(disabledColor);
            tvSettingNum_2.setTextColor(disabledColor);
            // Only the inner and SMS switches are made unclickable. The join switch keeps working,
            // and with isDzbMem true its changes no longer reset them.
            appInnerSwitchButton.setClickable(false);
            smsSwitchButton.setClickable(false);

        } else {
            isDzbMem = false;
            llDzbPleaseTips.setVisibility(View.GONE);
            tvSettingNum_1.setTextColor(enabledColor);
            tvSettingNum_2.setTextColor(enabledColor);
            appInnerSwitchButton.setClickable(true);
            smsSwitchButton.setClickable(true);
        }

    }

    @Override
    public void onCheckFail(Throwable e) {
        // Applies the same locked look as the value-1 case but leaves isDzbMem unchanged, so the
        // switch listeners keep their exclusive behavior.
        Log.d("CHECK_DZB", "onCheckFail: ");
        int disabledColor = getResources().getColor(R.color.color_grey_999999);

        llDzbPleaseTips.setVisibility(View.VISIBLE);
        tvSettingNum_1.setTextColor(disabledColor);
        tvSettingNum_2.setTextColor(disabledColor);
        appInnerSwitchButton.setClickable(false);
        smsSwitchButton.setClickable(false);
    }
}
