/*
 * Holds one activity entry: poster name and avatar, activity title, intro and type name, start
 * time, comment and support counts, and one image path. Every field is read-only here; start_time
 * is a raw long time value with no formatting applied.
 */
package com.app.jianguyu.jiangxidangjian.bean.branch;

public class BranchActivityBean {

    private String user_name;
    private String userImgPath;
    private String activity_name;
    private String activity_intr;
    private String activeType_name;
    private long start_time;
    private int commentNum;
    private int supportNum;
    private String imgPath;

    public String getUser_name() {
        return user_name;
    }

    public String getUserImgPath() {
        return userImgPath;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_intr() {
        return activity_intr;
    }

    public String getActiveType_name() {
        return activeType_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getImgPath() {
        return imgPath;
    }
}
