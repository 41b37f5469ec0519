/*
 * Describes one shared picture or video with its size, and travels between components as a
 * Parcelable. The constructor chosen decides type: the three-argument one leaves type 0 and
 * thumbUrl null, the four-argument one sets type 1, and the no-argument one leaves every field
 * unset.
 */
package com.app.jianguyu.jiangxidangjian.bean.cricle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circle picture (type 0) or video (type 1) shared to a chat. thumbUrl is the video's first
 * frame.
 */
public class CircleShareBean implements Parcelable {

    private int type;
    private String url;
    private String thumbUrl;
    /**
     * Width and height are stored as given; nothing here checks them or derives an aspect ratio
     * from them.
     */
    private int width;
    private int height;

    public CircleShareBean() {
    }

    public CircleShareBean(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public CircleShareBean(String url, String thumbUrl, int width, int height) {
        this.type = 1;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly (int, string, string, int,
        // int), or values are read back into the wrong fields.
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected CircleShareBean(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<CircleShareBean> CREATOR = new Parcelable.Creator<CircleShareBean>() {
        @Override
        public CircleShareBean createFromParcel(Parcel source) {
            return new CircleShareBean(source);
        }

        @Override
        public CircleShareBean[] newArray(int size) {
            return new CircleShareBean[size];
        }
    };
}
