/*
 * Describes one study channel by numeric id, name, function code and address, and implements
 * Parcelable so it can be passed inside an Intent or Bundle. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must keep the same order: channelId, channelName,
 * funCode, url.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyBean implements Parcelable {

    private long channelId;
    private String channelName;
    private String funCode;
    private String url;

    public StudyBean() {
    }

    public long getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getFunCode() {
        return funCode;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.funCode);
        dest.writeString(this.url);
    }

    protected StudyBean(Parcel in) {
        this.channelId = in.readLong();
        this.channelName = in.readString();
        this.funCode = in.readString();
        this.url = in.readString();
    }

    /**
     * The platform rebuilds instances through this, which calls the Parcel constructor; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<StudyBean> CREATOR = new Parcelable.Creator<StudyBean>() {
        @Override
        public StudyBean createFromParcel(Parcel source) {
            return new StudyBean(source);
        }

        @Override
        public StudyBean[] newArray(int size) {
            return new StudyBean[size];
        }
    };
}
