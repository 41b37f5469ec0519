/*
 * Carries a shared picture as type 4: its URL, width and height, set by createAttchment.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * A shared picture from the circle, by URL and size.
 */
public class PicShareAttachment extends CustomAttachment {
    private String url;
    /**
     * width and height have no getters, but Gson still writes and reads them in the JSON data.
     */
    private int width;
    private int height;

    PicShareAttachment() {
        super(CustomAttachParser.TYPE_PIC);
    }

    public static PicShareAttachment createAttchment(String url, int width, int height) {
        PicShareAttachment attachment = new PicShareAttachment();
        attachment.url = url;
        attachment.width = width;
        attachment.height = height;
        return attachment;
    }

    public String getUrl() {
        return url;
    }
}
