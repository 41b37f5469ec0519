/*
 * Shows one party member's details. initView sets the title, injects the routed userId, then
 * requests that member's record for the session's account and unit. On success the callback writes
 * ten MemberInfoBean fields into the bound text views; on failure it shows a toast. The back
 * button finishes the activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.user.MemberInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.evverio.component.base.BaseActivity;

@Route(path = "/base/memberInfo")
public class MemberInfoActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_party_birth)
    TextView tvPartyBirth;
    @BindView(R.id.tv_regular_time)
    TextView tvRegularTime;
    @BindView(R.id.tv_education)
    TextView tvEducation;

    /**
     * Filled by ARouter from the "userId" extra during initView; it must be set before the
     * request, which sends it as the third argument.
     */
    @Autowired
    String userId;

    @Override
    protected void initView(@Nullable Bundle b) {
        tvBarTitle.setText("查看党员");
        // Injection has to precede unitMemberInfoDetail, otherwise the request would carry a null
        // userId.
        ARouter.getInstance().inject(this);
        // Runs once per creation; nothing here reloads the details.
        unitMemberInfoDetail();
    }

    private void unitMemberInfoDetail() {
        // The account and unit ids come from the UserSession singleton, so the lookup is scoped to
        // the current session's unit.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().unitMemberInfoDetail(UserSession.getInstance().getAccountId(), UserSession.getInstance().getUnitId(), userId), new HttpSubscriber<MemberInfoBean>(this) {
            @Override
            public void onSuccess(MemberInfoBean o) {
                showMemberInfo(o);
            }

            // Failures show a short message, and every field keeps the text from the layout.
            @Override
            public void onError(Throwable e) {
                Toast.makeText(MemberInfoActivity.this, "党员信息加载失败", Toast.LENGTH_SHORT).show();
            }

            // Each getter's value goes straight into its view, so null shows as empty text;
            // tvPartyBirth takes the join time and tvRegularTime the positive time.
            public void showMemberInfo(MemberInfoBean memberInfoBean) {
                tvName.setText(memberInfoBean.getUserName());
                tvPhone.setText(memberInfoBean.getPhone());
                tvIdCard.setText(memberInfoBean.getUserIdCard());
                tvSex.setText(memberInfoBean.getUserSex());
                tvUnit.setText(memberInfoBean.getUnitName());
                tvRole.setText(memberInfoBean.getUserTypeName());
                tvBirth.setText(memberInfoBean.getBirthTime());
                tvPartyBirth.setText(memberInfoBean.getJoinTime());
                tvRegularTime.setText(memberInfoBean.getPositiveTime());
                tvEducation.setText(memberInfoBean.getUserEducationName());
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_member_info;
    }
}
