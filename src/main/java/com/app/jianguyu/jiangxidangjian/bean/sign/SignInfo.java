/*
 * Holds sign-in counters, a percent string, state, type and address, and travels between Android
 * components as a Parcel. writeToParcel flattens the fields in a fixed order, and
 * SignInfo(Parcel), reached through CREATOR, reads them back in that same order.
 */
package com.app.jianguyu.jiangxidangjian.bean.sign;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInfo implements Parcelable {

    private int total;
    private int signedCount;
    private int signState;
    /**
     * percent arrives as text and is not recomputed from signedCount and total, so it can disagree
     * with them.
     */
    private String percent;
    private int type;
    private String address;
    private int villageSign;
    private int dysjCount;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getVillageSign() {
        return villageSign;
    }

    public void setVillageSign(int villageSign) {
        this.villageSign = villageSign;
    }

    public int getDysjCount() {
        return dysjCount;
    }

    public void setDysjCount(int dysjCount) {
        this.dysjCount = dysjCount;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in SignInfo(Parcel) exactly; adding, removing or
        // reordering a field on one side only shifts every later read and corrupts the rebuilt
        // object.
        dest.writeInt(this.total);
        dest.writeInt(this.signedCount);
        dest.writeInt(this.signState);
        dest.writeString(this.percent);
        dest.writeInt(this.type);
        dest.writeString(this.address);
        dest.writeInt(this.villageSign);
        dest.writeInt(this.dysjCount);
    }

    public SignInfo() {
    }

    /**
     * Reached only through CREATOR; readString returns null for a null written by writeString, so
     * percent and address survive as null.
     */
    protected SignInfo(Parcel in) {
        this.total = in.readInt();
        this.signedCount = in.readInt();
        this.signState = in.readInt();
        this.percent = in.readString();
        this.type = in.readInt();
        this.address = in.readString();
        this.villageSign = in.readInt();
        this.dysjCount = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild SignInfo objects, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<SignInfo> CREATOR = new Creator<SignInfo>() {
        @Override
        public SignInfo createFromParcel(Parcel source) {
            return new SignInfo(source);
        }

        @Override
        public SignInfo[] newArray(int size) {
            return new SignInfo[size];
        }
    };
}
