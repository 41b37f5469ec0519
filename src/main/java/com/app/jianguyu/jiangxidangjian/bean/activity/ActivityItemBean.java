/*
 * Holds one activity list entry: its id, the id and name of the creating unit, the start time, the
 * sign type, the introduction, the tag names, the creator, a state code, and the support and
 * comment counts. It only stores values through getters and setters and does no checks, so nulls
 * and any numbers pass through unchanged.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

public class ActivityItemBean {
    private int activity_id;
    private String create_unitId;
    /**
     * Start time kept as a long; this class fixes neither its unit nor its time zone.
     */
    private long start_time;
    /**
     * Kept as a string, not a number, so any code that compares it must compare text.
     */
    private String signType;
    private String unitName;
    private String activity_intr;
    /**
     * All tag names sit in one string; any splitting into separate tags happens outside this
     * class.
     */
    private String tagNames;
    private String creater;
    /**
     * Integer state code with no range check; callers decide what each value means.
     */
    private int activityState;

    private int supportNum;
    private int commentNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCreate_unitId() {
        return create_unitId;
    }

    public void setCreate_unitId(String create_unitId) {
        this.create_unitId = create_unitId;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getActivity_intr() {
        return activity_intr;
    }

    public void setActivity_intr(String activity_intr) {
        this.activity_intr = activity_intr;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }
}
