package com.app.jianguyu.jiangxidangjian.bean.cricle;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The photos to browse, the one to show first and the on-screen rects of the thumbnails they open
 * from (the first rect belongs to photo firstStartPosition).
 */
public class PhotoBrowseInfo implements Parcelable {

    private List<String> photoUrls;
    private List<Rect> viewLocalRects;
    private int currentPhotoPosition;
    private int firstStartPosition;

    public PhotoBrowseInfo() {
    }

    public static PhotoBrowseInfo create(List<String> photoUrls, List<Rect> viewLocalRects, int currentPhotoPosition) {
        PhotoBrowseInfo info = new PhotoBrowseInfo();
        info.photoUrls = photoUrls;
        info.viewLocalRects = viewLocalRects;
        info.currentPhotoPosition = currentPhotoPosition;
        return info;
    }

    public int getPhotosCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    public boolean isValided() {
        return currentPhotoPosition >= 0 && currentPhotoPosition < getPhotosCount();
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public List<Rect> getViewLocalRects() {
        return viewLocalRects;
    }

    public int getCurrentPhotoPosition() {
        return currentPhotoPosition;
    }

    public int getFirstStartPosition() {
        return firstStartPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.photoUrls);
        dest.writeTypedList(this.viewLocalRects);
        dest.writeInt(this.currentPhotoPosition);
        dest.writeInt(this.firstStartPosition);
    }

    protected PhotoBrowseInfo(Parcel in) {
        this.photoUrls = in.createStringArrayList();
        this.viewLocalRects = in.createTypedArrayList(Rect.CREATOR);
        this.currentPhotoPosition = in.readInt();
        this.firstStartPosition = in.readInt();
    }

    public static final Parcelable.Creator<PhotoBrowseInfo> CREATOR = new Parcelable.Creator<PhotoBrowseInfo>() {
        @Override
        public PhotoBrowseInfo createFromParcel(Parcel source) {
            return new PhotoBrowseInfo(source);
        }

        @Override
        public PhotoBrowseInfo[] newArray(int size) {
            return new PhotoBrowseInfo[size];
        }
    };
}
