/*
 * Shows push notices stored on the device, newest first, and lets the user open a notice or swipe
 * it away. The list comes from StringUtils2.getNoticeList and is reversed for display. Marking a
 * notice read or removing it rewrites the whole list as JSON into a per-user SharedPreferences
 * file, updates the launcher badge and posts a NoticeCome event. Refresh and load-more both reload
 * the full stored list after a 1.5 second delay, and neither uses paging.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeCome;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;
import com.app.jianguyu.jiangxidangjian.ui.message.adapter.MessageNoticeAdapter;
import com.app.jianguyu.jiangxidangjian.ui.task.ToDoDetailActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.ItemRemoveRecyclerView;
import com.app.jianguyu.jiangxidangjian.views.recyclerView.CustomSGLayoutManager;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;
import org.greenrobot.eventbus.EventBus;

public class PushMessageFragment extends BaseFragment {

    @BindView(R.id.rcy_push_message)
    ItemRemoveRecyclerView recyclerView;

    @BindView(R.id.srf_push_message)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.icon_message_empty)
    ImageView iconMessageEmpty;

    @BindView(R.id.rl_message_empty)
    RelativeLayout rlMessageEmpty;

    private Context context;

    private NotificationManager notificationManager;

    private String token;
    private String userPhone;

    private List<NoticeMessage> notices = new ArrayList<>();
    private List<NoticeMessage> noticeBuffer = new ArrayList<>();

    private MessageNoticeAdapter noticeAdapter;

    private String prefsName = "";
    /**
     * Reusable copy of the list last written by saveNotices, kept in oldest-first order, which
     * updateBadge counts.
     */
    private List<NoticeMessage> savedNotices = new ArrayList<>();

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_push_message;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = getActivity();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This call must come before prefsName is built, because it sets userPhone, and
        // saveNotices writes to that file name.
        loadUserInfo();
        prefsName = "jxdangjian_notice_" + userPhone;
        notices = StringUtils2.getNoticeList(context);
        if (notices != null && notices.size() > 0) {
            // Notices are stored oldest first, because saveNotices keeps them ascending by time,
            // so reversing puts the newest at the top.
            Collections.reverse(notices);
        }
        CustomSGLayoutManager mLayouManager = new CustomSGLayoutManager(1, 1);
        mLayouManager.setScrollRatio(0.55);
        recyclerView.setLayoutManager(mLayouManager);
        recyclerView.setflingScale(0.5);
        DividerDecoration dividerDeco = new DividerDecoration(Color.parseColor("#d6d6d6"), DensityUtils.dp2px(context, 0.5f), DensityUtils.dp2px(context, 0f), 0);
        dividerDeco.setDrawLastItem(true);
        recyclerView.addItemDecoration(dividerDeco);
        noticeAdapter = new MessageNoticeAdapter(context);
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.setOnItemClickListener(new ItemRemoveRecyclerView.OnItemActionListener() {

            @Override
            public void onItemClick(View view, int position) {
                //跳转响应界面
                if (notices.get(position).getMessageType().equals("活动")) {
                    //跳转活动详情 带ID
                    ARouter.getInstance().build("/base/activityDetail").withInt("activityId", notices.get(position).getMessageID()).navigation();
                } else if (notices.get(position).getMessageType().equals("任务") && !TextUtils.isEmpty(String.valueOf(notices.get(position).getReceiveUnitId()))) {
                    Intent intent = new Intent(context, ToDoDetailActivity.class);
                    intent.putExtra("taskID", String.valueOf(notices.get(position).getMessageId1()));
                    intent.putExtra("userUnitId", String.valueOf(notices.get(position).getReceiveUnitId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The system notification is removed by its stored id, so a read notice no longer
                // shows in the tray.
                if (notificationManager != null) {
                    notificationManager.cancel(notices.get(position).getNotifactionId());
                }
                notices.get(position).setHasread(true);
                noticeAdapter.notifyDataSetChanged();
                noticeAdapter.notifyItemChanged(position);
                // The read flag is persisted and the badge is recounted, and the event tells
                // subscribers that notice state has changed.
                saveNotices(notices);
                EventBus.getDefault().post(new NoticeCome(true));
            }

            @Override
            public void onItemRemoved(int position) {
                removeNotice(position);
            }


        });
        if (notices.size() < 1) {
            rlMessageEmpty.setVisibility(View.VISIBLE);
        } else {
            rlMessageEmpty.setVisibility(View.GONE);
        }
        noticeAdapter.setNotices(notices);
        noticeAdapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull final RefreshLayout layout) {


                // The empty view is hidden while the reload waits and shown again only if the
                // reloaded list is empty.
                rlMessageEmpty.setVisibility(View.GONE);
                // The Handler posts to the thread that created it, and the stored list replaces
                // the displayed one after 1500 ms.
                Handler handler = new Handler();
                       handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            notices = StringUtils2.getNoticeList(context);
                            if (notices != null && notices.size() > 0) {
                                Collections.reverse(notices);
                            } else {
                                rlMessageEmpty.setVisibility(View.VISIBLE);
                            }
                            noticeAdapter.setNotices(notices);
                            noticeAdapter.notifyDataSetChanged();
                            layout.finishRefresh();
                        }
                    }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull final RefreshLayout layout) {//加载更多
                Handler handler = new Handler();
                   handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            // This path is the same reload as refresh, except that it does not
                            // touch the empty view.
                            notices = StringUtils2.getNoticeList(context);
                            if (notices != null && notices.size() > 0) {
                                Collections.reverse(notices);
                            }
                            noticeAdapter.setNotices(notices);
                            noticeAdapter.notifyDataSetChanged();
                            layout.finishLoadMore();
                        }
                    }, 1500);

            }
        });
    }

    private void loadUserInfo() {
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone = sp.getString("userphone", "");
        token = sp.getString("token", "");
    }

    /**
     * Copies the displayed list and, if the first item is newer than the second, reverses it back
     * to oldest first. For example, times [30,20,10] are stored as [10,20,30]. The copy is written
     * as JSON under the key "notice" with apply, and then the badge is updated.
     */
    private void saveNotices(List<NoticeMessage> messages) {
        if (savedNotices != null) {
            savedNotices.clear();
            savedNotices.addAll(messages);
            if (savedNotices != null && savedNotices.size() > 0) {
                if (savedNotices.size() > 1 && savedNotices.get(0).getMessgaeTime() > savedNotices.get(1).getMessgaeTime()) {
                    Collections.reverse(savedNotices);
                }
            }
            if (savedNotices != null && savedNotices.size() == 0) {
                rlMessageEmpty.setVisibility(View.VISIBLE);
            }
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            String noticesJson = gson.toJson(savedNotices);
            editor.putString("notice", noticesJson);
            editor.apply();
            updateBadge();
        }
    }

    /**
     * Runs only when StringUtils2.isBadgeSupported returns false. Unread is the saved count minus
     * the read ones; for example, 5 notices with 2 read give 3.
     */
    private void updateBadge() {
        // Sync badges count
        boolean isReadlyReadCount = true;
        if (StringUtils2.isBadgeSupported()) {
            isReadlyReadCount = false;
        }
        if (isReadlyReadCount) {
            int totalUnreadCount = 0;
            if (savedNotices.size() > 0) {
                totalUnreadCount = savedNotices.size();
                for (NoticeMessage notice : savedNotices) {
                    if (notice.isHasread()) {
                        totalUnreadCount--;
                    }
                }
            }
            LogUtils.error("NoticeActivity", "设置app角标");
            ShortcutBadger.applyCount(context, totalUnreadCount);
        }
    }

    /**
     * The index must match the displayed list. The whole list is re-saved, so the removal survives
     * a reload.
     */
    private void removeNotice(int index) {
        notices.remove(index);
        noticeAdapter.notifyDataSetChanged();
        noticeAdapter.notifyItemRemoved(index);
        saveNotices(notices);
        EventBus.getDefault().post(new NoticeCome(true));
    }
}
