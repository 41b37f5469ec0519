// Stand-in for PictureSelector 2.x (not served): one picked image or video, passed between screens.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private String path;
    private String cutPath;
    private String compressPath;
    private long duration;
    /** MIME type, e.g. "image/jpeg". */
    private String pictureType;
    /** PictureMimeType kind (ofImage() ...). */
    private int mimeType;
    private boolean cut;
    /**
     * This stub has no setter for this flag, so it stays false unless a parcel carries true. The
     * library's LocalMedia has setCompressed.
     */
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /**
     * Read-only in this stub; the library's LocalMedia also has setMimeType.
     */
    public int getMimeType() {
        return mimeType;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
        dest.writeLong(duration);
        dest.writeString(pictureType);
        dest.writeInt(mimeType);
        dest.writeInt(cut ? 1 : 0);
        dest.writeInt(compressed ? 1 : 0);
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        compressPath = in.readString();
        duration = in.readLong();
        pictureType = in.readString();
        mimeType = in.readInt();
        cut = in.readInt() == 1;
        compressed = in.readInt() == 1;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
