// Stand-in for the IM SDK's IMMessage (not served). One object per message for every account in this
// process; session id and direction are read from the side of the account logged in now.
package com.netease.nimlib.sdk.msg.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.UUID;

public class IMMessage implements Serializable {
    private final String uuid = UUID.randomUUID().toString();
    private final String fromAccount;
    private final String toId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final long time = System.currentTimeMillis();
    // A copy passed in an intent keeps the message's ids and text, not its attachment.
    private transient MsgAttachment attachment;

    /**
     * toId is the account or team the sender addressed.
     */
    public IMMessage(String fromAccount, String toId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment) {
        this.fromAccount = fromAccount;
        this.toId = toId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The other side of a P2P chat as seen by the logged-in account, or the team id.
     */
    public String getSessionId() {
        if (sessionType == SessionTypeEnum.P2P && getDirect() == MsgDirectionEnum.In) {
            return fromAccount;
        }
        return toId;
    }

    /**
     * The account or team the sender addressed (stand-in entry, used by MsgService).
     */
    public String getToId() {
        return toId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return TextUtils.equals(fromAccount, AuthService.currentAccount()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }
}
