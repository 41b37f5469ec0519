/*
 * Screen at the /base/orgHome route that shows organisation work entries in a four-column grid.
 * initView picks the bar title from the user's admin code, injects signInfo from the intent, hands
 * it to the adapter and asks the presenter to load data. The presenter's answer comes back through
 * notifyDataChanged, which replaces the adapter's list.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.MultiItemListContract;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.PartAffairAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.OrgHomePresenter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.base.BaseActivity;

import java.util.List;

@Route(path = "/base/orgHome")
public class OrgHomeActivity extends BaseActivity<OrgHomePresenter> implements
        MultiItemListContract.MultiItemListView {
    @Autowired
    SignInfo signInfo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    PartAffairAdapter affairAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_branch_online;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String orgAdminCode = UserSession.getInstance().getOrgAdminCode();
        // Compared against one fixed code; any other code, empty included, gets the second title.
        if (orgAdminCode.equals("A0052D")) {
            tvBarTitle.setText("党建工作");
        } else {
            tvBarTitle.setText("组织工作");
        }

        // Must come before setSignInfo below, or the adapter would receive signInfo before the
        // intent value is filled in.
        ARouter.getInstance().inject(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        affairAdapter = new PartAffairAdapter();
        affairAdapter.setSignInfo(signInfo);
        recyclerView.setAdapter(affairAdapter);

        // Called last so the adapter already exists when notifyDataChanged delivers the list.
        mPresenter.loadOrgHomeData();
    }

    @OnClick(R.id.img_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void notifyDataChanged(List<MultiItemEntity> dataList) {
        affairAdapter.setNewData(dataList);
    }

}
