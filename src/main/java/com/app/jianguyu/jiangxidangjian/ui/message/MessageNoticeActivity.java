/*
 * Shows the notices stored on the device, lets the user open, swipe-remove or clear them, and
 * writes every change back. onCreate reads the user's phone to name the preference file, loads the
 * notices, reverses them and hands them to the adapter. Item clicks, removals and the clear dialog
 * all change noticeList in place and then call saveNotices. saveNotices stores a copy as JSON,
 * shows the empty view when needed and refreshes the launcher badge. Each change also posts a
 * NoticeCome event on EventBus.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeCome;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.ui.message.adapter.MessageNoticeAdapter;
import com.app.jianguyu.jiangxidangjian.ui.task.ToDoDetailActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.ItemRemoveRecyclerView;
import com.app.jianguyu.jiangxidangjian.views.recyclerView.CustomSGLayoutManager;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.evverio.component.util.DensityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 消息页面
 */

public class MessageNoticeActivity extends BaseCompatActivity {
    /**
     * The list the screen shows and edits. It is replaced on each refresh.
     */
    private List<NoticeMessage> noticeList;

    @BindView(R.id.rl_message_empty)
    RelativeLayout rl_message_empty;
    private List<NoticeMessage> cachedNotices;
    private String userPhone ;
    private String noticeCacheName ;
    private String token;
    private MessageNoticeAdapter messageAdapter;
    /**
     * The copy that is written to storage and counted for the badge. It is cleared and refilled,
     * never reassigned.
     */
    private List<NoticeMessage> displayedNotices;
    private NotificationManager notificationManager;

    @BindView(R.id.recyclerView_message)
    ItemRemoveRecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Starts with empty lists and an empty cache name; onCreate replaces noticeList and
     * noticeCacheName.
     */
    public MessageNoticeActivity() {
        noticeList = new ArrayList<>();
        cachedNotices = new ArrayList<>();
        noticeCacheName = "";
        displayedNotices = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Must run before the cache name is built, because the name ends with the stored phone.
        loadUserInfo();
        noticeCacheName = "jxdangjian_notice_"+userPhone;
        noticeList = StringUtils2.loadNotices(this);
        if (noticeList!=null&&noticeList.size()>0){
            Collections.reverse(noticeList);
        }
        CustomSGLayoutManager customSGLayoutManager = new CustomSGLayoutManager(1,1);
        customSGLayoutManager.setScrollRatio(0.55d);

        recyclerView.setLayoutManager(customSGLayoutManager);
        recyclerView.setflingScale(0.5d);
        // Draws a 0.5 dp grey divider between items; setDrawLastItem(true) adds one after the last
        // item as well.
        DividerDecoration dividerDecoration = new DividerDecoration(
                Color.parseColor("#d6d6d6"), DensityUtils.dp2px(this,0.5F),
                DensityUtils.dp2px(this,0.0F), 0);
        dividerDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(dividerDecoration);
        messageAdapter=new MessageNoticeAdapter(this);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setOnItemClickListener(new ItemRemoveRecyclerView.OnItemActionListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (noticeList.get(position).getMessageType().equals("活动")){
                    ARouter.getInstance().build("/base/activityDetail").withInt("activityId",noticeList.get(position).getMessageID()).navigation();
                }else if (noticeList.get(position).getMessageType().equals("任务")){

                    if (!TextUtils.isEmpty(String.valueOf(noticeList.get(position).getReceiveUnitId()))){
                        Intent intent = new Intent(MessageNoticeActivity.this,ToDoDetailActivity.class);
                        intent.putExtra("taskID",String.valueOf(noticeList.get(position).getMessageId1()));
                        intent.putExtra("userUnitId",String.valueOf(noticeList.get(position).getReceiveUnitId()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                // Cancels the system notification posted under this notice's id.
                if (notificationManager!=null){
                    notificationManager.cancel(noticeList.get(position).getNotifactionId());
                }
                // The read flag lives on the notice itself, so saving the list keeps it and the
                // badge counts one fewer unread.
                noticeList.get(position).setHasread(true);
                messageAdapter.notifyDataSetChanged();
                messageAdapter.notifyItemChanged(position);
                //将点击过的消息修改为已读状态
                saveNotices(noticeList);

                // Posted after every change so EventBus subscribers can react to the updated
                // notices.
                EventBus.getDefault().post(new NoticeCome(true));
            }

            @Override
            public void onItemRemoved(int position) {
                // Swipe removal goes through the same save path as a read change, so storage and
                // the badge follow the shown list.
                removeNotice(position);
            }
        });

        // The empty view is set here and on refresh. saveNotices can show it but never hides
        // it again.
        if (noticeList.size() < 1) {
            rl_message_empty.setVisibility(View.VISIBLE);
        } else {
            rl_message_empty.setVisibility(View.GONE);
        }
        messageAdapter.setNotices(noticeList);
        messageAdapter.notifyDataSetChanged();

        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(true);
        // Waits 1.5 seconds on a Handler bound to the UI thread, then reloads from storage and
        // reverses the list as onCreate does.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeList = StringUtils2.loadNotices(MessageNoticeActivity.this);
                        if (noticeList!=null&&noticeList.size()>0){
                            Collections.reverse(noticeList);
                        }
                        // A null or empty load shows the empty view; any other load hides it.
                        rl_message_empty.setVisibility(noticeList != null && noticeList.size() > 0 ? View.GONE : View.VISIBLE);
                        messageAdapter.setNotices(noticeList);
                        messageAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefreshing();
                    }
                },1500);

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Same reload as refresh, except that the empty view is not changed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeList = StringUtils2.loadNotices(MessageNoticeActivity.this);
                        if (noticeList!=null&&noticeList.size()>0){
                            Collections.reverse(noticeList);
                        }

