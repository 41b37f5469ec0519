/*
 * Runs the news search screen: searches news by title keyword, shows the results in pages and
 * keeps a saved list of recent keywords. A confirmed search puts the keyword at the front of the
 * history, stores it in SharedPreferences as JSON and calls searchNews(1), which replaces the
 * results. Pull-to-refresh also calls searchNews(1), while load-more calls searchNews(0), which
 * appends and uses the last loaded item's id as the cursor. The history panel and the result list
 * trade visibility depending on the search text and the results. Opening a result goes to a detail
 * route and posts a read report, and the result adapter can post a report too through
 * messageHandler.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.news.adapter.SearchNewsAdapter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SearchNewsActivity extends BaseCompatActivity {

    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_search_confirm)
    TextView tvSearchConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.iv_clear_search)
    ImageView iv_clear_search;

    /**
     * Switches the result list between loading, no-data and no-more-footer states.
     */
    private RecyclerEmptyHelper statusView;
    private SearchNewsAdapter newsAdapter;
    /**
     * Set from the opened item just before reporting; reportReadAction sends whatever value this
     * holds, so a report posted through messageHandler carries the poster of the last item opened,
     * or null if none was opened yet.
     */
    private String poster;

    // 搜索历史列表适配器
    private NewSearchHistoryAdapter historyAdapter;
    /**
     * The same list instance is handed to historyAdapter in initHistory, so changes made here are
     * what the history list shows; initHistory replaces this initial value.
     */
    private List<String> searchHistory = new ArrayList<>();

    private SharedPreferences prefs;
    /**
     * One editor is kept for every history write, and each write ends with apply().
     */
    private SharedPreferences.Editor prefsEditor;//SharedPreferences.Editor表示对SharedPreferences进行编辑
    /**
     * Cursor sent with each search request: the id of the last loaded item on load-more, otherwise
     * 0.
     */
    private int lastNewsId;

    @Override
    protected boolean isWhiteBar() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_search_news;
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity; a
     * message with what 0 reports a read of the content id in arg1.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                reportReadAction(msg.arg1);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHistory();

        //设置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The handler is passed in so the adapter can trigger read reports.
        newsAdapter = new SearchNewsAdapter(this,new ArrayList<>(),messageHandler);
        recyclerView.setAdapter(newsAdapter);

        statusView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataText("无搜索结果")
                .build();
        //设置下拉刷新和上啦加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh with a blank search box sends no request.
                if (!tvSearch.getText().toString().trim().equals("")) {
                    searchNews(1);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!tvSearch.getText().toString().trim().equals("")) {
                    // Direction 0 appends the next page after the current last item.
                    searchNews(0);
                }
            }
        });

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RsNews item = newsAdapter.getItem(position);
                // 类型为 1 的条目不响应点击
                if (item.getItemType() != 1) {
                    // The click count is bumped on the local item and the row is redrawn before
                    // the detail page opens.
                    item.setClickCount(item.getClickCount() + 1);
                    newsAdapter.notifyItemChanged(position);
                    openNewsDetail(item);
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // 当每一个item滑动到window上就会调用
            }

            @Override
            public void onChildViewDetachedFromWindow(View v) {
                // Rows without a player give null here and are skipped.
                JZVideoPlayer videoPlayer = (JZVideoPlayer) v.findViewById(R.id.videoPlayer);
                if (videoPlayer != null&&JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer jzvd = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                    // When this condition holds, the static JZVideoPlayer.releaseAllVideos() is
                    // called and the news module use is reported.
                    if (jzvd != null && jzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                        UserSession.getInstance().reportModule("APP_LLNEWSZX");
                    }
                }
            }
        });
    }

    private void initHistory() {
        //设置历史RecyclerView
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));

        // History lives under the "newSearchHistory" key of this private preferences file.
        prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Gson gson = new Gson();
        //取出搜索历史
        String textJson = prefs.getString("newSearchHistory", null);
        // Gson returns null for a missing (null) string, which the check below turns into an empty
        // list.
        searchHistory = gson.fromJson(textJson, new TypeToken<List<String>>() {
        }.getType());
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // The adapter shares the searchHistory list, so later list changes only need a notify
        // call.
        historyAdapter = new NewSearchHistoryAdapter(searchHistory);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the clear icon gets child clicks, because bindHistoryItem registers just
                // that view.
                if (view.getId() == R.id.iv_clear) {
                    removeHistoryItem(position);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-runs a stored keyword without saveSearchHistory, so the history order stays
                // as it is.
                tvSearch.setText(adapter.getItem(position) + "");
                searchNews(1);
            }
        });
        recyclerViewHistory.setAdapter(historyAdapter);
        // With no saved keywords the history panel starts hidden.
        if (searchHistory.size() == 0) {
            ll_history.setVisibility(View.GONE);
        }
        //设置软键盘搜索按钮点击
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers both the keyboard's search action and a hardware Enter key-down; routing
                // through onViewClicked applies the same blank check and history saving as the
                // confirm button, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onViewClicked(tvSearchConfirm);
                    return true;
                }
                return false;
            }
        });
    }

    @OnTextChanged(R.id.tv_search)
    void onTextChanged() {
        // Clearing the box, by typing or by the clear icon, brings back the history panel and
        // hides the results; this test does not trim, so a space-only box still shows the clear
        // icon.
        if (!tvSearch.getText().toString().equals("")) {
            iv_clear_search.setVisibility(View.VISIBLE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            iv_clear_search.setVisibility(View.GONE);
        }
    }

    /**
     * Example: history [a, b, c] with input b becomes [b, a, b, c] after the insert, then the loop
     * finds b at index 2 and removes it, giving [b, a, c]. The length cap runs before the
     * duplicate check, so an 11th entry is cut even if it was the duplicate, and the list never
     * goes above 10. The saved text is not trimmed.
     */
    private void saveSearchHistory() {
        // 加入第一条数据
        searchHistory.add(0, tvSearch.getText().toString());
        // 大于10个以后删除倒数第一个
        if (searchHistory.size() == 11) {
            searchHistory.remove(10);
        }
        // 需要判断是否已经有了当前的记录了。如果有则删除后从第一位添加。
        if (searchHistory.size() > 1) {
            for (int i = 1; i < searchHistory.size(); i++) {
                if (searchHistory.get(i).equals(tvSearch.getText().toString())) {
                    searchHistory.remove(i);
                    break;
                }
            }
        }
        // Passes the same list back to the adapter so it redraws in the new order.
        historyAdapter.setNewData(searchHistory);
        prefsEditor.putString("newSearchHistory", new Gson().toJson(searchHistory));
        prefsEditor.apply();
    }

    /**
     * The position comes from the adapter and matches the shared list, so removing from the list
     * and notifying that row keeps them in step.
     */
    private void removeHistoryItem(int position) {
        // 移除当前的历史数据
        searchHistory.remove(position);
        historyAdapter.notifyItemRemoved(position);
        // 重新保存一下
        prefsEditor.putString("newSearchHistory", new Gson().toJson(searchHistory));
        prefsEditor.apply();
    }

    private void clearSearchHistory() {
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
        // Removing the key makes the next initHistory read null and start from an empty list.
        prefsEditor.remove("newSearchHistory");
        prefsEditor.apply();
    }

    @OnClick({R.id.icon_back, R.id.tv_search_confirm, R.id.iv_clear_search, R.id.img_clear_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_search_confirm:
                // The blank check trims, so a keyword made only of spaces is rejected.
                if (tvSearch.getText().toString().trim().equals("")) {
                    ToastUtils.showLongToast(this, "搜索关键词不得为空");
                } else {
                    saveSearchHistory();
                    searchNews(1);
                }
                break;
            case R.id.iv_clear_search:
                tvSearch.setText("");
                break;
            case R.id.img_clear_all:
                clearSearchHistory();
                break;
        }
    }

    private void openNewsDetail(RsNews rsNews) {
        // Started with request code 1; the detail page gets the whole item plus its title and id.
        ARouter.getInstance().build("/base/newsWeb")
                .withString("title", rsNews.getTitle())
                .withParcelable("rsNews", rsNews)
                .withInt("channelId", 675)
                .withInt("contentId", rsNews.getId())
                .navigation(this, 1);
        // 阅读上报
        poster = rsNews.getPoster();
        // poster must be set first because reportReadAction reads the field, not the argument.
        reportReadAction(rsNews.getId());
    }

    /**
     * pageDirection 1 replaces the list and 0 appends to it; the value is also sent to the server
     * and chooses which refresh indicator to stop.
     */
    private void searchNews(int pageDirection) {
        ll_history.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // Each search first swaps the history panel for the result list and shows the loading
        // state.
        statusView.showLoading();
        // The cursor is the id of the last loaded item when appending. A replace or an empty list
        // starts from 0. Pages hold 10 items.
        if (pageDirection == 0 && newsAdapter.getItemCount() > 0 && newsAdapter.getItem(newsAdapter.getItemCount() - 1) != null) {
            // 以当前列表最后一条的 id 作为分页起点
            lastNewsId = newsAdapter.getItem(newsAdapter.getItemCount() - 1).getId();
        } else {
            //从0开始获取
            lastNewsId = 0;
        }
        // The untrimmed text is both the query and the keyword the adapter is given.
        String name = tvSearch.getText().toString();
        newsAdapter.setKeyword(name);

        // Arguments are the user id, the unit id, the keyword, the cursor, the direction and a
        // page size of 10; for example, loading more under a last item with id 512 sends cursor
        // 512 with direction 0.
        ApiClient.getInstance().getHttpInterface()
                .getContentListByTitle(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getUnitId(), name, lastNewsId, pageDirection, 10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<RsNews>>(this, "list") {
                    @Override
                    public void onSuccess(List<RsNews> o) {
                        handleNewsList(o);
                    }

                    @Override
                    public void onCompleted() {
                        // Skips UI work once the screen is closing.
                        if (isFinishing()) {
                            return;
                        }
                        if (pageDirection == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava delivers either onError or onCompleted, not both, so this call is
                        // what stops the refresh or load-more indicator after a failure.
                        onCompleted();
                        if (isFinishing()) {
                            return;
                        }
                        // A failed load-more keeps the items already shown; only an empty list
                        // switches to the no-data state.
                        if (newsAdapter.getItemCount() == 0) {
                            statusView.showNoData();
                        }
                        ToastUtils.showLongToast(SearchNewsActivity.this, "搜索失败，请稍后重试");
                    }

                    public void handleNewsList(List<RsNews> newsList) {
                        if (isFinishing()) {
                            return;
                        }
                        if (pageDirection == 1) {
                            newsAdapter.setNewData(newsList);
                            // An empty replace shows a toast and goes back to the history panel.
                            if (newsList.size() == 0) {
                                ToastUtils.showLongToast(SearchNewsActivity.this, "无搜索结果");
                                ll_history.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        } else {
                            newsAdapter.addData(newsList);
                        }
                        // An empty page shows no-data, on append too; 1 to 9 items means the end
                        // was reached and shows the no-more footer; a full page of 10 leaves
                        // load-more open.
                        if (newsList.size() == 0) {
                            statusView.showNoData();
                        } else if (newsList.size() < 10) {
                            statusView.showNoMoreFooter();
                        }
                    }
                });
    }

    /**
     * 阅读上报
     */
    public void reportReadAction(int conetntId) {
        // Fire-and-forget: the result and any error are ignored.
        ApiClient.getInstance().getHttpInterface()
                .recordUserActions(1, 1, poster, UserSession.getInstance().getUserName(), conetntId,
                        UserSession.getInstance().getUnitId(), UserSession.getInstance().getUserId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(this, "data") {
                    @Override
                    public void onSuccess(String o) {
                        handleRecordResult(o);
                    }

                    public void handleRecordResult(String action) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 新搜索历史适配器
     */
    public class NewSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public NewSearchHistoryAdapter(@Nullable List<String> data) {
            // Each row shows one stored keyword using item_new_search_history.
            super(R.layout.item_new_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String rsKWL) {
            bindHistoryItem(holder, rsKWL);
        }

        protected void bindHistoryItem(BaseViewHolder helper, String rsKWL) {
            // addOnClickListener makes taps on the clear icon reach the child-click listener set
            // in initHistory, separate from the row click.
            helper.setText(R.id.tv_title, rsKWL).addOnClickListener(R.id.iv_clear);
        }
    }
}
