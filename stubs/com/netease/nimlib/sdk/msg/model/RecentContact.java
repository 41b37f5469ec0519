// Stand-in for the IM SDK's RecentContact (not served): the latest message of one session of the
// logged-in account, with how many received messages it has not read.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final long time;
    private final int unreadCount;

    public RecentContact(IMMessage last, int unreadCount) {
        this.contactId = last.getSessionId();
        this.sessionType = last.getSessionType();
        this.content = last.getContent();
        this.time = last.getTime();
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
