/*
 * Describes one user, with name, unit and mobile, and can travel between Android components as a
 * Parcelable. All four fields are strings with setters. writeToParcel and the Parcel constructor
 * move them in the order userId, userName, unitId, mobile. CreateTaskInfo declares its own nested
 * UserListBean without userName, so the two types are not interchangeable.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import android.os.Parcel;
import android.os.Parcelable;

public class UserListBean implements Parcelable {

    private String userId;
    private String userName;
    private String unitId;
    private String mobile;

    public UserListBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields are strings, so reordering these writes without the reads in
        // UserListBean(Parcel) would swap values between fields and raise no error.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.unitId);
        dest.writeString(this.mobile);
    }

    protected UserListBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.unitId = in.readString();
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<UserListBean> CREATOR = new Parcelable.Creator<UserListBean>() {
        @Override
        public UserListBean createFromParcel(Parcel source) {
            return new UserListBean(source);
        }

        @Override
        public UserListBean[] newArray(int size) {
            return new UserListBean[size];
        }
    };
}
