/*
 * Holds a found contact's unit and user fields and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the five strings in one fixed order and the Parcel constructor
 * reads them back in that same order, with CREATOR calling that constructor; adding or moving a
 * field means changing both lists at the same position.
 */
package com.app.jianguyu.jiangxidangjian.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFriendBean implements Parcelable {

    private String unitName;
    private String mobileNumber;
    private String unitId;
    private String userName;
    private String userId;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitName);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.unitId);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
    }

    /**
     * Kept for plain creation and for deserializers that need a no-argument constructor.
     */
    public SearchFriendBean() {
    }

    protected SearchFriendBean(Parcel in) {
        this.unitName = in.readString();
        this.mobileNumber = in.readString();
        this.unitId = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling; newArray only allocates
     * an empty array of the asked size.
     */
    public static final Parcelable.Creator<SearchFriendBean> CREATOR = new Parcelable.Creator<SearchFriendBean>() {
        @Override
        public SearchFriendBean createFromParcel(Parcel source) {
            return new SearchFriendBean(source);
        }

        @Override
        public SearchFriendBean[] newArray(int size) {
            return new SearchFriendBean[size];
        }
    };
}
