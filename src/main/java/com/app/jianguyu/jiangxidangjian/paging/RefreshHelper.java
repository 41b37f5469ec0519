package com.app.jianguyu.jiangxidangjian.paging;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.base.IRefresh;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Pages a list shown by a BaseQuickAdapter inside a SmartRefreshLayout. A refresh replaces the
 * data and a load-more appends to it; the caller says when a page was the last (an empty or short
 * page), and loading then ends. An empty first page shows the empty view, a failed one the failure
 * view. Screens hand it to their presenters as the @Refresh view.
 */
public class RefreshHelper<T> implements IRefresh<T> {

    private final SmartRefreshLayout refreshLayout;
    private final BaseQuickAdapter<T, ?> adapter;
    private final StateView stateView;
    // Set when the adapter, not the refresh layout, loads the next pages.
    private boolean adapterLoadMore;

    /**
     * The adapter must already be set on the list.
     */
    public RefreshHelper(SmartRefreshLayout refreshLayout, RecyclerView recyclerView, BaseQuickAdapter<T, ?> adapter) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.stateView = new StateView(new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(recyclerView.getContext(), recyclerView));
    }

    // ---- list checks ----

    public static boolean isEmpty(RecyclerView recyclerView) {
        return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
    }

    /**
     * True when the rows do not fit, so the list can scroll.
     */
    public static boolean canScroll(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
    }

    public static boolean isListFull(RecyclerView recyclerView) {
        return canScroll(recyclerView);
    }

    /**
     * True when the list cannot scroll further down.
     */
    public static boolean isListAtEnd(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    // ---- paging ----

    /**
     * Shows the loading view unless the automatic states are turned off.
     */
    public void start() {
        if (stateView.enabled) {
            stateView.showLoading();
        }
    }

    public void showLoading() {
        stateView.showLoading();
    }

    /**
     * Lets the adapter ask for the next page when the list is scrolled to its end, instead of the
     * refresh layout's load-more.
     */
    public void setLoadMoreListener(RecyclerView recyclerView, BaseQuickAdapter.RequestLoadMoreListener listener) {
        adapterLoadMore = true;
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(listener, recyclerView);
    }

    /**
     * Applies a page: the first page (isRefresh) replaces the data, later ones are appended. noMore
     * marks the last page.
     */
    @Override
    public void setData(boolean isRefresh, List<T> list, boolean noMore) {
        if (isRefresh) {
            adapter.setNewData(list);
            refreshLayout.finishRefresh();
            if ((list == null || list.isEmpty()) && stateView.enabled) {
                stateView.showEmpty();
            }
        } else {
            if (list != null) {
                adapter.addData(list);
            }
            refreshLayout.finishLoadMore();
        }
        if (adapterLoadMore) {
            if (noMore) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            refreshLayout.setNoMoreData(noMore);
        }
    }

    /**
     * Ends the refresh or load-more; a failed first page of an empty list shows the failure view.
     * A message, when given, is shown as a toast.
     */
    @Override
    public void onFail(boolean isRefresh, String msg) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            if (adapter.getData().isEmpty() && stateView.enabled) {
                stateView.showFailure();
            }
        } else {
            refreshLayout.finishLoadMore(false);
            if (adapterLoadMore) {
                adapter.loadMoreComplete();
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(refreshLayout.getContext(), msg);
        }
    }

    // ---- the loading, empty and failure views; the same object under every name ----

    public StateView getStateView() {
        return stateView;
    }

    public StateView getStatusView() {
        return stateView;
    }

    public StateView getEmptyHelper() {
        return stateView;
    }

    public StateView getEmptyConfig() {
        return stateView;
    }

    public StateView getRefresher() {
        return stateView;
    }

    public StateView config() {
        return stateView;
    }

    /**
     * The list's loading, empty and failure views and their settings. Setters take effect on the
     * next view shown; apply() shows the current one again with them.
     */
    public static class StateView {
        private static final int NONE = 0, LOADING = 1, EMPTY = 2, FAILURE = 3;

        private final RecyclerEmptyHelper.RecyclerEmptyHelperBuilder builder;
        private final RecyclerEmptyHelper helper;
        private int state = NONE;
        // When false the helper shows no view on its own; explicit show calls still do.
        private boolean enabled = true;

        StateView(RecyclerEmptyHelper.RecyclerEmptyHelperBuilder builder) {
            this.builder = builder;
            this.helper = builder.build();
        }

        public void showLoading() {
            state = LOADING;
            helper.showLoading();
        }

        public void startRefresh() {
            showLoading();
        }

        public void showEmpty() {
            state = EMPTY;
            helper.showNoData();
        }

        public void showFailure() {
            state = FAILURE;
            helper.showFailure();
        }

        public StateView getEmptyView() {
            return this;
        }

        public StateView getBuilder() {
            return this;
        }

        public StateView newConfig() {
            return this;
        }

        public StateView getConfig() {
            return this;
        }

        public StateView enableEmptyView() {
            enabled = true;
            return this;
        }

        public StateView setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public StateView setEmptyText(String text) {
            builder.setNoDataText(text);
            return this;
        }

        public StateView setEmptyImage(int resId) {
            builder.setNoDataImage(resId);
            return this;
        }

        public StateView setEmptyIcon(int resId) {
            return setEmptyImage(resId);
        }

        public StateView setErrorImage(int resId) {
            builder.setFailureImage(resId);
            return this;
        }

        public StateView setDefaultImage(int resId) {
            return setErrorImage(resId);
        }

        /**
         * The empty view has no button, so there is none to show.
         */
        public StateView setShowEmptyButton(boolean show) {
            return this;
        }

        public void apply() {
            if (state == LOADING) {
                showLoading();
            } else if (state == EMPTY) {
                showEmpty();
            } else if (state == FAILURE) {
                showFailure();
            }
        }
    }
}
