/*
 * Carries the values for editing an existing activity, picked out by activityId, along with name,
 * introduction, address, X and Y location, times, invited user ids, attachment keys and sizes, and
 * integer flags. Next to CreateHuodongInfo, similar fields carry different names here
 * (wyCloudFlag, sendMesFlag, locationX and locationY), and there are no unit or tag ids, so values
 * cannot be copied across by matching field names.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class EditHuodongInfo {
    private int wyCloudFlag;
    private int videoFlag;
    private String activityName;
    /**
     * userIds, keys and sizes are single strings holding any number of items; nothing here splits
     * them or checks that keys and sizes line up.
     */
    private String userIds;
    private String startTime;
    private String endTime;
    private int sendMesFlag;
    private int mailFlag;
    private String activityAddress;
    /**
     * activityId reads 0 until set, so an object whose id was never assigned still returns a
     * number instead of failing.
     */
    private int activityId;
    private String activityIntr;
    /**
     * The location values are strings and are not parsed or checked here.
     */
    private String locationX;
    private String locationY;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getActivityIntr() {
        return activityIntr;
    }

    public void setActivityIntr(String activityIntr) {
        this.activityIntr = activityIntr;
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

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public int getMailFlag() {
        return mailFlag;
    }

    public void setMailFlag(int mailFlag) {
        this.mailFlag = mailFlag;
    }

    public int getSendMesFlag() {
        return sendMesFlag;
    }

    public void setSendMesFlag(int sendMesFlag) {
        this.sendMesFlag = sendMesFlag;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public int getWyCloudFlag() {
        return wyCloudFlag;
    }

    public void setWyCloudFlag(int wyCloudFlag) {
        this.wyCloudFlag = wyCloudFlag;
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

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    private String keys;
    private String sizes;

    public int getIsCreateGroup() {
        return isCreateGroup;
    }

    public void setIsCreateGroup(int isCreateGroup) {
        this.isCreateGroup = isCreateGroup;
    }

    /**
     * Declared after its accessors, which Java allows; it reads 0 until set.
     */
    private int isCreateGroup;
}
