// Stand-in for the IM SDK's MessageBuilder (not served): new outgoing messages of the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(AuthService.currentAccount(), sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /**
     * content is the text shown where the attachment cannot be, e.g. in recent contacts.
     */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new IMMessage(AuthService.currentAccount(), sessionId, sessionType, MsgTypeEnum.custom, content,
                attachment);
    }
}
