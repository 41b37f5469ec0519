/*
 * Holds a personal card's user id, name and note, filled by createAttchment. Gson writes these
 * three fields as the JSON data of type 1.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * A personal card: the user it introduces, with a note.
 */
public class CardAttachment extends CustomAttachment {
    private String userId;
    private String userName;
    private String content;

    /**
     * Package-private, so instances come only from the factory or from Gson when parsing, and both
     * get the card type code.
     */
    CardAttachment() {
        super(CustomAttachParser.TYPE_CARD);
    }

    public static CardAttachment createAttchment(String userId, String userName, String content) {
        CardAttachment attachment = new CardAttachment();
        attachment.userId = userId;
        attachment.userName = userName;
        attachment.content = content;
        return attachment;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
