/*
 * Holds one notice as received, with its unit, author, text, and create, publish and end times
 * kept as strings. Only getters exist, so callers can read a loaded notice but not change it.
 */
package com.app.jianguyu.jiangxidangjian.bean.notice;

public class NoticeBean {

    private String id;
    private String unitId;
    private String unitName;
    private String userId;
    private String title;
    private String text;
    private String createTime;
    private String endTime;
    private String publishTime;
    private String permissionId;
    /**
     * is_range, isDraft and isMessage are plain ints; nothing here limits them to 0 or 1 or to any
     * range.
     */
    private int is_range;
    private int isDraft;
    private int isMessage;

    public String getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public int getIs_range() {
        return is_range;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public int getIsMessage() {
        return isMessage;
    }
}
