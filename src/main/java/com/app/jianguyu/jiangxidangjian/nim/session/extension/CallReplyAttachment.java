package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * The other side's answer to a call notice: status 1 is received, otherwise content says why not.
 */
public class CallReplyAttachment extends CustomAttachment {
    private int status;
    private String content;

    CallReplyAttachment() {
        super(CustomAttachParser.TYPE_CALL_REPLY);
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
