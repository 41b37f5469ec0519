/*
 * Holds a collected activity's details and flattens them into an Android Parcel so it can be
 * passed between components. The Parcel stores no field names, only values in sequence, so
 * writeToParcel and the Parcel constructor must walk the same ten fields in the same order and
 * with matching int or string calls. CREATOR turns a Parcel back into an instance through that
 * constructor; the plain constructor and setters build one by hand. Times are kept as Strings, so
 * nothing here parses or compares them.
 */
package com.app.jianguyu.jiangxidangjian.bean.collect;

import android.os.Parcel;
import android.os.Parcelable;

public class FavActivitiInfo implements Parcelable {

    private int activityId;
    private String activityIntr;
    private String unitName;
    private String activityName;
    /**
     * An int code with no check; any value set is stored and parcelled as is.
     */
    private int activityStatus;
    private String startTime;
    private int commentTotal;
    private String endTime;
    private int collectionId;
    private int supporterTotal;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityIntr() {
        return activityIntr;
    }

    public void setActivityIntr(String activityIntr) {
        this.activityIntr = activityIntr;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getSupporterTotal() {
        return supporterTotal;
    }

    public void setSupporterTotal(int supporterTotal) {
        this.supporterTotal = supporterTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is activityId, activityIntr, unitName, activityName, activityStatus, startTime,
        // commentTotal, endTime, collectionId, supporterTotal; if a string were read where an int
        // was written, every later field would shift and read wrong values.
        dest.writeInt(this.activityId);
        dest.writeString(this.activityIntr);
        dest.writeString(this.unitName);
        dest.writeString(this.activityName);
        dest.writeInt(this.activityStatus);
        dest.writeString(this.startTime);
        dest.writeInt(this.commentTotal);
        dest.writeString(this.endTime);
        dest.writeInt(this.collectionId);
        dest.writeInt(this.supporterTotal);
    }

    public FavActivitiInfo() {
    }

    /**
     * Mirrors writeToParcel call for call; a null string written there comes back as null here.
     */
    protected FavActivitiInfo(Parcel in) {
        this.activityId = in.readInt();
        this.activityIntr = in.readString();
        this.unitName = in.readString();
        this.activityName = in.readString();
        this.activityStatus = in.readInt();
        this.startTime = in.readString();
        this.commentTotal = in.readInt();
        this.endTime = in.readString();
        this.collectionId = in.readInt();
        this.supporterTotal = in.readInt();
    }

    /**
     * Required by Android's Parcelable contract as a public static field named CREATOR.
     */
    public static final Parcelable.Creator<FavActivitiInfo> CREATOR = new Parcelable.Creator<FavActivitiInfo>() {
        @Override
        public FavActivitiInfo createFromParcel(Parcel source) {
            return new FavActivitiInfo(source);
        }

        @Override
        public FavActivitiInfo[] newArray(int size) {
            return new FavActivitiInfo[size];
        }
    };
}
