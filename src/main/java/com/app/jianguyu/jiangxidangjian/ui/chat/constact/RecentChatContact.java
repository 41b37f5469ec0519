/*
 * View contract for the recent-chat list: replace the whole list, update one IM SDK recent
 * contact, or show a total unread count.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface RecentChatContact {

    interface RecentChatView extends MvpView {
        void notifyChatChanged(List<MultiItemResult> list);

        void notifyChatChanged(RecentContact recent);

        void updateUnReadCount(int totalUnreadCount);
    }
}
