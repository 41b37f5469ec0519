/*
 * Lets the user search map places by keyword and hands the chosen text or place back to the
 * calling activity. With an empty search field the list shows recent entries, stored as JSON under
 * the key mapSearchHistory in shared preferences. Typing swaps the list for results the presenter
 * delivers through showSearchResults, and load-more asks for further pages. One adapter shows both
 * history rows and search results, and row positions match the history list only while history is
 * shown. Picking a row or submitting the text records it in history, puts the result into an
 * intent and finishes.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.map.contract.MapContract;
import com.app.jianguyu.jiangxidangjian.ui.map.presenter.MapPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.netease.nim.uikit.common.util.sys.WindowUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity<MapPresenter> implements MapContract.MapView2 {
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_search_confirm)
    TextView tvSearchConfirm;
    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.iv_clear_search)
    ImageView iv_clear_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_clear_all)
    TextView  tvClearAll;
    @BindView(R.id.img_clear_all)
    ImageView imgClearAll;

    /**
     * Opened once in loadHistory and reused for every write, each of which ends with apply().
     */
    private SharedPreferences      prefs;
    private SharedPreferences.Editor editor;
    /**
     * Newest entry first; every change is written back to preferences as the full JSON list.
     */
    private List<ScrollDownFragment.AddressItem> history = new ArrayList<>();
    private MapSearchHistoryAdapter      historyAdapter;
    /**
     * The list the adapter currently shows: either wrappers around history entries built in
     * refreshResults, or the latest search results, which replace it wholesale.
     */
    private List<MultiItemResult>        results;
    /**
     * Switches the recycler between the empty, loading and failure states; its retry runs the
     * current search again.
     */
    private RecyclerEmptyHelper          statusView;

    @Override
    protected boolean isWhiteBar() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_map_search;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setupSearchList();
        loadHistory();
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key behaves like tapping the confirm button, but an empty
                // keyword only shows a toast. Returning true marks the action handled; other
                // actions are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
                        ToastUtils.showToast(MapSearchActivity.this, "搜索关键词不得为空");
                    } else {
                        onViewClicked(tvSearchConfirm);
                    }
                    return true;
                }
                return false;
            }
        });
        String searchKey = getIntent().getStringExtra("searchKey");
        if (searchKey != null) {
            tvSearch.setText(searchKey);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard while the window is still there, before the base class tears down.
        WindowUtil.hideInputMethod(this);
        super.onDestroy();
    }

    private void setupSearchList() {
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new MapSearchHistoryAdapter();
        // Only history rows register the clear icon as a child click (see bindItem), so this
        // removes a single history entry.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_clear) {
                    removeHistory(position);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both history rows and search rows wrap an AddressItem, so one click handler
                // serves either list.
                ScrollDownFragment.AddressItem item = (ScrollDownFragment.AddressItem) results.get(position).getData();
                addHistory(item);
                Intent intent = new Intent();
                intent.putExtra("searchKey", item.name);
                // Only entries with a unit code send the whole item as select; plain keyword
                // entries return just searchKey.
                if (item.unitCode != null) {
                    intent.putExtra("select", item);
                }
                setResult(RESULT_OK, intent);
                WindowUtil.hideInputMethod(MapSearchActivity.this);
                finish();
            }
        });
        recyclerViewHistory.setAdapter(historyAdapter);

        statusView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerViewHistory)
                .setNoDataText("暂无相关内容\n请换个关键字试试吧~")
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry empties the list, shows loading and repeats the first-page request
                        // with the trimmed keyword.
                        historyAdapter.setNewData(new ArrayList<>());
                        statusView.showLoading();
                        mPresenter.searchMapByKey(tvSearch.getText().toString().trim(), true);
                    }
                })
                .build();
        statusView.showImageEmpty();
        // The list supports paging through load-more only; pull-to-refresh is turned off.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Passes false, whereas typing and retry pass true, so this request follows on
                // from the current search rather than starting it over.
                mPresenter.searchMapByKey(tvSearch.getText().toString().trim(), false);
            }
        });
    }

    private void loadHistory() {
        // A missing key gives a null string, and Gson returns null for it, so there is nothing to
        // load. Entries with an empty name are skipped. If any were skipped, the filtered list is
        // written back so they stay gone.
        prefs = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        editor = prefs.edit();
        if (history == null) {
            history = new ArrayList<>();
        }
        try {
            ArrayList<ScrollDownFragment.AddressItem> list = new Gson().fromJson(prefs.getString("mapSearchHistory", null),
                    new TypeToken<List<ScrollDownFragment.AddressItem>>() {
                    }.getType());
            if (list != null) {
                for (ScrollDownFragment.AddressItem item : list) {
                    if (!TextUtils.isEmpty(item.name)) {
                        history.add(item);
                    }
                }
                if (history.size() < list.size()) {
                    editor.putString("mapSearchHistory", new Gson().toJson(history));
                    editor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            editor.remove("mapSearchHistory");
            editor.apply();
        }
        refreshResults();
    }

    private void refreshResults() {
        // Builds a new list on each call and wraps every history entry as item type 1, the history
        // row layout with its clear icon.
        results = new ArrayList<>();
        for (ScrollDownFragment.AddressItem item : history) {
            results.add(new MultiItemResult(1, item, ""));
        }
        historyAdapter.setNewData(results);
        if (results.size() == 0) {
            statusView.showImageEmpty();
        }
    }

    @OnTextChanged(R.id.tv_search)
    void onTextChanged() {
        if (!tvSearch.getText().toString().trim().equals("")) {
            iv_clear_search.setVisibility(View.VISIBLE);
            tvSearchConfirm.setText("搜索");
            tvClearAll.setVisibility(View.GONE);
            imgClearAll.setVisibility(View.GONE);
            historyAdapter.setNewData(new ArrayList<>());
            statusView.showLoading();
            mPresenter.searchMapByKey(tvSearch.getText().toString().trim(), true);
        } else {
            iv_clear_search.setVisibility(View.GONE);
            tvClearAll.setVisibility(View.VISIBLE);
            imgClearAll.setVisibility(View.VISIBLE);
            tvSearchConfirm.setText("取消");
            refreshResults();
        }

    }

    /**
     * Puts the item first, removes the first older entry with the same name, then trims to five.
     * For example, adding B to [A,B,C] gives [B,A,B,C], then [B,A,C]. Adding F to [A,B,C,D,E]
     * gives six entries, so index 5 (E) is dropped.
     */
    private void addHistory(ScrollDownFragment.AddressItem item) {
        history.add(0, item);
        if (history.size() > 1) {
            for (int i = 1; i < history.size(); i++) {
                if (item.name.equals(history.get(i).name)) {
                    history.remove(i);
                    break;
                }
            }
        }
        if (history.size() == 6) {
            history.remove(5);
        }
        editor.putString("mapSearchHistory", new Gson().toJson(history));
        editor.apply();
    }

    private void removeHistory(int position) {
        // history and results are removed at the same position. This lines up only because the
        // clear icon exists only on history rows, which refreshResults builds one for one from
        // history.
        history.remove(position);
        results.remove(position);
        historyAdapter.notifyItemRemoved(position);
        if (results.size() == 0) {
            statusView.showImageEmpty();
        }
        editor.putString("mapSearchHistory", new Gson().toJson(history));
        editor.apply();
    }

    private void clearHistory() {
        // The shown rows are cleared only when no keyword is typed. While search results are on
        // screen they stay visible, and only the stored history is emptied.
        history.clear();
        if (TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
            results.clear();
            statusView.showImageEmpty();
        }

        historyAdapter.notifyDataSetChanged();
        editor.remove("mapSearchHistory");
        editor.apply();
    }

    @OnClick({R.id.tv_search_confirm, R.id.iv_clear_search, R.id.img_clear_all})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_clear_all) {
            clearHistory();
        } else if (id == R.id.iv_clear_search) {
            tvSearch.setText("");
        } else if (id == R.id.tv_search_confirm) {
            // The confirm button's label doubles as its mode, set in onTextChanged: the cancel
            // label closes the screen without a result.
            if (tvSearchConfirm.getText().toString().equals("取消")) {
                WindowUtil.hideInputMethod(this);
                finish();
            } else {
                if (TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
                    ToastUtils.showToast(this, "搜索关键词不得为空");
                } else {
                    // A typed keyword is saved as an item with only a name, so no unit code is set
                    // and no select extra is sent.
                    ScrollDownFragment.AddressItem item = new ScrollDownFragment.AddressItem();
                    item.name = tvSearch.getText().toString().trim();
                    addHistory(item);
                    Intent intent = new Intent();
                    intent.putExtra("searchKey", tvSearch.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    WindowUtil.hideInputMethod(this);
                    finish();
                }
            }
        }
    }

    /**
     * This screen only handles search results; the map-level callbacks are no-ops.
     */
    @Override
    public void showResults(List<MultiItemResult> results) {

    }

    @Override
    public void showClusters(List<ClusterItem> clusters, String updateTime, int total) {

    }

    @Override
    public void showSearchResults(List<MultiItemResult> results, List<ClusterItem> clusters, int total) {
        // Results that arrive after the field was emptied are dropped, so the history list shown
        // by onTextChanged stays in place.
        if (TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
            return;
        }
        refreshLayout.finishLoadMore();
        // Each delivery replaces the whole list. The keyword is stored for highlighting and takes
        // effect when rows are next bound.
        this.results = results;
        historyAdapter.setNewData(results);
        historyAdapter.setKeyword(tvSearch.getText().toString().trim());
        // When results.size() is at least total + 1, paging is finished with no more data after
        // 500 ms. For total 20, 15 rows keep load-more open, while 21 rows close it.
        if (this.results.size() < total + 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMore(500, true, true);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // A failed load-more only ends the footer as unsuccessful and keeps the rows already
        // shown. Any other failure clears the list and shows the failure view with its retry.
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        historyAdapter.setNewData(new ArrayList<>());
        statusView.showFailure();
    }

    /**
     * Holds two row types: 1 for history entries and 0 for search results. keyword is used to
     * highlight the first match in result rows.
     */
    public class MapSearchHistoryAdapter extends BaseMultiItemQuickAdapter {
        private String keyword ;
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemResult) item);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        MapSearchHistoryAdapter() {
            super(new ArrayList<>());
            addItemType(1, R.layout.item_new_search_history);
            addItemType(0, R.layout.item_search_location);
            // Starts with an empty keyword so that bindItem never highlights with null before the
            // first search arrives.
            keyword="";
        }

        protected void bindItem(BaseViewHolder helper, MultiItemResult multiItem) {
            // Result rows with a unit code show their name and address with the first keyword
            // match in the primary color, plus their type and divider, and hide the search icon.
            // Result rows without one show only the title and the search icon. setGone shows a
            // view for true and hides it for false.
            int primaryColor = ContextCompat.getColor(mContext, R.color.color_0097ee);
            ScrollDownFragment.AddressItem item = (ScrollDownFragment.AddressItem) multiItem.getData();
            switch (multiItem.getItemType()) {
                case 0:
                    if (item.unitCode != null) {
                        helper.setText(R.id.tv_title, SpannableUtils.highlightFirstMatch(primaryColor, item.name, keyword));
                        helper.setText(R.id.tv_content, SpannableUtils.highlightFirstMatch(primaryColor, item.address, keyword));
                        helper.setText(R.id.tv_type, item.type);
                        helper.setGone(R.id.tv_content, true);
                        helper.setGone(R.id.divider, true);
                        helper.setGone(R.id.tv_type, true);
                        helper.setGone(R.id.tv_content, true);
                        helper.setGone(R.id.iv_search, false);
                    } else {
                        helper.setText(R.id.tv_title, item.name);
                        helper.setGone(R.id.tv_content, false);
                        helper.setGone(R.id.divider, false);
                        helper.setGone(R.id.tv_type, false);
                        helper.setGone(R.id.tv_content, false);
                        helper.setGone(R.id.iv_search, true);
                    }
                    break;
                case 1:
                    helper.setText(R.id.tv_title, item.name).addOnClickListener(R.id.iv_clear);
                    break;
            }
        }
    }

}
