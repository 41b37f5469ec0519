/*
 * Shows the branch-online screen: a four-column grid of PartAffairAdapter items under a fixed
 * title and a back button. initView sets the title, injects the routed signInfo, hands it to the
 * adapter, attaches the adapter and then asks the presenter to load data. Results come back
 * through notifyDataChanged, which swaps the adapter's list.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.PartAffairAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ExpandableListContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.BranchOnlinePresenter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.base.BaseActivity;

import java.util.List;

@Route(path = "/base/branchOnline")
public class BranchOnlineActivity extends BaseActivity<BranchOnlinePresenter> implements ExpandableListContract.ExpandableListView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set by ARouter injection from the "signInfo" extra; it stays null until initView calls
     * inject.
     */
    @Autowired
    SignInfo signInfo;

    PartAffairAdapter affairAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_branch_online;
    }

    @Override
    protected void initView(@Nullable Bundle b) {
        tvBarTitle.setText("支部在线");
        // Must run before setSignInfo below, or the adapter would receive a null signInfo.
        ARouter.getInstance().inject(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        affairAdapter = new PartAffairAdapter();
        affairAdapter.setSignInfo(signInfo);
        recyclerView.setAdapter(affairAdapter);
        mPresenter.loadBranchOnline();
    }


    @OnClick(R.id.img_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void notifyDataChanged(List<MultiItemEntity> multiItemEntityList) {
        // Replaces the whole list rather than appending, so each call shows only the latest
        // result.
        affairAdapter.setNewData(multiItemEntityList);
    }
}
