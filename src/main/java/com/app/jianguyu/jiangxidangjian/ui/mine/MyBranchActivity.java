/*
 * Shows the user's own party unit and links to related screens. initView sets the title and the
 * session's unit name, then asks the server whether that unit has upper and lower units; the "up"
 * and "down" entries, with their divider views, are only made visible when the answer says so. One
 * click handler routes each entry either to an activity or to an ARouter path, passing the
 * session's unit where the target needs it.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitLevelBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.branch.BranchCommitteeActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyUnitInfoActivity;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/base/myBranch")
public class MyBranchActivity extends BaseActivity {

    @BindView(R.id.tv_contacts_company)
    TextView tvContactsCompany;
    @BindView(R.id.tv_contacts_up)
    TextView tvContactsUp;
    @BindView(R.id.view_contacts_up)
    View viewContactsUp;
    @BindView(R.id.tv_contacts_down)
    TextView tvContactsDown;
    @BindView(R.id.view_contacts_down)
    View viewContactsDown;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("我的组织");
        tvContactsCompany.setText(UserSession.getInstance().getUnitName());
        // The request uses the session's user id, token and unit id. Its error callback changes
        // nothing, so the entries keep the visibility set by the layout.
        judgeUpAndDownUnit();
    }

    private void judgeUpAndDownUnit() {
        HttpSubscriber httpSubscriber = new HttpSubscriber<UnitLevelBean>(this) {

            @Override
            public void onSuccess(UnitLevelBean o) {
                showUnitLevel(o);
            }

            @Override
            public void onError(Throwable e) {
            }

            public void showUnitLevel(UnitLevelBean bean) {
                // Any non-zero flag counts as present; a zero flag leaves the text and its divider
                // as the layout defined them.
                if (bean.getHasUpper() != 0) {
                    tvContactsUp.setVisibility(View.VISIBLE);
                    viewContactsUp.setVisibility(View.VISIBLE);
                }
                if (bean.getHasDown() != 0) {
                    tvContactsDown.setVisibility(View.VISIBLE);
                    viewContactsDown.setVisibility(View.VISIBLE);
                }
            }
        };
        subscribeOn(ApiClient.getInstance().getCommunityInterface().judgeUpAndDownUnit(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUnitId()),
                httpSubscriber);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_my_branch;
    }


    /**
     * One method handles all six ids and tells them apart by view.getId().
     */
    @OnClick({R.id.img_back, R.id.tv_contacts_leader, R.id.tv_contacts_organization, R.id.tv_contacts_up, R.id.tv_contacts_down, R.id.tv_party_information})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_party_information:
                startActivity(new Intent(this, PartyUnitInfoActivity.class));
                break;
            case R.id.tv_contacts_leader:
                startActivity(new Intent(this, BranchCommitteeActivity.class));
                break;
            case R.id.tv_contacts_organization:
                // The people screen receives a one-entry name list plus the session unit's name
                // and id, with type 0.
                ArrayList<String> list = new ArrayList<>();
                list.add("通讯录");
                ARouter.getInstance().build("/base/unitPeople")
                        .withStringArrayList("unitNameList", list)
                        .withString("unitName", UserSession.getInstance().getUnitName())
                        .withString("unitId", UserSession.getInstance().getUnitId())
                        .withInt("type", 0)
                        .navigation();
                break;
            case R.id.tv_contacts_up:
                //上级组织
                ARouter.getInstance().build("/base/unitStructure")
                        .withInt("type", 1)
                        .navigation();
                break;
            // Both the upper and lower links open /base/unitStructure and differ only in type: 1
            // for upper units, 2 for lower ones.
            case R.id.tv_contacts_down:
                //下级组织架构
                ARouter.getInstance().build("/base/unitStructure")
                        .withInt("type", 2)
                        .navigation();
                break;
        }
    }
}
