/*
 * Shows one month's reminders in a pull-to-refresh list, fetched from the community interface with
 * a year-month string built from the current calendar year and the month passed to newInstance.
 * initView reads the arguments, wires the adapter and listeners, then starts the first load.
 * Pull-to-refresh and a CheckedFlag event both reload the same month. Tapping a row navigates by
 * the reminder's type and, the first time, marks it checked and posts a TitleUrlPair event. The
 * mineUpload flag chooses request kind 2 or 1 and tells the adapter whether to hide the unchecked
 * marker.
 */
package com.app.jianguyu.jiangxidangjian.ui.reminder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.CheckedFlag;
import com.app.jianguyu.jiangxidangjian.event.TitleUrlPair;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyReminder;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityReminderChildFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ActivityAdapter adapter;
    /**
     * Month number as passed in; values below 10 get a leading zero in the query string, so 3
     * becomes "-03" while 11 stays "-11".
     */
    private int month;
    /**
     * Filled from the device calendar in initView before the first load, so every request,
     * including refreshes, uses the current year.
     */
    private int year;
    private RecyclerEmptyHelper stateView;
    /**
     * True selects request kind 2 and to-do route type 2, false selects 1; onRemindEvent can
     * change it after creation.
     */
    private boolean mineUpload;

    /**
     * Values travel in the argument Bundle so initView can read them back after the fragment is
     * recreated.
     */
    public static ActivityReminderChildFragment newInstance(boolean isMineUpload, int month) {
        ActivityReminderChildFragment fragment = new ActivityReminderChildFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMineUpload", isMineUpload);
        args.putInt("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_activity_reminder;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment has to be built through
        // newInstance.
        mineUpload = getArguments().getBoolean("isMineUpload");
        month = getArguments().getInt("month");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivityAdapter();
        adapter.setMineUpload(mineUpload);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh rebuilds the string from the current year and month fields and reloads
                // the same month.
                loadReminders(year + "-" + (month >= 10 ? "" : "0") + month);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartyReminder remind = ActivityReminderChildFragment.this.adapter.getItem(position);
                // Four types have routes: "cost", "birth", "ac" and "wt"; any other type navigates
                // nowhere but can still be marked checked below.
                if ("cost".equals(remind.getType())) {
                    // The session flag picks between the two payment routes.
                    if (UserSession.getInstance().isPaymentWithPost()){
                        ARouter.getInstance().build("/base/paymentWithPost").navigation();
                    }else
                    ARouter.getInstance().build("/base/payment").navigation();
                } else if ("birth".equals(remind.getType())) {
                    ARouter.getInstance().build("/base/birthDay").navigation();
                } else if ("ac".equals(remind.getType())) {
                    // Integer.parseInt throws NumberFormatException if an "ac" reminder's id is
                    // not a decimal integer.
                    ARouter.getInstance().build("/base/activityDetail").withInt("activityId", Integer.parseInt(remind.getId())).navigation();
                } else if ("wt".equals(remind.getType())) {
                    // The to-do route receives the task id, 2 or 1 from mineUpload, and the
                    // receiving unit id.
                    ARouter.getInstance().build("/base/toDoDetail")
                            .withString("taskID", remind.getId())
                            .withInt("type", mineUpload ? 2 : 1)
                            .withString("userUnitId", remind.getReceiveUnitId())
                            .navigation();
                }
                // Only a tap on an unchecked reminder sets isCheck to 1, redraws that row and
                // posts its type and id; later taps just navigate.
                if (remind.getIsCheck() == 0) {
                    remind.setIsCheck(1);
                    ActivityReminderChildFragment.this.adapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new TitleUrlPair(remind.getType(), remind.getId()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The helper draws loading and no-data states over the recycler view.
        stateView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setNoDataImage(R.drawable.ic_empty)
                .setNoDataText("暂无提醒")
                .build();
        // The year must be set before loadReminders, because the query string reads this field.
        year = Calendar.getInstance().get(Calendar.YEAR);
        loadReminders(year + "-" + (month >= 10 ? "" : "0") + month);
        stateView.showLoading();
    }


    private void loadReminders(String yearAndMonth) {
        stateView.showLoading();
        // Request kind is 2 for mineUpload and 1 otherwise; the list is reformatted in onSuccess,
        // then applied through runOnUiThread.
        subscribeIOOn(ApiClient.getInstance().getCommunityInterface().getNoticeRemindList(yearAndMonth, mineUpload ? 2 : 1), new HttpSubscriber<List<PartyReminder>>() {
            @Override
            public void onSuccess(List<PartyReminder> partyReminders) {
                final List<PartyReminder> result = partyReminders;
                // Start and end times are parsed as "yyyy-MM-dd HH:mm" and re-printed as month and
                // day with the 月 and 日 markers plus hours and minutes.
                SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                for (PartyReminder remind : partyReminders) {
                    // Fallback: if either time fails to parse, the raw start and end strings
                    // joined by " - " are kept.
                    String remindTime = remind.getStartTime() + " - " + remind.getEndTime();
                    try {
                        remindTime = sdf.format(sdfSrc.parse(remind.getStartTime())) + " - " + sdf.format(sdfSrc.parse(remind.getEndTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    remind.setTime(remindTime);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // refreshLayout becomes null once the view bindings are released, so a
                        // response after that changes nothing.
                        if (refreshLayout != null) {
                            adapter.setNewData(result);
                            refreshLayout.finishRefresh();
                            // An empty result switches the view to the no-data state.
                            if (result.size() == 0) {
                                stateView.showNoData();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // No activity means the fragment is detached, so the error is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            // Failure ends the refresh but keeps any old rows; the no-data state
                            // appears only if nothing was loaded before.
                            refreshLayout.finishRefresh(false);
                            if (adapter.getData().isEmpty()) {
                                stateView.showNoData();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindEvent(CheckedFlag flag) {
        // The event flips between the two reminder sets; the adapter flag and the request kind
        // change together before the reload.
        mineUpload = flag.checked;
        stateView.showLoading();
        adapter.setMineUpload(mineUpload);
        loadReminders(year + "-" + (month >= 10 ? "" : "0") + month);
    }

    /**
     * List adapter for reminder rows; mine decides whether the unchecked marker may show.
     */
    public static class ActivityAdapter extends BaseQuickAdapter<PartyReminder,BaseViewHolder>{

        private boolean mine;

        @Override
        protected void convert(BaseViewHolder helper, PartyReminder item) {
            bindItem(helper, item);
        }

        public ActivityAdapter() {
            super(R.layout.item_remind_activity);
        }

        /**
         * Tags are joined with "/", so ["a","b","c"] gives "a/b/c"; a null tag list leaves the
         * title empty.
         */
        protected void bindItem(BaseViewHolder holder, PartyReminder item) {
            String title = "";
            if (item.getTagList() != null) {
                int i = 0;
                for (String tag : item.getTagList()) {
                    title += i > 0 ? "/" + tag : tag;
                    i++;
                }
            }
            holder.setText(R.id.tv_message_title, title)
                    .setText(R.id.tv_message_content, item.getContent())
                    .setText(R.id.tv_activity_time, item.getTime())
                    .setText(R.id.tv_activity_status, item.getStatusText())
                    .setVisible(R.id.tv_activity_check, !mine && item.getIsCheck() == 0)
                    .setTextColor(R.id.tv_activity_status, item.getStatusColor());
            ImageView img = holder.getView(R.id.img_msg_status);
            holder.setText(R.id.tv_activity_unit, "发起支部：" + item.getUnitName());
            // The status icon is tinted with the same colour as the status text.
            img.setColorFilter(item.getStatusColor());
        }

        public void setMineUpload(boolean isMineUpload) {
            this.mine = isMineUpload;
        }
    }

}
