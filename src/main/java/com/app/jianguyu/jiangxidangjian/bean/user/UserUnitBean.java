/*
 * Carries a unit's name, permission id and unit id, and implements Android's Parcelable so it can
 * be passed between components through a Parcel.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserUnitBean implements Parcelable {

    private String unit_name;
    private String permission_id;
    private String unit_id;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(String permission_id) {
        this.permission_id = permission_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in a fixed order that the Parcel constructor reads back in the same
     * order; adding or reordering a field here without matching it below would shift every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unit_name);
        dest.writeString(this.permission_id);
        dest.writeString(this.unit_id);
    }

    public UserUnitBean() {
    }

    protected UserUnitBean(Parcel in) {
        this.unit_name = in.readString();
        this.permission_id = in.readString();
        this.unit_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<UserUnitBean> CREATOR = new Parcelable.Creator<UserUnitBean>() {
        @Override
        public UserUnitBean createFromParcel(Parcel source) {
            return new UserUnitBean(source);
        }

        @Override
        public UserUnitBean[] newArray(int size) {
            return new UserUnitBean[size];
        }
    };
}
