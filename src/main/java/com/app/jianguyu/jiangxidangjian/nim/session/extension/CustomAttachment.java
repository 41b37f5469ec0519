package com.app.jianguyu.jiangxidangjian.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message attachments; the subclass's fields are the JSON data.
 */
public abstract class CustomAttachment implements MsgAttachment {
    // Type code on the wire (CustomAttachParser.TYPE_*); not part of the data.
    private final transient int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, this);
    }
}
