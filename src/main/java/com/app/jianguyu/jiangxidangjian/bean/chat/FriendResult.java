/*
 * Groups two FriendBean lists, answerFriend and fieldFriend; setters keep the given list object
 * and getters return it, so edits through any reference are shared, and each list is null until
 * set.
 */
package com.app.jianguyu.jiangxidangjian.bean.chat;

import java.util.List;

public class FriendResult {
    private List<FriendBean> answerFriend;
    private List<FriendBean> fieldFriend;

    public List<FriendBean> getAnswerFriend() {
        return answerFriend;
    }

    public void setAnswerFriend(List<FriendBean> answerFriend) {
        this.answerFriend = answerFriend;
    }

    public List<FriendBean> getFieldFriend() {
        return fieldFriend;
    }

    public void setFieldFriend(List<FriendBean> fieldFriend) {
        this.fieldFriend = fieldFriend;
    }
}
