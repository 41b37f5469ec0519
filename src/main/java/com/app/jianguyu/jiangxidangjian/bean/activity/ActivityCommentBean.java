/*
 * Holds one comment on an activity: the author's name and image, the creation time, the text, an
 * image path, the support count, a support flag and a phone number. It only stores values through
 * getters and setters and does no checks. The field names mix snake case and camel case, so
 * anything that maps values by field name must use them exactly as written.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

public class ActivityCommentBean {
    private String user_name;
    /**
     * Creation time kept as a long; this class doesn't fix its unit.
     */
    private long gmt_create;
    private int activity_id;
    private String userImgPath;

    private int comment_id;
    private String comment_mes;
    private int comment_supportNum;
    private String imgPath;
    /**
     * Kept as an int rather than a boolean, so any value passed in is stored as it is.
     */
    private int supportFlag;
    /**
     * Phone number kept as a long, so leading zeros or a plus sign cannot be stored.
     */
    private long mobile_number;

    public long getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(long mobile_number) {
        this.mobile_number = mobile_number;
    }

    public int getSupportFlag() {
        return supportFlag;
    }

    public void setSupportFlag(int supportFlag) {
        this.supportFlag = supportFlag;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getGmt_create() {
        return gmt_create;
    }

    /**
     * Overload that takes an int, which is widened to long; times beyond the int range must go
     * through the long setter instead.
     */
    public void setGmt_create(int gmt_create) {
        this.gmt_create = gmt_create;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getUserImgPath() {
        return userImgPath;
    }

    public void setUserImgPath(String userImgPath) {
        this.userImgPath = userImgPath;
    }

    public String getComment_mes() {
        return comment_mes;
    }

    public void setComment_mes(String comment_mes) {
        this.comment_mes = comment_mes;
    }

    public int getComment_supportNum() {
        return comment_supportNum;
    }

    public void setComment_supportNum(int comment_supportNum) {
        this.comment_supportNum = comment_supportNum;
    }

    /**
     * Long overload of the setter, which accepts the full range of the field.
     */
    public void setGmt_create(long gmt_create) {
        this.gmt_create = gmt_create;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
