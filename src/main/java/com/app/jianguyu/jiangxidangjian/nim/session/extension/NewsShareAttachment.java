/*
 * Carries a shared news or study item as type 2: text fields plus a channel id and content id.
 * createAttachment sets them, and Gson reads them back from the data object.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

/**
 * A shared news or study item. content is "video", "study" or empty; for videos label holds the
 * video's URL.
 */
public class NewsShareAttachment extends CustomAttachment {
    private String title;
    private String content;
    private String imageUrl;
    private String label;
    /**
     * On parsing, a missing channelId or contentId stays 0 and a missing text field stays null,
     * since Gson only sets keys that are present.
     */
    private int channelId;
    /**
     * contentId is a long, so ids beyond the int range survive the round trip.
     */
    private long contentId;

    NewsShareAttachment() {
        super(CustomAttachParser.TYPE_NEWS);
    }

    public static NewsShareAttachment createAttachment(String title, String content, String imageUrl, String label,
                                                       int channelId, long contentId) {
        NewsShareAttachment attachment = new NewsShareAttachment();
        attachment.title = title;
        attachment.content = content;
        attachment.imageUrl = imageUrl;
        attachment.label = label;
        attachment.channelId = channelId;
        attachment.contentId = contentId;
        return attachment;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getContentId() {
        return contentId;
    }
}
