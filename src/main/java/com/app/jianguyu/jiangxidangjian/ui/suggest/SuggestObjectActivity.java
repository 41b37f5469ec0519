/*
 * Screen laid out from activity_suggest_object, with rows, counts and labels for an organisation
 * selection and a member selection, plus back and confirm controls. Its click handler closes on
 * back without setting a result, so the caller receives the default RESULT_CANCELED. On confirm it
 * sets RESULT_OK before closing.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;

public class SuggestObjectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_select_org)
    RelativeLayout rlSelectOrg;
    @BindView(R.id.ll_select_org)
    LinearLayout llSelectOrg;
    @BindView(R.id.iv_select_org)
    ImageView ivSelectOrg;
    @BindView(R.id.tv_select_org_num)
    TextView tvSelectOrgNum;
    @BindView(R.id.tv_select_org_tips)
    TextView tvSelectOrgTips;
    @BindView(R.id.tv_select_org_please)
    TextView tvSelectOrgPlease;

    @BindView(R.id.tv_selected_org_show)
    TextView tvSelectedOrgShow;
    @BindView(R.id.rl_select_member)
    RelativeLayout rlSelectMember;
    @BindView(R.id.ll_select_member)
    LinearLayout llSelectMember;
    @BindView(R.id.iv_select_member)
    ImageView ivSelectMember;
    @BindView(R.id.tv_select_member_num)
    TextView tvSelectMemberNum;

    @BindView(R.id.tv_select_member_please)
    TextView tvSelectMemberPlease;

    @BindView(R.id.tv_selected_member_show)
    TextView tvSelectedMemberShow;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_suggest_object;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * ButterKnife routes clicks on these four ids here; the switch decides per id.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.rl_select_org, R.id.rl_select_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the result as RESULT_CANCELED for the caller.
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_select_org://选择组织
                break;
            case R.id.rl_select_member:
                break;
            case R.id.tv_confirm://确定
                // Sets RESULT_OK with an intent that carries no extras and closes the screen.
                setResult(RESULT_OK, new Intent(SuggestObjectActivity.this, SuggestActivity.class));
                // Runs after setResult, so the caller's onActivityResult receives RESULT_OK.
                finish();
                break;
        }
    }
}
