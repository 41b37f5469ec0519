/*
 * Holds one notice as shown to the user: its text, time, type string, notification id and read
 * flag, plus one of two message ids, the int messageID or the long messageId1, with an optional
 * channel id, title and receiving unit. The constructors differ only in which of these fields they
 * fill, and fields a constructor leaves out keep their defaults of 0, null or false. equals and
 * hashCode pick which id to use based on messageID, so a message built with messageId1 keeps
 * messageID at 0 and is matched by messageId1.
 */
package com.app.jianguyu.jiangxidangjian.bean.notice;

public class NoticeMessage {
    private String messageContent;
    private int messageID;
    private long messgaeTime;
    private String messageType;
    private int notifactionId;
    /**
     * False after construction because no constructor sets it; only setHasread changes it.
     */
    private boolean hasread;
    private long messageId1;//m1消息id
    private long channelId;//频道id
    private String title;

    private String receiveUnitId;

    public String getReceiveUnitId() {
        return receiveUnitId;
    }

    public void setReceiveUnitId(String receiveUnitId) {
        this.receiveUnitId = receiveUnitId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMessageId1() {
        return messageId1;
    }

    public void setMessageId1(long messageId1) {
        this.messageId1 = messageId1;
    }

    public boolean isHasread() {
        return hasread;
    }

    public void setHasread(boolean hasread) {
        this.hasread = hasread;
    }

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    /**
     * This overload and the next share their first three parameters; the int form sets messageID
     * and the long form sets messageId1. Passing 7 as the fourth argument selects this int
     * overload and sets messageID to 7, while passing 7L selects the long one and leaves messageID
     * at 0.
     */
    public NoticeMessage(String messageContent, long messgaeTime, String messageType, int messageID, int notifactionId) {
        this.messageContent = messageContent;
        this.messgaeTime = messgaeTime;
        this.messageType = messageType;
        this.messageID = messageID;
        this.notifactionId = notifactionId;
    }

    public NoticeMessage(String messageContent, long messgaeTime, String messageType, long messageId1, int notifactionId) {
        this.messageContent = messageContent;
        this.messgaeTime = messgaeTime;
        this.messageType = messageType;
        this.messageId1 = messageId1;
        this.notifactionId = notifactionId;
    }

    /**
     * Also fills channelId and title; messageID stays 0, so equality is decided by messageId1.
     */
    public NoticeMessage(String messageContent, long messgaeTime, String messageType, long messageId1, int notifactionId, long channelId, String title) {
        this.messageContent = messageContent;
        this.messgaeTime = messgaeTime;
        this.messageType = messageType;
        this.messageId1 = messageId1;
        this.notifactionId = notifactionId;
        this.channelId = channelId;
        this.title = title;
    }

    /**
     * Fills receiveUnitId instead of channelId and title, which stay 0 and null.
     */
    public NoticeMessage(String messageContent, long messgaeTime, String messageType, long messageId1, int notifactionId, String receiveUnitId) {
        this.messageContent = messageContent;
        this.messgaeTime = messgaeTime;
        this.messageType = messageType;
        this.messageId1 = messageId1;
        this.notifactionId = notifactionId;
        this.receiveUnitId = receiveUnitId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public long getMessgaeTime() {
        return messgaeTime;
    }

    public void setMessgaeTime(long messgaeTime) {
        this.messgaeTime = messgaeTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getNotifactionId() {
        return notifactionId;
    }

    public void setNotifactionId(int notifactionId) {
        this.notifactionId = notifactionId;
    }

    /**
     * Only this object's messageID decides which id is compared. With 5 here, another object
     * matches only if its messageID is 5. With 0 here, only messageId1 is compared, so two
     * messages with the same messageId1 are equal whatever the other's messageID is. hashCode
     * makes the same choice of id.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NoticeMessage)) {
            return false;
        }
        NoticeMessage other = (NoticeMessage) obj;
        if (messageID == 0) {
            return other.getMessageId1() == messageId1;
        }
        return other.getMessageID() == messageID;
    }

    @Override
    public int hashCode() {
        // Uses the same id choice as equals. When messageID is 0, the long messageId1 is folded
        // into an int by xoring its high and low halves: messageId1 5 hashes to 5, and 4294967296
        // (2^32) hashes to 1.
        if (messageID == 0) {
            return (int) (messageId1 ^ (messageId1 >>> 32));
        }
        return messageID;
    }
}
