/*
 * Carries a shared video as type 5. createAttchment sets the video and thumbnail URLs plus width
 * and height; the last two have no getters but still travel in the JSON data.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * A shared video from the circle, with its thumbnail and size.
 */
public class VideoShareAttachment extends CustomAttachment {
    /**
     * Renaming a field changes its JSON key, so existing messages would lose that value.
     */
    private String videoUrl;
    private String thumbUrl;
    private int width;
    private int height;

    VideoShareAttachment() {
        super(CustomAttachParser.TYPE_VIDEO);
    }

    public static VideoShareAttachment createAttchment(String videoUrl, String thumbUrl, int width, int height) {
        VideoShareAttachment attachment = new VideoShareAttachment();
        attachment.videoUrl = videoUrl;
        attachment.thumbUrl = thumbUrl;
        attachment.width = width;
        attachment.height = height;
        return attachment;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
