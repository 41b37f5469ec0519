/*
 * Holds one collected news item: content id, collection id, title, source, creation time, image
 * and media paths, and click and comment counts. Every field but origin has a setter, so an
 * instance can be filled by hand as well as parsed. The two ids are kept apart, contentId as a
 * String and collectionId as an int.
 */
package com.app.jianguyu.jiangxidangjian.bean.collect;

public class FavNewsInfo {

    private String contentId;
    private int collectionId;
    private String title;
    private String origin;
    /**
     * Kept as text, not a number, so any date formatting has to happen before it is stored here.
     */
    private String createTime;
    private String imgUrl;
    private String mediaPath;
    private int cilckNum;
    private int commentNum;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigin() {
        return origin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getCilckNum() {
        return cilckNum;
    }

    public void setCilckNum(int cilckNum) {
        this.cilckNum = cilckNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
