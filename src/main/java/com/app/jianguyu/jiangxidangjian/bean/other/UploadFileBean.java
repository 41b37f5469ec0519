/*
 * Describes one uploaded file and can pass between Android components as a Parcelable. Every field
 * has a setter, so callers fill it in after creation. writeToParcel and the Parcel constructor
 * move the four fields in the same order: key, name, fileSize, path.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file uploaded to the object store: its key there, name, size in bytes and local path.
 */
public class UploadFileBean implements Parcelable {

    private String key;
    private String name;
    /**
     * fileSize is a double, so sizes above the int range still fit; callers that need an int must
     * convert it.
     */
    private double fileSize;
    private String path;

    public UploadFileBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match UploadFileBean(Parcel); writing the double in another slot
        // would misread every later field.
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeDouble(this.fileSize);
        dest.writeString(this.path);
    }

    protected UploadFileBean(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.fileSize = in.readDouble();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<UploadFileBean> CREATOR = new Parcelable.Creator<UploadFileBean>() {
        @Override
        public UploadFileBean createFromParcel(Parcel source) {
            return new UploadFileBean(source);
        }

        @Override
        public UploadFileBean[] newArray(int size) {
            return new UploadFileBean[size];
        }
    };
}
