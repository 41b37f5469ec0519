/*
 * Shows the AddressItem list passed in the intent in a RecyclerView, reusing ScrollDownFragment's
 * adapter. Rows are built from the sorted list, so a row's position indexes straight into it.
 * Tapping a row finishes with that item as the result, and tapping the guide child view opens the
 * navigation dialog for it.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.map.ScrollDownFragment.AddressItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places of one tapped map cluster (extra "list"), nearest first. Picking one returns it as
 * "select"; the guide button gives directions from "curLatLng".
 */
public class MapDetailListActivity extends BaseActivity {

    @Override
    protected int setLayoutID() {
        return R.layout.activity_map_detail_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ArrayList<AddressItem> list = getIntent().getParcelableArrayListExtra("list");
        final LatLng curLatLng = getIntent().getParcelableExtra("curLatLng");
        // Sorts in place by AddressItem's natural ordering before the rows are built, so row order
        // follows it.
        Collections.sort(list);
        final List<MultiItemResult> rows = new ArrayList<>();
        for (AddressItem item : list) {
            // Every row uses item type 0 and carries the AddressItem as its data, which both click
            // handlers cast back.
            rows.add(new MultiItemResult(0, item, null));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ScrollDownFragment.ScrollDownAdapter adapter = new ScrollDownFragment.ScrollDownAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(rows);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns RESULT_OK with the tapped item under "select", and the activity closes
                // right after.
                setResult(RESULT_OK, new Intent().putExtra("select", (AddressItem) rows.get(position).getData()));
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressItem item = (AddressItem) rows.get(position).getData();
                // Directions run from curLatLng, the point passed in by the caller, to the item's
                // location, labelled with its name.
                MapNavigator.showNavigationDialog(MapDetailListActivity.this, curLatLng, item.location, item.name);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
