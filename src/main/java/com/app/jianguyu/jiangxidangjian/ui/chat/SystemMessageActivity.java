/*
 * Shows a list that merges verification-type system notifications with recommended friends. From a
 * row the user can accept a request or send a friend request, and a long press opens a menu to
 * delete a notification. initView wires the adapter and asks the presenter to load data. Results
 * come back through notifyDataChanged, which merges both lists, sorts them by a group key and
 * replaces the adapter data, and through notifyMesssage, which redraws one notification row after
 * its state changes. The isAll flag from routing selects a messages-only load, and the unread
 * notification count is reset both on resume and on stop.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.chat.FriendBean;
import com.app.jianguyu.jiangxidangjian.nim.main.helper.MessageHelper;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.SystemMessageContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.ChatMessagePresenter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 系统通知消息列表，好友验证通知以及其它
 * 新的好友
 */
@Route(path = "/base/systemMessage")
public class SystemMessageActivity extends BaseActivity<ChatMessagePresenter> implements SystemMessageContact.SystemMessageView {

    /**
     * Set in initView before addHeaderView, which inflates with it, so that order must be kept.
     */
    private Context mContext;


    @Override
    protected int setLayoutID() {
        return R.layout.system_notification_message_activity;
    }

    /**
     * 启动系统通知
     *
     * @param context
     */
    public static void start(Context context) {
        // Opens with no extras and with CLEAR_TOP set.
        start(context, null, true);
    }

    /**
     * 启动系统通知页面
     *
     * @param context the context
     * @param extras  附加到启动 Intent 上的参数，可为 null
     * @param clear   是否附加 FLAG_ACTIVITY_CLEAR_TOP
     */
    public static void start(Context context, Intent extras, boolean clear) {
        Intent intent = new Intent();
        intent.setClass(context, SystemMessageActivity.class);
        // SINGLE_TOP reuses an instance already on top of the task instead of stacking a second
        // one; when clear is true, CLEAR_TOP also finishes any activities above an existing
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clear) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    private MessageAdapter messageAdapter;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;


    /**
     * Filled from the "isAll" extra by ARouter injection in initView; true when opened from a
     * "view more" row, which loads messages without recommended friends.
     */
    @Autowired
    boolean isAll;

