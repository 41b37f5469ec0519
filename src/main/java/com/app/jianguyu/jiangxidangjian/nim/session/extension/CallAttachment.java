package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * A call notice (sent by the call robot, not by the app): its text.
 */
public class CallAttachment extends CustomAttachment {
    private String content;

    CallAttachment() {
        super(CustomAttachParser.TYPE_CALL);
    }

    public String getContent() {
        return content;
    }
}
