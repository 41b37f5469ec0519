/*
 * Drives the system-message view. It keeps an in-memory list of IM SDK system messages, paged in
 * from local storage by loadMessages and extended live by an observer that the constructor
 * registers and unSubscribe removes. Every change rebuilds the message entries through refresh on
 * the UI thread. The view always receives those entries together with the last recommended-friend
 * entries from loadRecommendFriend, and either part may be null. onAgree and onReject forward the
 * user's decision to the team or friend service; on success, or on a failure other than 408, they
 * persist the new status and redraw that one message.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import android.widget.Toast;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.chat.FriendBean;
import com.app.jianguyu.jiangxidangjian.bean.chat.FriendResult;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.SystemMessageContact;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BasePresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import rx.Observable;

public class ChatMessagePresenter extends BasePresenter<SystemMessageContact.SystemMessageView> {
    private static final boolean MERGE_ADD_FRIEND_VERIFY = false;

    /**
     * Messages shown to the user: live arrivals are inserted at index 0, and loadMessages appends
     * older pages to the end.
     */
    private List<SystemMessage> items = new ArrayList<>();
    /**
     * Ids of messages already taken from storage pages; duplicateFilter uses it to skip a message
     * seen in an earlier page.
     */
    private Set<Long> itemIds = new HashSet<>();
    private boolean firstLoad = true;
    private final static int LOAD_MESSAGE_COUNT = 10;
    /**
     * Number of stored messages consumed so far, where the next page query starts; each incoming
     * message adds one.
     */
    private int loadOffset = 0;
    private Set<String> addFriendVerifyRequestAccounts = new HashSet<>();

    /**
     * Last entry lists passed to the view. Both stay null until loadRecommendFriend, or a refresh
     * with at least one item, sets them.
     */
    private List<MultiItemResult> friends;
    private List<MultiItemResult> messages;

    /**
     * Set by loadMessages; refresh lists every message when true, otherwise only the first two.
     */
    private boolean isAll;

    /**
     * Registration happens here. The observer field is already assigned at this point, because
     * Java runs field initializers before the constructor body; unSubscribe must run to unregister
     * it.
     */
    public ChatMessagePresenter() {
        registerSystemObserver(true);
    }

    // 接收新到达的系统消息
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            handleMessage(message);
        }

        private void handleMessage(SystemMessage message) {
            ChatMessagePresenter.this.onIncomingMessage(message);
        }
    };

    public void loadRecommendFriend() {
        Observable<ResponseBody> observable = ApiClient.getInstance().getCommunityInterface().imFriendRecommend(
                UserSession.getInstance().getUid(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getOrgId(),
                UserSession.getInstance().getDeptId());
        subscribeOn(observable, new HttpSubscriber<FriendResult>(context) {
            @Override
            public void onSuccess(FriendResult result) {
                bindRecommendFriends(result);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showLongToast(context, "获取推荐好友失败");
            }

            // Unlike the address-book version, a section entry is prepended. The list is kept in
            // friends and pushed together with the current messages, which may still be null.
            private void bindRecommendFriends(FriendResult result) {
                List<MultiItemResult> list = new ArrayList<>();
                list.add(new MultiItemResult<String>(3, 2,  "你可能想要认识的人"));
                for (FriendBean answer : result.getAnswerFriend()) {
                    answer.setType(0);
                    list.add(new MultiItemResult(2, answer));
                }
                for (FriendBean field : result.getFieldFriend()) {
                    field.setType(1);
                    list.add(new MultiItemResult(2, field));
                }

                friends = list;
                view.notifyDataChanged(friends,messages);
            }
        });
    }

    /**
     * Sends a verification friend request with a fixed postscript; every outcome shows only a
     * toast through context.
     */
    public void addFriend(FriendBean friend) {
        VerifyType verifyType;
        verifyType = VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(friend.getUserId(), verifyType, "好友请求附言"))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtils.showLongToast(context, "发送添加好友成功，待对方验证");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showLongToast(context, "发送添加好友失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showLongToast(context, "发送添加好友失败");
                    }
                });
    }

    /**
     * Reads stored messages in pages of LOAD_MESSAGE_COUNT from loadOffset until a page comes back
     * short or ten new messages are kept. It then refreshes the view and requests user info for
     * senders that have none.
     */
    public void loadMessages(boolean isAll) {
        this.isAll = isAll;
        List<String> needRequestUserAccounts = new ArrayList<>(LOAD_MESSAGE_COUNT);

        int count = 0;

        while (true) {
            List<SystemMessage> messages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(loadOffset, LOAD_MESSAGE_COUNT);

            if (messages != null) {
                loadOffset += messages.size();
                // A page shorter than the page size means storage has no more messages beyond it.
                boolean needBreak = messages.size() < LOAD_MESSAGE_COUNT;
                int validCount = 0;
                for (SystemMessage msg : messages) {
                    if (duplicateFilter(msg)) {
                        continue;
                    }

                    if (addFriendVerifyFilter(msg)) {
                        continue;
                    }

                    items.add(msg);
                    validCount++;
                    // Each sender is listed only once for the user-info lookup.
                    if (!needRequestUserAccounts.contains(msg.getFromAccount())) {
                        needRequestUserAccounts.add(msg.getFromAccount());
                    }

                    count += 1;
                    if (count >= LOAD_MESSAGE_COUNT) {
                        // Once ten messages are kept, the offset is rewound to just past the last
                        // kept message, so the rest of this page is read next time. Example: the
                        // first page keeps 6 of 10 and the offset becomes 10; the next page
                        // reaches the limit after 4 kept, so the offset becomes 20 - 10 + 4 = 14.
                        loadOffset = loadOffset - messages.size();
                        loadOffset += validCount;

                        needBreak = true;
                        break;
                    }
                }

                if (needBreak) {
                    break;
                }
            }
        }

        refresh();

        boolean needScrollToBottom = firstLoad;
        firstLoad = false;

        refresh();

        collectAndRequestUnknownUserInfo(needRequestUserAccounts);
    }

    // 对方发送好友请求后，需要删除上一条验证消息
    private void onIncomingMessage(SystemMessage msg) {
        if (addFriendVerifyFilter(msg)) {
            // 找到原来那条消息，删掉
            SystemMessage lastAddRequestMessage = null;
            for (SystemMessage temp : items) {
                String account = temp.getFromAccount();
                // Only the first earlier AddFriend message from the same account whose notify
                // event is a received verification request is removed.
                if (account.equals(msg.getFromAccount()) && temp.getType() == SystemMessageType.AddFriend) {
                    AddFriendNotify addFriendNotify = (AddFriendNotify) temp.getAttachObject();

                    if (addFriendNotify != null && addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                        lastAddRequestMessage = temp;
                        break;
                    }

                }
            }

            if (lastAddRequestMessage != null) {
                items.remove(lastAddRequestMessage);
            }
        }

        // Keeps the page offset in step with the one message added to items.
        loadOffset++;

        // Newest first: each arrival goes to the top of the list.
        items.add(0, msg);

        refresh();

        List<String> fromAccounts = new ArrayList<>(1);
        fromAccounts.add(msg.getFromAccount());
        collectAndRequestUnknownUserInfo(fromAccounts);
    }

    // 事件过滤条件
    private boolean addFriendVerifyFilter(SystemMessage msg) {
        // Returns false for every message, so neither loadMessages nor onIncomingMessage filters
        // anything through it.
        return false;
    }

    /**
     * Records the id the first time it is seen and returns true only for an id seen before;
     * loadMessages is its only caller.
     */
    private boolean duplicateFilter(SystemMessage msg) {
        if (itemIds.contains(msg.getMessageId())) {
            return true;
        } else {
            itemIds.add(msg.getMessageId());
            return false;
        }
    }

    // 收集未知user accounts
    private void collectAndRequestUnknownUserInfo(List<String> needRequestUserAccounts) {
        // An account is requested only when the UI kit's user-info provider returns null for it;
        // if every account is known, no request is made.
        List<String> unknownAccounts = new ArrayList<>();
        for (String account : needRequestUserAccounts) {
            if (NimUIKit.getUserInfoProvider().getUserInfo(account) == null) {
                unknownAccounts.add(account);
            }
        }

        if (!unknownAccounts.isEmpty()) {
            requestUnknownUser(unknownAccounts);
        }
    }

    // 接受
    public void onAgree(SystemMessage message) {
        onSystemNotificationDeal(message, true);
    }

    // 拒绝
    public void onReject(SystemMessage message) {
        onSystemNotificationDeal(message, false);
    }

    /**
     * Picks the SDK call by message type: team invites are accepted or declined, join applications
     * passed or rejected, and friend requests acknowledged. Other types make no call and get no
     * status change. Decline and reject send an empty reason.
     */
    private void onSystemNotificationDeal(final SystemMessage message, final boolean agree) {
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onProcessSuccess(agree, message);
            }

            @Override
            public void onFailed(int code) {
                onProcessFailed(code, message);
            }

            // Exceptions leave the message status unchanged.
            @Override
            public void onException(Throwable exception) {
            }
        };

        if (message.getType() == SystemMessageType.TeamInvite) {
            if (agree) {
                NIMClient.getService(TeamService.class).acceptInvite(message.getTargetId(), message.getFromAccount()).setCallback(callback);
            } else {
                NIMClient.getService(TeamService.class).declineInvite(message.getTargetId(), message.getFromAccount(), "").setCallback(callback);
            }
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            if (agree) {
                NIMClient.getService(TeamService.class).passApply(message.getTargetId(), message.getFromAccount()).setCallback(callback);
            } else {
                NIMClient.getService(TeamService.class).rejectApply(message.getTargetId(), message.getFromAccount(), "").setCallback(callback);
            }
        } else if (message.getType() == SystemMessageType.AddFriend) {
            NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), agree).setCallback(callback);
        }
    }

    /**
     * Writes the status to SDK storage and to the in-memory object, then asks the view to redraw
     * only that message.
     */
    private void onProcessSuccess(boolean agree, SystemMessage message) {
        SystemMessageStatus status = agree ? SystemMessageStatus.passed : SystemMessageStatus.declined;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);
        refreshViewHolder(message);
    }

    private void onProcessFailed(int code, SystemMessage message) {
        if (code == 408) { // 回调返回超时
            return;
        }
        // Any other failure marks the message expired, both in storage and in memory.
        SystemMessageStatus status = SystemMessageStatus.expired;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);
        refreshViewHolder(message);
    }

    // 刷新messageItem
    private void refresh() {
        // The list is built and sent inside runOnUiThread, because this reads items and calls the
        // view.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<MultiItemResult> list = new ArrayList<>();
                // With no messages the view is not notified, and messages keeps its previous
                // value.
                if (items == null || items.size() <= 0)
                    return;

                list.add(new MultiItemResult<String>(3, 1,  "好友通知"));


                // Without isAll, only the first two messages are listed; reaching the third adds a
                // trailing entry instead and stops. Example: five items with isAll false give the
                // section entry, message 1, message 2, then the trailing entry.
                int index = 0;
                for (SystemMessage message : items) {
                    index++;
                    if (!isAll && index == 3) {
                        list.add(new MultiItemResult<String>(4, 1,  "好友通知"));
                        break;
                    }
                    list.add(new MultiItemResult<SystemMessage>(1, message));

                }

                messages = list;
                view.notifyDataChanged(friends, messages);
            }
        });
    }

    private void refreshViewHolder(SystemMessage message) {
        view.notifyMesssage(message);
    }

    // 注册/注销
    private void registerSystemObserver(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    /**
     * Fetches the missing users asynchronously and refreshes only when the callback's count
     * argument is 200 and at least one user came back.
     */
    private void requestUnknownUser(List<String> needRequestUserAccounts) {
        NimUIKit.getUserInfoProvider().getUserInfoAsync(needRequestUserAccounts, new SimpleCallback<List<NimUserInfo>>() {

            @Override
            public void onResult(boolean success, List<NimUserInfo> users, int count) {
                if (count == 200) {
                    if (users != null && !users.isEmpty()) {
                        refresh();
                    }
                }
            }
        });
    }


    // 删除全部系统消息
    private void deleteAllMessages() {
        // Clears the stored messages and the unread count first, then the in-memory list, so the
        // refresh that follows sees no items.
        NIMClient.getService(SystemMessageService.class).clearSystemMessages();
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
        items.clear();
        refresh();
        Toast.makeText(context, R.string.clear_all_success, Toast.LENGTH_SHORT).show();
    }

    // 删除系统消息
    private void deleteSystemMessage(SystemMessage message) {
        // Deletes the message from storage by id, then removes the same object from items before
        // refreshing.
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(message.getMessageId());
        items.remove(message);
        refresh();
        Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unSubscribe() {
        // Stops live delivery before the base teardown, balancing the registration done in the
        // constructor.
        registerSystemObserver(false);
        super.unSubscribe();
    }

}
