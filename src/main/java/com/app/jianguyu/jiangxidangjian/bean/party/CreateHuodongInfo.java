/*
 * Collects the inputs for creating an activity in one object: name, introduction, address with X
 * and Y coordinates, start and end times, unit id, tag ids, invited user ids, attachment keys and
 * sizes, and several integer flags. Fields are only stored and returned; nothing here checks that
 * the start comes before the end, or that the keys and sizes strings hold matching numbers of
 * items.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class CreateHuodongInfo {

    /**
     * The flags are plain ints that read 0 until set; which nonzero values mean anything is not
     * fixed by this class.
     */
    private int cloudFlag;
    private int videoFlag;
    private int isCreateGroup;
    /**
     * userIds, activityTagIds, keys and sizes each hold any number of items in one string; how the
     * items are separated depends on whoever builds the string.
     */
    private String userIds;
    private String activityName;
    private String activityTagIds;
    private String activityIntr;
    private String activityAddress;
    /**
     * The coordinates are strings, not numbers, so no parsing or range check happens when they are
     * set.
     */
    private String activityAddX;
    private String activityAddY;
    /**
     * The times are strings too and are compared nowhere here.
     */
    private String endTime;
    private String startTime;
    private String unitId;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getActivityAddX() {
        return activityAddX;
    }

    public void setActivityAddX(String activityAddX) {
        this.activityAddX = activityAddX;
    }

    public String getActivityAddY() {
        return activityAddY;
    }

    public void setActivityAddY(String activityAddY) {
        this.activityAddY = activityAddY;
    }

    public String getActivityIntr() {
        return activityIntr;
    }

    public void setActivityIntr(String activityIntr) {
        this.activityIntr = activityIntr;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityTagIds() {
        return activityTagIds;
    }

    public void setActivityTagIds(String activityTagIds) {
        this.activityTagIds = activityTagIds;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    private int messageFlag;
    private int mailFlag;

    public int getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(int messageFlag) {
        this.messageFlag = messageFlag;
    }

    public int getMailFlag() {
        return mailFlag;
    }

    public void setMailFlag(int mailFlag) {
        this.mailFlag = mailFlag;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public int getCloudFlag() {
        return cloudFlag;
    }

    public void setCloudFlag(int cloudFlag) {
        this.cloudFlag = cloudFlag;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    private String keys;
    private String sizes;

    public int getIsCreateGroup() {
        return isCreateGroup;
    }

    public void setIsCreateGroup(int isCreateGroup) {
        this.isCreateGroup = isCreateGroup;
    }
}
