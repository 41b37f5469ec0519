/*
 * Turns IM system messages into Chinese display texts for team invitations, join requests and
 * friend-request events, decides which of them still wait for an answer, and names the answer
 * already given. Team texts add the team's display name from the kit's user info helper; any type
 * or event not handled falls back to the message's own content.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Texts of system messages (friend requests and team notices) for the new-friends screen.
 */
public class MessageHelper {

    public static String getVerifyNotificationText(SystemMessage message) {
        if (message.getType() == SystemMessageType.TeamInvite) {
            // The target id of a team message is the team, so its title is looked up as a Team
            // session.
            return "邀请你加入群 " + UserInfoHelper.getUserTitleName(message.getTargetId(), SessionTypeEnum.Team);
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            return "申请加入群 " + UserInfoHelper.getUserTitleName(message.getTargetId(), SessionTypeEnum.Team);
        } else if (message.getType() == SystemMessageType.AddFriend) {
            // A friend message carries its event in the attachment; with no attachment the code
            // falls through to the raw content.
            AddFriendNotify notify = (AddFriendNotify) message.getAttachObject();
            if (notify != null) {
                switch (notify.getEvent()) {
                    case RECV_ADD_FRIEND_VERIFY_REQUEST:
                        // A verify request shows the user's note after a colon when there is one,
                        // so an empty note gives just "请求添加好友".
                        return TextUtils.isEmpty(message.getContent())
                                ? "请求添加好友" : "请求添加好友：" + message.getContent();
                    case RECV_AGREE_ADD_FRIEND:
                        return "通过了你的好友请求";
                    case RECV_REJECT_ADD_FRIEND:
                        return "拒绝了你的好友请求";
                }
            }
        }
        // Any other type, or a friend event not listed above, shows the content as it came.
        return message.getContent();
    }

    /**
     * Team invitations, requests to join a team and friend requests wait for an answer.
     */
    public static boolean isVerifyMessageNeedDeal(SystemMessage message) {
        if (message.getType() == SystemMessageType.AddFriend) {
            AddFriendNotify notify = (AddFriendNotify) message.getAttachObject();
            // Only an incoming verify request needs an answer; an agree or reject notice is just
            // information.
            return notify != null && notify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
        }
        return message.getType() == SystemMessageType.TeamInvite
                || message.getType() == SystemMessageType.ApplyJoinTeam;
    }

    public static String getVerifyNotificationDealResult(SystemMessage message) {
        // Passed gives "已同意" (agreed), declined "已拒绝" (rejected), expired "已过期" (expired); every
        // other status reads as "未处理" (not handled).
        if (message.getStatus() == SystemMessageStatus.passed) {
            return "已同意";
        } else if (message.getStatus() == SystemMessageStatus.declined) {
            return "已拒绝";
        } else if (message.getStatus() == SystemMessageStatus.expired) {
            return "已过期";
        }
        return "未处理";
    }
}
