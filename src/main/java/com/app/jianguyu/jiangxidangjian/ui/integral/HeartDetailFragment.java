/*
 * Shows a paged list of heart-detail records for one record type inside a pull-to-refresh list.
 * onCreateView builds the view once, caches it in rootView and, on every call, requests the first
 * page. Pull-to-refresh asks again from id 0, while load-more passes the id of the last row shown.
 * Both paths go through loadData, and the shared refreshMode field tells the response callbacks
 * whether to replace or append the rows and which spinner to stop. An empty-state helper over the
 * RecyclerView shows the loading, failure and no-data states.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartDetailBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class HeartDetailFragment extends Fragment {
    private HeartDetailAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerEmptyHelper emptyView;
    /**
     * Record type, read once from the "type" argument and sent with each request.
     */
    private short type;
    private View rootView; // 缓存Fragment view

    /**
     * 刷新方式
     * 1为刷新数据，0追加数据
     */
    private short refreshMode = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls reuse the same view, adapter and
        // listeners, so the listeners are never registered twice.
        if (rootView == null) {
            type = getArguments().getShort("type");

            rootView = inflater.inflate(R.layout.fragment_heart_detail, container, false);
            adapter = new HeartDetailAdapter(new ArrayList<HeartDetailBean>());

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            // Helper that switches the RecyclerView area between loading, failure and no-data
            // states; its no-data state uses the no_data image and the text 无记录, not centered.
            emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                    .setNoDataImage(R.mipmap.no_data)
                    .setNoDataText("无记录")
                    .setCentered(false)
                    .build();

            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pull-to-refresh restarts from the first page: mode 1 with cursor 0 makes the
                    // callback replace the list instead of appending to it.
                    refreshMode = 1;
                    loadData(0);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    refreshMode = 0;

                    // Load-more pages by cursor: with 20 rows shown and the last row's id "57",
                    // the request is loadData(57) in append mode. With no rows there is no cursor,
                    // so the spinner is just stopped. The id is a String, and Long.parseLong
                    // throws NumberFormatException if it is not a plain integer.
                    if (adapter.getData().size() > 0) {
                        long lastId = Long.parseLong(((HeartDetailBean) adapter.getData().get(adapter.getData().size() - 1)).getId());
                        loadData(lastId);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }

        // refreshMode is reset here, so this request always replaces the list with the first page.
        refreshMode = 1;
        loadData(0);
        return rootView;
    }

    /**
     * lastId is 0 for the first page or the id of the last row shown; the request also carries the
     * session phone and uuid, the current refreshMode and type, runs on the io scheduler and
     * delivers results on the main thread.
     */
    private void loadData(long lastId) {
        // Every request, load-more included, first puts the helper into its loading state.
        emptyView.showLoading();

        ApiClient.getInstance().getHttpInterface()
                .getHeartDetailList(UserSession.getInstance().getPhone(),
                        UserSession.getInstance().getUuid(),
                        lastId,
                        refreshMode,
                        type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<HeartDetailBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<HeartDetailBean> o) {
                        onDataLoaded(o);
                    }

                    @Override
                    public void onCompleted() {
                        // The refresh layout is null-checked before its spinner is stopped;
                        // refreshMode picks which of the two spinners this request started.
                        if (refreshLayout != null) {
                            if (refreshMode == 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshLayout != null) {
                            if (refreshMode == 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                        // After the spinner stops, the failure state is shown whatever the mode.
                        emptyView.showFailure();
                    }

                    // Applies a page according to refreshMode: in append mode a null or empty page
                    // changes nothing and a non-empty one goes to addData; in replace mode a
                    // non-empty page goes to setNewData and a null or empty one shows the no-data
                    // state.
                    public void onDataLoaded(List<HeartDetailBean> dataList) {
                        if (refreshMode == 0) {
                            if (dataList != null && dataList.size() > 0) {
                                adapter.addData(dataList);
                            }
                        } else {
                            if (dataList != null && dataList.size() != 0) {
                                adapter.setNewData(dataList);
                            } else {
                                emptyView.showNoData();
                            }
                        }
                    }
                });
    }
}
