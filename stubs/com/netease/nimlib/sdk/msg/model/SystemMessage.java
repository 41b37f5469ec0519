// Stand-in for the IM SDK's SystemMessage (not served): a notice such as a friend request, kept in memory
// by SystemMessageService.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class SystemMessage implements Serializable {
    private static final AtomicLong nextId = new AtomicLong(1);

    private final long messageId = nextId.getAndIncrement();
    private final SystemMessageType type;
    private final String fromAccount;
    private final String targetId;
    private final String content;
    private final Object attachObject;
    private SystemMessageStatus status = SystemMessageStatus.init;

    /**
     * targetId is the account for friend notices and the team id for team notices.
     */
    public SystemMessage(SystemMessageType type, String fromAccount, String targetId, String content,
                         Object attachObject) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.targetId = targetId;
        this.content = content;
        this.attachObject = attachObject;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public Object getAttachObject() {
        return attachObject;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }
}
