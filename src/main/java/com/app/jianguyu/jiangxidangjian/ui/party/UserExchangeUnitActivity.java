/*
 * Lets the user pick one unit from a list passed in by the caller and returns the choice. initView
 * reads the unit list and the current unit id from the intent and looks up the current unit's
 * name. initData shows the list and colors the selected unit differently. Tapping a row moves the
 * selection, and confirm sends the selected id and name back as the result.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.user.UserUnitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

public class UserExchangeUnitActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_belong_unit)
    RecyclerView rcvBelongUnit;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private BaseQuickAdapter<UserUnitBean, BaseViewHolder> adapter;
    private ArrayList<UserUnitBean> unitList;
    /**
     * The selected unit. Both fields change together on a row tap and are returned on confirm.
     */
    private String currentUnitId, currentUnitName;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_user_exchange_unit;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("exchange_unit");
        currentUnitId = intent.getStringExtra("current_unit_id");
        // The list sits in a Bundle under the key exchange_unit, and that Bundle is stored in the
        // intent under the same key.
        unitList = bundle.getParcelableArrayList("exchange_unit");
        if (unitList != null) {
            for (UserUnitBean unit : unitList) {
                // TextUtils.equals also matches two nulls. If no unit matches, currentUnitName
                // stays null and is returned as null on confirm unless a row is tapped first.
                if (TextUtils.equals(currentUnitId, unit.getUnit_id())) {
                    currentUnitName = unit.getUnit_name();
                    break;
                }
            }
        }
        tvTitle.setText(R.string.select_org);
        rcvBelongUnit.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new BaseQuickAdapter<UserUnitBean, BaseViewHolder>(R.layout.item_exchange_unit, unitList) {
            @Override
            protected void convert(BaseViewHolder helper, UserUnitBean item) {
                // The highlight color marks the selected unit, and every other row gets the
                // default color.
                if (currentUnitId.equals(item.getUnit_id())) {
                    helper.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.color_0097ee));
                } else {
                    helper.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.center_color));
                }
                helper.setText(R.id.tv_unit_name, item.getUnit_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentUnitId = unitList.get(position).getUnit_id();
                currentUnitName = unitList.get(position).getUnit_name();
                // Rebinds all rows so the old selection loses its highlight and the new one gains
                // it.
                UserExchangeUnitActivity.this.adapter.notifyDataSetChanged();
            }
        });
        rcvBelongUnit.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("current_unit_id", currentUnitId);
                // Returns RESULT_OK with current_unit_id and current_unit_name. The back button
                // finishes without setting a result, which leaves the default canceled result.
                intent.putExtra("current_unit_name", currentUnitName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
