/*
 * Holds one article's data for display: title, images, media and attachment paths, text, release
 * date, publish flags such as draft, recommend and charge, and counters for views, downloads,
 * likes and comments. Every field is set and read as is, with no value computed, validated or
 * linked to another.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

public class LearningNewsBean {

    /**
     * attachmentPaths, attachmentNames, picPaths and picDescs each hold one String; this class
     * never splits them, so pairing a path with its name or description is left to whatever reads
     * them.
     */
    private String attachmentPaths;
    private String contentImg;
    private String title;
    /**
     * The class does not override equals or hashCode, so two instances with the same id are still
     * different objects; compare id when matching or removing duplicates.
     */
    private int id;
    private String titleImg;
    private int topLevel;
    private String mediaPath;
    private int status;
    private boolean hasCollect; // 是否收藏
    /**
     * commentCount and the comments field further down are two separate counters with no link, so
     * updating one leaves the other unchanged.
     */
    private int commentCount; // 评论数
    /**
     * The accessors isDoc and setDoc drop the field's is prefix, so bean-property tools call it
     * doc while field-based tools call it isDoc.
     */
    private boolean isDoc;
    /**
     * Kept as text and never parsed into a date here.
     */
    private String releaseDate;//发布时间
    private String url;
    private String picPaths;
    private boolean draft;
    private boolean charge;
    private String txt;
    /**
     * downloads and downs are separate counters; neither is derived from the other.
     */
    private int downloads;
    private boolean recommend;
    /**
     * An int amount that reads 0 when unset; charge is a separate flag and is not checked against
     * it, so charge can be true with an amount of 0.
     */
    private int chargeAmount;
    private String attachmentNames;
    private int views;//浏览量
    private String picDescs;
    private int downs;//文章下载量
    private String typeImg;//文章类别图标
    private int ups;//文章的点赞量
    private String channel;//文章推荐类型
    /**
     * Like the other counters, an int that reads 0 when absent and is never incremented here.
     */
    private int comments;//文章评论数

    public String getAttachmentPaths() {
        return attachmentPaths;
    }

    public void setAttachmentPaths(String attachmentPaths) {
        this.attachmentPaths = attachmentPaths;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public int getTopLevel() {
        return topLevel;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Named by putting is before the field name, following the boolean getter convention.
     */
    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isDoc() {
        return isDoc;
    }

    public void setDoc(boolean doc) {
        isDoc = doc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicPaths() {
        return picPaths;
    }

    public void setPicPaths(String picPaths) {
        this.picPaths = picPaths;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(int chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getAttachmentNames() {
        return attachmentNames;
    }

    public void setAttachmentNames(String attachmentNames) {
        this.attachmentNames = attachmentNames;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getPicDescs() {
        return picDescs;
    }

    public void setPicDescs(String picDescs) {
        this.picDescs = picDescs;
    }

    public int getDowns() {
        return downs;
    }

    public void setDowns(int downs) {
        this.downs = downs;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public int getUps() {
        return ups;
    }

    public void setUps(int ups) {
        this.ups = ups;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

}
