/*
 * Declares the actions a circle message screen handles: deleting messages and replies, praising
 * and cancelling praise, commenting with text and images, replying to comments, opening details
 * and reporting. Most of these receive the message's list position.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.contract;

import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleMessage;
import com.evverio.component.mvp.MvpView;

public interface CircleMessageContract {
    interface CircleMessageView extends MvpView {
        void deleteMessage(CircleMessage message);

        void deleteReply(CircleMessage comment, CircleMessage.ReplyBean reply);

        void praise(int position, CircleMessage message);

        void comment(int position, CircleMessage message, String commentContent, String commentImages);

        void replyComment(int position, CircleMessage message, String content, String userId, String userName, String replyUserId);

        void replyTo(CircleMessage comment, CircleMessage.ReplyBean reply);

        void cancelPraise(int position, CircleMessage message);

        void showDetail(int position, CircleMessage message);

        void report(int position, CircleMessage message);
    }
}
