/*
 * View contract for a team and recent-contact screen: a loading indicator, initial delivery of IM
 * SDK recent contacts, teams and multi-type items, and separate update calls for recent contacts
 * and items.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.mvp.MvpView;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamListContact {

    interface TeamListView extends MvpView {
        void showLoading();
        void showRecentContacts(List<RecentContact> recentContacts);
        void hideLoading();
        void showTeams(List<Team> teamids);
        void showItems(List<MultiItemEntity> items);
        void updateRecentContacts(List<RecentContact> recentContacts);
        void updateItems(List<MultiItemEntity> list);
    }

}
