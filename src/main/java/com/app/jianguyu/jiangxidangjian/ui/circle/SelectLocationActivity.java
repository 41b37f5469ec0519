/*
 * Lets the user pick a place and hands it back to the caller as a result intent with "title",
 * "snippet" and "LatLonPoint" extras. On start, an AMap location fix fills city, currentPoint and
 * currentPoi, and then searchPois runs a POI search limited to that city. When a point is known,
 * the search is also limited to 10 km around it. Typing in the search box re-runs the search.
 * onPoiSearched drops answers for older queries and fills the shared results list through
 * showPoiResults, while onGetInputtips fills the same list from the retry path. Each row carries a
 * tag (1 no-location row, 2 PoiItem, 3 Tip), and both the click handler and ResultAdapter switch
 * on it.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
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
import com.evverio.component.view.round.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends BaseActivity implements AMapLocationListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.ll_search)
    RoundConstraintLayout llSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.divider_top)
    View dividerTop;
    /**
     * Holds the results list by reference, so refills are done in place on that list followed by
     * notifyDataSetChanged.
     */
    private ResultAdapter adapter;
    /**
     * Both are created in initLocation; onDestroy and the retry and text handlers call
     * locationClient without a null check, so initLocation must run first.
     */
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Query of the most recent POI search; onPoiSearched compares each answer's query with it to
     * discard answers for earlier text.
     */
    private PoiSearch.Query poiQuery;
    /**
     * Rows shown by the adapter; every callback clears it and rebuilds it rather than replacing
     * the list.
     */
    private List<MultiItemResult> results;
    /**
     * 当前页面
     */
    private int pageIndex = 0;
    /**
     * 所在城市
     */
    private String city;
    /**
     * 当前位置
     */
    private LatLonPoint currentPoint;
    /**
     * 当前位置信息
     */
    private PoiItem currentPoi;
    /**
     * Overlay over the list that shows loading, no data or failure; release() removes it once rows
     * are available.
     */
    private RecyclerEmptyHelper placeholderView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Starts the first location fix; its callback, onLocationChanged, leads to searchPois and
        // so to the first list.
        initLocation();
        results = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter(results);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tag 1 finishes without setResult, so the caller gets RESULT_CANCELED and no
                // extras; tags 2 and 3 return the chosen place.
                switch ((int) results.get(position).getTag()) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        // Also covers the current-location row, whose title is province plus city
                        // and whose snippet is the composed street address.
                        PoiItem data = ((PoiItem) results.get(position).getData());
                        Intent intent = new Intent();
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("snippet", data.getSnippet());
                        intent.putExtra("LatLonPoint", data.getLatLonPoint());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 3:
                        Tip tip = (Tip) results.get(position).getData();
                        Intent tipIntent = new Intent();
                        tipIntent.putExtra("title", tip.getName());
                        // Falls back to the district when the tip has no address, matching the
                        // text ResultAdapter shows for the row.
                        if (TextUtils.isEmpty(tip.getAddress())) {
                            tipIntent.putExtra("snippet", tip.getDistrict());
                        } else {
                            tipIntent.putExtra("snippet", tip.getAddress());
                        }
                        tipIntent.putExtra("LatLonPoint", tip.getPoint());
                        setResult(RESULT_OK, tipIntent);
                        finish();
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        placeholderView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setCentered(false)
                .setNoDataText("暂无地址信息~")
                .setFailureText("获取位置信息失败，点击重试")
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        placeholderView.showLoading();
                        if (TextUtils.isEmpty(etSearch.getText().toString())) {
                            locationClient.startLocation();
                        } else {
                            InputtipsQuery inputquery = new InputtipsQuery(etSearch.getText().toString(), city);
                            inputquery.setCityLimit(true);
                            Inputtips inputTips = new Inputtips(SelectLocationActivity.this, inputquery);
                            inputTips.setInputtipsListener(SelectLocationActivity.this);
                            inputTips.requestInputtipsAsyn();
                        }
                    }
                }).build();
        // Shows the soft keyboard and hides it at once, leaving it closed when the page opens.
        flashSoftInput(etSearch);
        // Loading stays visible until the first location or search callback replaces it.
        placeholderView.showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initLocation.
        locationClient.onDestroy();
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The option object must be set on the client before startLocation for high-accuracy mode
        // to apply to this fix.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // 先显示再立即隐藏软键盘
    private void flashSoftInput(View v) {
        // getSystemService can return null, in which case the keyboard is left alone.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    @OnTextChanged(R.id.et_search)
    void onTextChanged(CharSequence text) {
        // Every edit, including clearing by the clear button, shows loading until the matching
        // callback arrives.
        placeholderView.showLoading();
        // Empty text restores the title bar and hides cancel and clear. While city is still null,
        // no fix has succeeded yet, so location is tried again; otherwise nearby POIs are reloaded
        // with an empty keyword.
        if (TextUtils.isEmpty(text)) {
            dividerTop.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            imgClear.setVisibility(View.GONE);
            if (city == null) {
                locationClient.startLocation();
            } else {
                searchPois();
            }
        } else {
            // Non-empty text swaps the title bar for the cancel and clear controls and searches
            // with the typed keyword.
            dividerTop.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            imgClear.setVisibility(View.VISIBLE);
            searchPois();
        }
    }

    @OnClick({R.id.img_back, R.id.img_clear, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_clear:
                // Setting empty text fires onTextChanged, which brings back the title bar and the
                // nearby list.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        results.clear();
        if (list != null && list.size() > 0) {
            placeholderView.release();
            for (Tip tip : list) {
                results.add(new MultiItemResult<>(1, tip, 3));
            }
        } else {
            placeholderView.showNoData();
        }
        adapter.setKeyword(etSearch.getText().toString());
        adapter.notifyDataSetChanged();
    }

    protected void searchPois() {
        // Always requests page 0, so at most the first 100 matches are shown.
        pageIndex = 0;
        poiQuery = new PoiSearch.Query(etSearch.getText().toString(), "汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(100);
        poiQuery.setPageNum(pageIndex);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // Without a fix there is no bound and only the city limit applies; with one, results are
        // kept within a 10000 m radius of the last fix.
        if (currentPoint != null)
            poiSearch.setBound(new PoiSearch.SearchBound(currentPoint, 10000, true));
        // The answer arrives in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts only with error code 0 and a non-empty city. Once city is set, emptying the
        // box searches directly instead of restarting location.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getCity())) {

            city = aMapLocation.getCity();
            currentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Parts are joined with no separators, for example province, city, district, street
            // and number run together.
            String address = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
            // Builds the current-location row: the first argument is the fixed id "regeo", the
            // title is province plus city, and the snippet is the full address.
            currentPoi = new PoiItem("regeo", currentPoint, aMapLocation.getProvince() + aMapLocation.getCity(), address);

            searchPois();
        } else {
            placeholderView.showFailure();
        }
        // Location is one-shot, stopped after every callback whether it failed or not; retry and
        // the empty-text path restart it.
        if (locationClient != null)
            locationClient.stopLocation();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A late answer for an earlier keyword is dropped; searchPois replaces poiQuery each time.
        if (poiResult != null && poiResult.getQuery() != null && !poiResult.getQuery().equals(poiQuery)) {
            return;
        }
        // 1000 is the only success code. Any other code clears the list and shows the failure state.
        if (i == 1000 && poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            // A successful search with no POIs empties the list and shows the no-data state
            // instead of failure.
            if (poiItems != null && poiItems.size() > 0) {
                showPoiResults(poiItems);
                placeholderView.release();
            } else {
                results.clear();
                adapter.setKeyword(etSearch.getText().toString());
                adapter.notifyDataSetChanged();
                placeholderView.showNoData();
            }
        } else {
            results.clear();
            adapter.setKeyword(etSearch.getText().toString());
            adapter.notifyDataSetChanged();
            placeholderView.showFailure();
        }
    }

    private void showPoiResults(List<PoiItem> list) {
        // With an empty box, the no-location row and, if a fix exists, the current place come
        // first. For example, 5 POIs with a fix give 7 rows: no-location, current place, then the
        // 5 POIs.
        results.clear();
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            results.add(new MultiItemResult<>(1, "", 1));
            if (currentPoi != null) {
                results.add(new MultiItemResult<>(1, currentPoi, 2));
            }
        }
        for (PoiItem item : list) {
            results.add(new MultiItemResult<>(1, item, 2));
        }
        // Keyword is updated before notifying so rebinding highlights the current text.
        adapter.setKeyword(etSearch.getText().toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Uses one layout for every row; what each row shows depends on its tag.
     */
    private class ResultAdapter extends BaseMultiItemQuickAdapter {

        /**
         * Current search text used for highlighting; starts empty.
         */
        private String keyword;

        ResultAdapter(List<MultiItemResult> data) {
            super(data);
            addItemType(1, R.layout.item_select_location);
            keyword = "";
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemResult) item);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, MultiItemResult multiItemResult) {
            // Accent color passed to the highlight helper for tag 2 and 3 rows.
            int color = ContextCompat.getColor(mContext, R.color.color_0097ee);
            // Subtracting header views turns the layout position into a data index; the divider is
            // hidden only on the last row. For example, with 7 rows and no headers, position 6
            // hides it.
            if (baseViewHolder.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1) {
                baseViewHolder.setGone(R.id.divider, false);
            } else {
                baseViewHolder.setGone(R.id.divider, true);
            }
            switch ((int) multiItemResult.getTag()) {
                case 1:
                    // Fixed text in the accent color, with the content line hidden.
                    baseViewHolder.setText(R.id.tv_title, "不显示位置");
                    baseViewHolder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_0097ee));
                    baseViewHolder.setGone(R.id.tv_content, false);
                    break;
                case 2:
                    // The title color is reset because holders are reused; a holder that last
                    // showed tag 1 would otherwise keep the accent color.
                    baseViewHolder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.base_title_color));
                    baseViewHolder.setText(R.id.tv_title, SpannableUtils.highlightFirstMatch(color, ((PoiItem) multiItemResult.getData()).getTitle(), keyword));
                    baseViewHolder.setText(R.id.tv_content, SpannableUtils.highlightFirstMatch(color, ((PoiItem) multiItemResult.getData()).getSnippet(), keyword));
                    // Shows the content line again, since a reused holder may have hidden it for
                    // tag 1.
                    baseViewHolder.setGone(R.id.tv_content, true);
                    break;
                case 3:
                    baseViewHolder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.base_title_color));
                    baseViewHolder.setText(R.id.tv_title, SpannableUtils.highlightFirstMatch(color, ((Tip) multiItemResult.getData()).getName(), keyword));
                    // Same address-or-district fallback as the click handler uses for the returned
                    // snippet.
                    if (TextUtils.isEmpty(((Tip) multiItemResult.getData()).getAddress())) {
                        baseViewHolder.setText(R.id.tv_content, SpannableUtils.highlightFirstMatch(color, ((Tip) multiItemResult.getData()).getDistrict(), keyword));
                    } else {
                        baseViewHolder.setText(R.id.tv_content, SpannableUtils.highlightFirstMatch(color, ((Tip) multiItemResult.getData()).getAddress(), keyword));
                    }
                    baseViewHolder.setGone(R.id.tv_content, true);
                    break;
            }
        }

        /**
         * Callers set this before notifyDataSetChanged; changing it alone does not redraw rows.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
