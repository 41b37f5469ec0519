/*
 * Feeds the chat tab from the IM service. loadRecentChats reads every recent contact at once. The
 * observer passes each contact the service reports as changed, followed by a fresh unread total.
 * The view must call observeRecentChats(true) and later observeRecentChats(false), which hand the
 * same observer instance to the service.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.RecentChatContact;
import com.evverio.component.base.BasePresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent IM sessions for the chat tab: the whole list on load, then each changed session and the
 * total unread count as the IM service reports them.
 */
public class RecentChatPresenter extends BasePresenter<RecentChatContact.RecentChatView> {

    /**
     * The item type put on every recent-chat row; RecentChatFragment uses the same constant when
     * it inserts single rows.
     */
    public static final int RECENT = 1;

    /**
     * Kept in a field so that unregistering passes the identical object that was registered.
     */
    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            // Events can arrive after the view is detached; those are dropped.
            if (view == null) {
                return;
            }
            for (RecentContact recent : changed) {
                view.notifyChatChanged(recent);
            }
            // The total is read again after each batch of changes, not added up from the changed
            // contacts.
            view.updateUnReadCount(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    };

    public void loadRecentChats() {
        List<MultiItemResult> list = new ArrayList<>();
        // A blocking query, so it runs on the caller's thread.
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            list.add(new MultiItemResult<RecentContact>(RECENT, recent));
        }
        view.notifyChatChanged(list);
        view.updateUnReadCount(NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    public void observeRecentChats(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
    }
}
