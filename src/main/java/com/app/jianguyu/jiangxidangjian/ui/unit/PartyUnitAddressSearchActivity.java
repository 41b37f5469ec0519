/*
 * Lets the user type a keyword, runs paged asynchronous AMap POI searches limited to the city from
 * the launching intent, and returns the tapped result's address, area code and coordinates to the
 * caller as RESULT_OK. Each text change resets to page 1 and starts a search, and each load-more
 * raises the page and searches again. onPoiSearched handles the responses from both paths. It
 * drops any response whose query string or page no longer matches the current text and page.
 * Otherwise it replaces the list on page 1, appends on later pages, and steps the page back after
 * a failed load-more.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支部搜索位置定位
 */
public class PartyUnitAddressSearchActivity extends BaseActivity implements
        PoiSearch.OnPoiSearchListener {

    /**
     * City applied to every query, read from the "city" extra; it is null when the caller sets no
     * such extra.
     */
    private String city;
    /**
     * 1-based page of the latest request; onPoiSearched compares it with each response's page to
     * discard late results.
     */
    private int page = 1;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    private RecyclerEmptyHelper emptyView;
    private PoiResultAdapter adapter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_unit_address_search;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        city = getIntent().getStringExtra("city");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiResultAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter data directly, with no header offset.
                PoiItem item = PartyUnitAddressSearchActivity.this.adapter.getData().get(position).getData();
                Intent intent = new Intent();
                // These four extras are the result the caller receives: address text, area code,
                // and longitude and latitude as doubles.
                intent.putExtra("address", PartyUnitAddressActivity.fullAddress(item));
                intent.putExtra("areaCode", item.getAdCode());
                intent.putExtra("longitude", item.getLatLonPoint().getLongitude());
                intent.putExtra("latitude", item.getLatLonPoint().getLatitude());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);


        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataText("暂无相关内容\n请换个关键字试试吧~")
                .setNoDataImage(R.drawable.ic_map_empty)
                .build();

        // Load-more stays off until a response for the current text arrives; pull-to-refresh is
        // never enabled here.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If this page fails, onPoiSearched steps page back so the next load-more asks for
                // the same page again.
                page++;
                searchPoi();
            }
        });

        emptyView.showBlank();
    }

    protected void searchPoi() {
        // Uses whatever the field holds at call time, filtered to three pipe-separated POI types,
        // limited to the city, 20 results per page; searchPOIAsyn reports back through
        // onPoiSearched.
        PoiSearch.Query poiQuery = new PoiSearch.Query(tvSearch.getText().toString(), "住宅区|学校|楼宇", city);
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @OnTextChanged(R.id.tv_search)
    void onTextChanged(CharSequence s) {
        // finishLoading runs first to stop any running indicator; showBlank comes last so it
        // replaces the no-data view that finishLoading shows when page is 1.
        if (TextUtils.isEmpty(s)) {
            refreshLayout.setEnableLoadMore(false);
            ivClearSearch.setVisibility(View.GONE);
            finishLoading();
            emptyView.showBlank();
        } else {
            // Old results are cleared at once and page resets to 1 so the response replaces the
            // list. Example: typing "ab" after page 3 of "a" sets page to 1, and a late page-3
            // reply for "a" then fails the query check.
            adapter.setNewData(new ArrayList<MultiItemResult<PoiItem>>());
            emptyView.showLoading();
            refreshLayout.setEnableLoadMore(false);
            ivClearSearch.setVisibility(View.VISIBLE);
            page = 1;
            searchPoi();
        }
    }

    @OnClick({R.id.iv_clear_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search:
                // The empty text fires onTextChanged, which returns the screen to its blank state.
                tvSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A reply that arrives after the field was cleared only keeps load-more off.
        if (TextUtils.isEmpty(tvSearch.getText().toString())) {
            refreshLayout.setEnableLoadMore(false);
            return;
        } else if (poiResult != null && poiResult.getQuery() != null
                && (!tvSearch.getText().toString().equals(poiResult.getQuery().getQueryString())
                || poiResult.getQuery().getPageNum() != page)) {
            // A response for an earlier keyword or page is dropped.
            return;
        } else {
            // A reply for the current text and page turns load-more on, whether it succeeded or
            // not.
            refreshLayout.setEnableLoadMore(true);
        }

        // A success with no POIs goes to finishLoading, which on page 1 shows the no-data view and
        // on later pages only stops the load-more indicator.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getQuery() != null) {
            List<PoiItem> items = poiResult.getPois();
            if (items != null && items.size() > 0) {
                List<MultiItemResult<PoiItem>> multiItemResults = new ArrayList<>();
                for (PoiItem item : items) {
                    // Type 1 is the only layout type registered in the adapter.
                    multiItemResults.add(new MultiItemResult<>(1, item, null));
                }

                if (page == 1) {
                    refreshLayout.finishRefresh();
                    adapter.setNewData(multiItemResults);
                    // The keyword is stored with the data so rows highlight the text that produced
                    // them.
                    adapter.setKeyword(tvSearch.getText().toString());
                } else {
                    refreshLayout.finishLoadMore();
                    adapter.addData(multiItemResults);
                }
            } else {
                finishLoading();
            }
        } else {
            finishLoading();
            // Example: page 3 fails, page becomes 2, and the next load-more requests 3 again; a
            // failed page 1 stays at 1.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Ends the current load for an empty or failed reply, showing the no-data view only on page 1.
     */
    private void finishLoading() {
        if (page == 1) {
            refreshLayout.finishRefresh();
            adapter.setNewData(new ArrayList<MultiItemResult<PoiItem>>());
            adapter.setKeyword(tvSearch.getText().toString());
            emptyView.showNoData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private class PoiResultAdapter extends BaseMultiItemQuickAdapter<MultiItemResult<PoiItem>, BaseViewHolder> {

        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        PoiResultAdapter() {
            super(new ArrayList<MultiItemResult<PoiItem>>());
            addItemType(1, R.layout.item_select_location);
            keyword = "";
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult<PoiItem> item) {
            int color = ContextCompat.getColor(mContext, R.color.color_0097ee);

            // Layout position minus header count gives the data index; with 20 rows and no header,
            // row 19 is last and hides its divider.
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1) {
                helper.setGone(R.id.divider, false);
            } else {
                helper.setGone(R.id.divider, true);
            }

            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.base_title_color));
            // The first match of the keyword in the title and in the address is drawn in the
            // accent color; an empty keyword comes from the constructor's default.
            helper.setText(R.id.tv_title, SpannableUtils.highlightFirstMatch(color, item.getData().getTitle(), keyword));
            // Same address as the click handler returns.
            helper.setText(R.id.tv_content, SpannableUtils.highlightFirstMatch(color, PartyUnitAddressActivity.fullAddress(item.getData()), keyword));
        }
    }
}
