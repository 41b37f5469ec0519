/*
 * Shows the user's red-heart tasks as one grouped list. loadTasks fetches online and offline tasks
 * for the session's user and unit, flattens them into title rows followed by task rows, and hands
 * them to GetRedHeartAdapter, which binds two layouts by item type. The root view is inflated once
 * and reused across view recreations, while ButterKnife bindings are redone in every onCreateView
 * and released in onDestroyView. RecyclerEmptyHelper shows loading, failure or no-data states over
 * the list, pull-to-refresh reruns the same load, and load-more is off.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.integral.IntegralTaskBean;
import com.app.jianguyu.jiangxidangjian.bean.integral.IntergralTaskResult;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.evverio.component.util.DensityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetRedHeartFragment extends Fragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Cached root view; once set, later onCreateView calls skip inflation and setup and return
     * this same view.
     */
    private View rootView;

    private GetRedHeartAdapter adapter;
    private RecyclerEmptyHelper emptyView;
    /**
     * Binding from the first inflation; the setup below needs the bound views before the adapter
     * and listeners are attached.
     */
    Unbinder firstUnbinder;

    /**
     * Binding released in onDestroyView, which nulls refreshLayout and recyclerView until the next
     * bind.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on first creation. The adapter, empty helper and refresh listener
        // survive later view recreations together with rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_heart_detail, container, false);
            firstUnbinder = ButterKnife.bind(this,rootView);

            adapter = new GetRedHeartAdapter(new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                    .setNoDataImage(R.mipmap.no_data)
                    .setNoDataText("无记录")
                    .setCentered(false)
                    .build();

            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadTasks();
                }
            });
        }

        // Reloads every time the view is created, not only the first time.
        loadTasks();

        // Rebinding is needed because the unbind in onDestroyView nulls the bound fields. The
        // load's callbacks are delivered later on the main thread, after this bind.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    public void loadTasks() {
        // The empty helper stays in its loading state until a result, no-data or failure replaces
        // it.
        emptyView.showLoading();
        ApiClient.getInstance().getHttpInterface()
                .getIntegralTaskList(UserSession.getInstance().getUserId(),UserSession.getInstance().getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<IntergralTaskResult>(getActivity()) {
                    @Override
                    public void onSuccess(IntergralTaskResult object) {
                        showTasks(object);
                    }

                    @Override
                    public void onCompleted() {
                        // refreshLayout is null once onDestroyView has unbound, so callbacks that
                        // arrive after the view is gone do nothing.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        emptyView.showFailure();
                    }
                    private void showTasks(IntergralTaskResult data) {
                        if (refreshLayout == null) return;

                        List<IntegralTaskBean> offlineTasks = data.getOfftask();
                        List<IntegralTaskBean> onlineTasks = data.getOntask();
                        // No-data is shown only when both lists are null or empty; if either list
                        // has tasks, the list is rebuilt.
                        if ((offlineTasks == null || offlineTasks.size() == 0)
                                && (onlineTasks == null || onlineTasks.size() == 0)) {
                            emptyView.showNoData();
                            return;
                        }

                        // Online tasks come first, and each group is preceded by its title row. A
                        // non-null but empty group still gets its title. Example: two online tasks
                        // and a null offline list give [online title, task, task].
                        ArrayList<MultiItemEntity> entities = new ArrayList<>();
                        if (onlineTasks != null) {
                            entities.add(new IntergralTaskResult.IntegralTaskTitle("线上",R.drawable.ic_online));
                            entities.addAll(onlineTasks);
                        }
                        if (offlineTasks != null) {
                            entities.add(new IntergralTaskResult.IntegralTaskTitle("线下",R.drawable.ic_offline));
                            entities.addAll(offlineTasks);
                        }
                        // Replaces the whole adapter contents; the previous rows are dropped.
                        adapter.setNewData(entities);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Type 0 rows use item_get_heart and are bound as IntegralTaskBean, while type 1 rows use
     * item_get_heart_title and are bound as IntegralTaskTitle. An item reporting any other type is
     * left unbound.
     */
    public static class GetRedHeartAdapter extends BaseMultiItemQuickAdapter {

        public GetRedHeartAdapter(List data) {
            super(data);
            addItemType(0, R.layout.item_get_heart);
            addItemType(1, R.layout.item_get_heart_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The raw adapter passes Object, so every item must be a MultiItemEntity or this cast
            // throws.
            bindItem(helper, (MultiItemEntity) item);
        }

        protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
            switch (item.getItemType()) {
                case 0:
                    IntegralTaskBean bean = (IntegralTaskBean) item;

                    // State -1 gives the score 50dp of left padding and hides the state label.
                    // State 0 shows 未完成 with the view unselected, and any other state shows 已完成
                    // with the view selected, so its selector style can differ.
                    helper.getView(R.id.tv_task_score).setPadding(bean.getState() == -1 ? DensityUtils.dp2px(mContext, 50.0F) : 0, 0, 0, 0);
                    helper.setText(R.id.tv_task_name, bean.getTaskName())
                            .setText(R.id.tv_task_score, bean.getScore())
                            .setText(R.id.tv_task_state, bean.getState() == 0 ? "未完成" : "已完成")
                            .getView(R.id.tv_task_state).setSelected(bean.getState() != 0);
                    helper.setVisible(R.id.tv_task_state,bean.getState() != -1);
                    break;
                case 1:
                    IntergralTaskResult.IntegralTaskTitle title = (IntergralTaskResult.IntegralTaskTitle) item;
                    helper.setText(R.id.tv_task_name, title.title);
                    Drawable drawable = mContext.getResources().getDrawable(title.getDrawIcon());
                    // setCompoundDrawables draws nothing without bounds, so the drawable is first
                    // sized to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView)helper.getView(R.id.tv_task_name)).setCompoundDrawables(drawable,null,null,null);
                    break;
            }
        }
    }
}
