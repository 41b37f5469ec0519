/*
 * Loads the units through the presenter and shows their names in a list, routing a tapped unit to
 * /base/myOrganization. initView builds the RecyclerView and adapter first, then asks the
 * presenter for the list. The presenter answers through getUnitListSuc, which fills the adapter.
 * The adapter field is shared by the click listener and that callback, so it is created before
 * getUnitList is called.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.map.SelectUnitBean;
import com.app.jianguyu.jiangxidangjian.ui.map.contract.SelectUnitContract;
import com.app.jianguyu.jiangxidangjian.ui.map.presenter.SelectUnitPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;

import java.util.List;

/**
 * The user's organisations; picking one opens its dashboard.
 */
@Route(path = "/base/selectUnit")
public class SelectUnitActivity extends BaseActivity<SelectUnitPresenter> implements SelectUnitContract.SelectUnitView {

    /**
     * Created in initView and used later by both the row click listener and getUnitListSuc.
     */
    private BaseQuickAdapter<SelectUnitBean, BaseViewHolder> adapter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_select_unit;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SelectUnitBean, BaseViewHolder>(R.layout.item_select_unit) {
            @Override
            protected void convert(BaseViewHolder helper, SelectUnitBean item) {
                helper.setText(R.id.tv_unit_name, item.getUnitName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                SelectUnitBean unit = adapter.getItem(position);
                // Uses this activity as the navigation context without finishing it, so Back
                // returns to this list.
                ARouter.getInstance().build("/base/myOrganization")
                        .withString("unitId", unit.getUnitId())
                        .withString("permissionId", unit.getPermissionId())
                        .navigation(SelectUnitActivity.this);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so the adapter already exists when the result arrives.
        mPresenter.getUnitList();
    }

    @Override
    public void getUnitListSuc(List<SelectUnitBean> units) {
        // Replaces the whole list rather than appending, so a repeated call shows only the latest
        // result.
        adapter.setNewData(units);
    }
}