                        messageAdapter.setNotices(noticeList);
                        messageAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadmore();
                    }
                },1500);

            }
        });
    }

    /**
     * position must still index noticeList, so the adapter and noticeList have to hold the same
     * items.
     */
    private void removeNotice(int position) {
        noticeList.remove(position);
        messageAdapter.notifyDataSetChanged();
        messageAdapter.notifyItemRemoved(position);
        saveNotices(noticeList);
        EventBus.getDefault().post(new NoticeCome(true));
    }

    /**
     * Reads the app-wide jiangxidangjian preferences. A missing key gives an empty string.
     */
    private void loadUserInfo() {
        SharedPreferences sp = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        userPhone = sp.getString("userphone", "");
        token = sp.getString("token", "");
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_message_notice;
    }

    /**
     * Stores a copy rather than notices itself, so reordering for storage leaves the shown list
     * untouched.
     */
    private void saveNotices(List<NoticeMessage> notices){
        if (displayedNotices != null) {
            displayedNotices.clear();
            displayedNotices.addAll(notices);
            // Only the first two times are compared. Example: times [30, 20, 10] give 30 > 20, so
            // the copy becomes [10, 20, 30], while [10, 20, 30] is kept as is.
            if (displayedNotices != null && displayedNotices.size() > 0) {
                if (displayedNotices.size() > 1) {
                    if (displayedNotices.get(0).getMessgaeTime() > displayedNotices.get(1).getMessgaeTime()) {
                        Collections.reverse(displayedNotices);
                    }
                }
            }
            // For example, after clear-all or removing the last notice.
            if(displayedNotices!=null&&displayedNotices.size()==0){
                rl_message_empty.setVisibility(View.VISIBLE);
            }
            {
                // Written to the per-user file under the key notice. apply() updates memory at
                // once and writes to disk in the background, and an empty list is stored as [].
                SharedPreferences pref = getSharedPreferences(noticeCacheName, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                Gson gson = new Gson();
                editor.putString("notice", gson.toJson(displayedNotices));
                editor.apply();
                updateBadge();
            }
        }
    }
    /**
     * The badge is the total minus the read notices. For example, 5 notices with 2 read give 3,
     * and an empty list gives 0.
     */
    private void updateBadge() {
        if (!StringUtils2.isBadgeDisabled()){
            int badgeNum = 0;

            if (this.displayedNotices.size() > 0) {
                badgeNum = this.displayedNotices.size();
                for(NoticeMessage msg : this.displayedNotices) {
                    if (msg.isHasread()) {
                        badgeNum--;
                    }
                }
            }
            LogUtils.error("NoticeActivity","设置app角标");
            ShortcutBadger.applyCount(this,badgeNum);
        }

    }
    @OnClick(R.id.icon_back)
    public void seticon_back(){
        finish();
    }

    @OnClick(R.id.clear_all)
    public void clear_all(){

        //弹出清空消息确认框
        if (noticeList.size() != 0) {
            final AlertDialog deletePrompt = new AlertDialog.Builder(this)
                    .setTitle("消息通知")
                    .setMessage("确定清空所有消息通知？")
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            noticeList.removeAll(noticeList);
                            messageAdapter.notifyDataSetChanged();
                            saveNotices(noticeList);
                            EventBus.getDefault().post(new NoticeCome(true));
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            // Touches outside the dialog do not dismiss it.
            deletePrompt.setCanceledOnTouchOutside(false);
        }else {
            Toast.makeText(this, "已无消息通知", Toast.LENGTH_SHORT).show();
        }
    }
}
