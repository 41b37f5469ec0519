/*
 * Shows the current user's tasks for one month in a pull-to-refresh list, with two tabs: joined
 * tasks and started tasks. Every load goes through loadTaskList. It asks the presenter for the
 * host activity's selected year, the stored month and the active task type. The reply comes back
 * through onMineTasksLoaded or showMessage, and both of them end the loading state and the
 * refresh. Loads are started by initData, by pull-to-refresh, by a DateChangeEvent on the EventBus
 * and by switching tabs. Tapping a row opens the detail route and marks an unread task as checked.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.MineTaskBean;
import com.app.jianguyu.jiangxidangjian.event.DateChangeEvent;
import com.app.jianguyu.jiangxidangjian.event.TitleUrlPair;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.MineTaskContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.MineTaskPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTaskFragment extends BaseFragment implements MineTaskContract.MineTaskView {

    @BindView(R.id.rcv_task_list)
    RecyclerView rcvTaskList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rll_select_zone)
    RoundLinearLayout rllSelectZone;


    /**
     * Built in initView. The click listener and onMineTasksLoaded both read it, so neither may run
     * before initView.
     */
    private MineTaskAdapter adapter;

    /**
     * Starts from the fragment arguments, but loadTaskList overwrites it with the host activity's
     * selected year before every request. The month changes only through the arguments or a
     * DateChangeEvent.
     */
    private int year;
    private int month;
    // 1: tasks I joined, 2: tasks I started
    private int taskType = 1;

    /**
     * Log tag, used only when a load fails.
     */
    private String tag = "MINE_TASK_FRAGMENT";
    /**
     * Draws the loading and "no data" states over the list. loadTaskList calls showLoading on it,
     * so initView must have run before any load.
     */
    private RecyclerEmptyHelper loadingHelper;

    @Presenter
    MineTaskPresenter presenter;
    @BindView(R.id.tv_mine_join)
    TextView tvMineJoin;
    @BindView(R.id.tv_mine_start)
    TextView tvMineStart;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvMineJoin.setText(getContext().getString(R.string.mine_join));
        tvMineStart.setText(getContext().getString(R.string.mine_start));

        // These keys match the ones written by newInstance.
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");

        rcvTaskList.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MineTaskAdapter();

        // A pull-to-refresh reloads with the current year, month and tab.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTaskList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field, which is the same adapter that was set
                // on the list below.
                MineTaskBean mineTaskBean = MineTaskFragment.this.adapter.getItem(position);

                // Joined tasks also pass the unit id and unit name to the detail route. Started
                // tasks pass only the task id. Any other taskType navigates nowhere.
                if (1 == taskType) {

                    ARouter.getInstance()
                            .build("/base/toDoDetail")
                            .withString("taskID", mineTaskBean.getId())
                            .withString("userUnitId", mineTaskBean.getUnitId())
                            .withString("userUnitName", mineTaskBean.getUserUnitName())
                            .withInt("type", taskType)
                            .navigation();
                } else if (2 == taskType) {

                    ARouter.getInstance()
                            .build("/base/toDoDetail")
                            .withString("taskID", mineTaskBean.getId())
                            .withInt("type", taskType)
                            .navigation();
                }


                // An unread row (isCheck 0) is flipped to 1 and redrawn, which hides its check
                // marker, and a TitleUrlPair("wt", id) is posted. Later taps on the same row skip
                // this block, so the event is posted only once per row.
                if (mineTaskBean.getIsCheck()==0) {
                    mineTaskBean.setIsCheck(1);
                    MineTaskFragment.this.adapter.notifyItemChanged(position);

                    EventBus.getDefault().post(new TitleUrlPair("wt", mineTaskBean.getId()));
                }


            }
        });

        rcvTaskList.setAdapter(adapter);

        loadingHelper = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), rcvTaskList)
                .setNoDataText("暂无任务")
                .build();

        // The first data arrives from initData, so loading is shown until that reply.
        loadingHelper.showLoading();

    }


    /**
     * Casts the host to MineTaskActivity, so the fragment must be hosted there. Example: after a
     * DateChangeEvent(2022, 5), the request uses month 5 but the activity's selected year, not
     * 2022.
     */
    private void loadTaskList() {
        loadingHelper.showLoading();
        this.year = ((MineTaskActivity) getActivity()).getSelectedYear();
        presenter.getMonthTaskList(this.year, this.month, this.taskType);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Builds the fragment with the "year" and "month" arguments that initView reads.
     */
    public static Fragment newInstance(int year, int month) {
        MineTaskFragment fragment = new MineTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_mine_task;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. The month from the event is kept, but the year is replaced again
     * inside loadTaskList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(DateChangeEvent event) {
        this.year = event.getYear();
        this.month = event.getMonth();

        loadTaskList();
    }


    /**
     * An empty list shows the no-data view and clears the adapter with null. A non-empty list
     * replaces the old rows.
     */
    @Override
    public void onMineTasksLoaded(List<MineTaskBean> taskList) {
        loadingHelper.release();
        refreshLayout.finishRefresh();

        if (taskList.size() == 0) {
            loadingHelper.showNoData();
            adapter.setNewData(null);
        } else {
            adapter.setNewData(taskList);
        }
    }

    /**
     * A failure is only logged. The previous rows stay visible, and only the loading and refresh
     * states end.
     */
    @Override
    public void showMessage(String msg) {
        Log.d(tag, "getTaskListFail: " + msg);
        loadingHelper.release();
        refreshLayout.finishRefresh();
    }


    /**
     * Performs the first load, after initView has built the helper and the adapter.
     */
    @Override
    protected void initData() {
        super.initData();

        loadTaskList();
    }


    /**
     * Tapping the tab that is already active does nothing. Otherwise the tapped tab turns
     * color_0097ee, the other turns color_cccccc, taskType switches and the list reloads.
     */
    @OnClick({R.id.tv_mine_join, R.id.tv_mine_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_join:

                if (taskType != 1) {
                    tvMineJoin.setBackgroundColor(getResources().getColor(R.color.color_0097ee));
                    tvMineStart.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

                    taskType = 1;
                    loadTaskList();
                }


                break;
            case R.id.tv_mine_start:
                if (taskType != 2) {
                    taskType = 2;
                    tvMineJoin.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                    tvMineStart.setBackgroundColor(getResources().getColor(R.color.color_0097ee));

                    loadTaskList();
                }


                break;
        }
    }

    /**
     * Each row is inflated from item_mine_task.
     */
    private class MineTaskAdapter extends BaseQuickAdapter<MineTaskBean, BaseViewHolder> {


        public MineTaskAdapter() {
            super(R.layout.item_mine_task);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineTaskBean item) {
            bindTask(helper, item);
        }

        /**
         * The status colour tints both the status text and the status icon. The check marker is
         * visible only while isCheck is 0, which matches the flip done in the click handler.
         */
        protected void bindTask(BaseViewHolder helper, MineTaskBean item) {
            helper.setText(R.id.tv_message_title, item.getTitle())
                    .setText(R.id.tv_message_content, item.getContent())
                    .setText(R.id.tv_activity_time, item.getStartTime())
                    .setText(R.id.tv_activity_status, item.getStatusText())
                    .setTextColor(R.id.tv_activity_status, item.getStatusColor());

            ImageView imgStatus = helper.getView(R.id.img_msg_status);

            helper.setText(R.id.tv_activity_unit, "发起支部：" + item.getCreateUnitName());


            imgStatus.setColorFilter(item.getStatusColor());

            helper.getView(R.id.tv_activity_check).setVisibility(item.getIsCheck() == 0 ? View.VISIBLE : View.GONE);
        }
    }

}
