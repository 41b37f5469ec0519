/*
 * Answers two questions about a team session for the view. queryUnReadCount reads the
 * recent-contact list and reports the session's unread count. queryInTeam reports whether the team
 * still exists and whether the user belongs to it. Both make blocking IM service calls on the
 * calling thread.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import com.app.jianguyu.jiangxidangjian.ui.chat.constact.ChatUnReadCountContact;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Unread count and membership of a team session, from the IM service.
 */
public class ChatUnReadCountPresenter extends ChatUnReadCountContact.Presenter {

    @Override
    public void queryUnReadCount(String sessionId) {
        // The count stays 0 when no recent team contact has this id. If there are several matches,
        // the last one wins.
        int unreadCount = 0;
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getSessionType() == SessionTypeEnum.Team && recent.getContactId().equals(sessionId)) {
                unreadCount = recent.getUnreadCount();
            }
        }
        view.unReadCountChanged(sessionId, unreadCount);
    }

    /**
     * A team the service no longer knows has been dissolved.
     */
    @Override
    public void queryInTeam(String sessionId) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        if (team == null) {
            view.teamDissolution(sessionId);
        } else {
            // Reports isMyTeam as read from the IM service's team record.
            view.inTeam(sessionId, team.isMyTeam());
        }
    }
}