    @Override
    protected void initView(@Nullable Bundle bundle) {
        mContext = this;
        tvBarTitle.setText("新的好友");
        //此处的Activity和Fragment都需要写
        ARouter.getInstance().inject(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter();
        recyclerView.setAdapter(messageAdapter);
        // The header is attached to messageAdapter, so this call has to come after the adapter is
        // created.
        addHeaderView();
        //关闭刷新和上拉加载
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's data is read from the adapter data at the position the listener
                // supplies.
                MultiItemResult result = messageAdapter.getData().get(position);
                if (view.getId() == R.id.tv_agree) {
                    if (result.getItemType() == MESSAGE) {
                        //是通知类消息
                        SystemMessage message = (SystemMessage) result.getData();
                        // The row switches to a pending tip at once, before the presenter answers;
                        // tv_tip is found through the button's parent, so both views must stay
                        // siblings in the row layout, and notifyMesssage later rebinds the row
                        // with its real status.
                        view.setVisibility(View.GONE);
                        View parentView = (View) view.getParent();
                        TextView tvTip = parentView.findViewById(R.id.tv_tip);
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.team_apply_sending);
                        mPresenter.onAgree(message);
                    } else if (result.getItemType() == FRIEND) {
                        FriendBean meData = (FriendBean) result.getData();
                        // Friend rows get the same immediate swap to a "sent" tip before addFriend
                        // is called.
                        view.setVisibility(View.GONE);
                        View parentView = (View) view.getParent();
                        TextView tvTip = parentView.findViewById(R.id.tv_tip);
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("已发送");
                        mPresenter.addFriend(meData);
                    }
                }
            }
        });
        messageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult result = messageAdapter.getData().get(position);
                // Only notification rows offer the delete menu; returning true consumes the long
                // press for every row type, so no click follows it.
                if (result.getItemType() == MESSAGE) {
                    SystemMessage message = (SystemMessage) result.getData();
                    showLongClickMenu(message, position);
                }
                return true;
            }
        });
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult result = messageAdapter.getData().get(position);
                //点击某个好友
                switch (result.getItemType()) {
                    case FRIEND:
                        FriendBean meData = (FriendBean) result.getData();
                        //跳转到好友详情
                        ARouter.getInstance().build("/base/personalCenter")
                                .withString("userId", meData.getUserId()).navigation();
                        break;
                    case MORE://查看更多
                        // Opens this same route again with isAll=true, so a second instance shows
                        // the messages-only list.
                        ARouter.getInstance().build("/base/systemMessage").withBoolean("isAll", true).navigation();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the same two sources as the default start and empties the list
                // meanwhile; notifyDataChanged later fills it and ends the refresh animation.
                mPresenter.loadMessages(false);
                mPresenter.loadRecommendFriend();
                messageAdapter.getData().clear();
                messageAdapter.notifyDataSetChanged();
            }
        });

        // True loads messages with the true flag and no recommendations; false loads messages with
        // false and also requests recommended friends.
        if (isAll) {
            mPresenter.loadMessages(true);
        } else {
            mPresenter.loadMessages(false);
            mPresenter.loadRecommendFriend();
        }
    }

    private void addHeaderView() {
        //添加HeaderView
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.add_friend_header, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/base/searchFriend").navigation();
            }
        });
        messageAdapter.addHeaderView(headerView);
    }

    private void showLongClickMenu(final SystemMessage message, final int position) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle(R.string.delete_tip);
        alertDialog.addItem(getString(R.string.delete_system_message),
                new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        deleteSystemMessage(message, position);
                    }
                });
        alertDialog.show();
    }

    /**
     * 删除通知消息
     */
    private void deleteSystemMessage(SystemMessage message, int position) {
        // Deletes from the SDK's store by message id, then drops the row at the listener's
        // position and confirms with a toast; no result from the service is checked.
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(message.getMessageId());
        messageAdapter.remove(position);
        Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clear unread count
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Reset again when leaving, so notifications that arrived while the screen was open are
        // not left counted as unread.
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void notifyDataChanged(List<MultiItemResult> messages, List<MultiItemResult> friends) {
        //构造系统通知和推荐好友数据
        List<MultiItemResult> data = new ArrayList<>();
        // Either list may be null, and a null list just adds nothing.
        if (messages != null) {
            data.addAll(messages);
        }
        if (friends != null) {
            data.addAll(friends);
        }

        //在这里做一下排序操作,通过parentType来排序（parentType为0时使用itemType）。
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareResults((MultiItemResult) object1,
                        (MultiItemResult) object2);
            }

            public int compareResults(MultiItemResult left, MultiItemResult right) {
                // The key is parentType, or itemType when parentType is 0; a message with
                // parentType 0 gives 1, while a TITLE item with parentType 2 gives 2 and so sorts
                // into the friend group. Collections.sort is stable, so equal keys keep their
                // merged order, messages before friends.
                return (left.getParentType() == 0 ? left.getItemType() : left.getParentType()) -
                        (right.getParentType() == 0 ? right.getItemType() : right.getParentType());
            }
        });
        // setNewData replaces the whole list, so every row, including ones showing a pending tip,
        // is redrawn from the new data.
        messageAdapter.setNewData(data);
        // 刷新完成
        refreshLayout.finishRefresh();

    }

    /**
     * 刷新列表中对应的系统消息
     *
     * @param message
     */
    @Override
    public void notifyMesssage(SystemMessage message) {
        // Counts data positions only; the header is not part of getData.
        int i = 0;
        for (MultiItemResult messageResult : messageAdapter.getData()) {
            if (messageResult.getItemType() == MESSAGE) {
                // Matched by reference, so the presenter must pass the same SystemMessage object
                // stored in the row; an equal copy matches nothing and no row is redrawn.
                if (messageResult.getData() == message) {
                    // Adapter positions include header rows, so the header count is added; with
                    // one header, data item i=2 is adapter position 3.
                    messageAdapter.notifyItemChanged(i + messageAdapter.getHeaderLayoutCount());
                    return;
                }
            }
            i++;
        }
    }

    /**
     * These codes also serve as sort keys in notifyDataChanged, so with parentType 0 the list runs
     * messages, friends, titles, then "more" rows; renumbering them changes that order.
     */
    public static final int MESSAGE = 1;//消息
    public static final int FRIEND = 2;//好友
    public static final int TITLE = 3;//标题
    public static final int MORE = 4;//查看更多

    public static class MessageAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

        /**
         * Binds a row by type; each branch sets every view it uses, because rows are recycled and
         * the click handler changes tv_agree and tv_tip directly.
         */
        protected void bindItem(BaseViewHolder helper, MultiItemResult item) {
            switch (item.getItemType()) {
                case FRIEND:
                    FriendBean meData = (FriendBean) item.getData();
                    final HeadImageView civ_portrait = helper.getView(R.id.civ_portrait);
                    // The third argument is true when sex is 0.
                    civ_portrait.setUserInfo(meData.getImgPath(), meData.getUserName(), meData.getSex() == 0);
                    helper.setText(R.id.tv_user_name, meData.getUserName());
                    // Type 0 shows a fixed label instead of the unit name.
                    helper.setText(R.id.tv_content, meData.getType() == 0 ? "问答达人" : meData.getUnitName());
                    helper.setGone(R.id.tv_tip, false);//已找过/已发送/
                    // addOnClickListener routes taps on this button to the child click listener
                    // set in initView.
                    helper.setVisible(R.id.tv_agree, true).setText(R.id.tv_agree, "添加");
                    helper.addOnClickListener(R.id.tv_agree);
                    break;
                case TITLE:
                    helper.setText(R.id.tv_title, (String) item.getData());
                    break;
                case MESSAGE://系统消息
                    final SystemMessage message = (SystemMessage) item.getData();
                    ((HeadImageView) helper.getView(R.id.civ_portrait)).loadBuddyAvatar(message.getFromAccount());
                    helper.setText(R.id.tv_user_name, UserInfoHelper.getUserDisplayNameEx(message.getFromAccount(), "我"));
                    helper.setText(R.id.tv_content, MessageHelper.getVerifyNotificationText(message));
                    //未处理过且为被申请才会为ture
                    if (MessageHelper.isVerifyMessageNeedDeal(message)) {
                        helper.setGone(R.id.tv_agree, true).setGone(R.id.tv_tip, true);//已找过/已发送/
                        // setGone(id, true) shows a view and false hides it; requests still in
                        // init status show the button, others show the deal result in tv_tip.
                        if (message.getStatus() == SystemMessageStatus.init) {
                            //允许操作
                            helper.setGone(R.id.tv_agree, true).setGone(R.id.tv_tip, false);
                        } else {
                            //已经完成了处理
                            helper.setGone(R.id.tv_agree, false).setGone(R.id.tv_tip, true);
                            helper.setText(R.id.tv_tip, MessageHelper.getVerifyNotificationDealResult(message));
                        }
                        helper.addOnClickListener(R.id.tv_agree);
                    } else {
                        // Messages that need no action show neither the button nor the tip.
                        helper.setGone(R.id.tv_agree, false).setGone(R.id.tv_tip, false);
                    }
                    break;

                case MORE:
                    // The item data holds the suffix appended to the "view more" text.
                    helper.setText(R.id.tv_title, "查看更多" + (String) item.getData());
                    break;
            }
        }

        public MessageAdapter() {
            super(new ArrayList<>());
            // MESSAGE and FRIEND share one layout, which is why both carry civ_portrait, tv_agree
            // and tv_tip and why the click handler finds tv_tip for either type.
            addItemType(MESSAGE, R.layout.item_system_message);
            addItemType(FRIEND, R.layout.item_system_message);
            addItemType(TITLE, R.layout.item_search_title);
            addItemType(MORE, R.layout.item_search_more);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            bindItem(helper, item);
        }
    }
}
