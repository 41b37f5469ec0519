/*
 * Holds a collected study item's text, video and picture fields, and can be passed through an
 * Android Parcel. writeToParcel writes thirteen values in one fixed order, ending with the picPath
 * list, and the Parcel constructor reads them back in the same order, with CREATOR calling it.
 * listToString is a helper that joins any list of strings with commas; it works on its argument,
 * not on picPath, so callers pass the list they want joined.
 */
package com.app.jianguyu.jiangxidangjian.bean.collect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FavStudyInfo implements Parcelable{

    private String videoPath;
    private String gmtModify;
    private String modifyId;
    private int clickNum;
    private String id;
    private String title;
    private String userName;
    private String videoFileKey;
    private int collectionId;
    private int contentType;
    private String videoCover;
    private int commentNum;
    /**
     * Null until set; the getter and setter pass this same list object, so edits through any
     * reference are shared.
     */
    private List<String> picPath;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }

    public String getModifyId() {
        return modifyId;
    }

    public void setModifyId(String modifyId) {
        this.modifyId = modifyId;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoFileKey() {
        return videoFileKey;
    }

    public void setVideoFileKey(String videoFileKey) {
        this.videoFileKey = videoFileKey;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public List<String> getPicPath() {
        return picPath;
    }

    /**
     * Joins the list items with commas and no spaces, so ["a", "b", "c"] gives "a,b,c" and ["a"]
     * gives "a"; a null item is appended as the text null.
     */
    public String listToString(List<String> list){
        if (list != null && list.size()>0) {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            for (String string : list) {
                // The first item gets no comma before it and every later item gets one, so there
                // is never a trailing comma.
                if (first == true) {
                    first = false;
                } else {
                    result.append(",");
                }
                result.append(string);
            }
            return result.toString();
        } else{
            // Both a null and an empty list give null, not an empty string, so callers must check
            // for null.
            return null;
        }

    }

    public void setPicPath(List<String> picPath) {
        this.picPath = picPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeString(this.gmtModify);
        dest.writeString(this.modifyId);
        dest.writeInt(this.clickNum);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.userName);
        dest.writeString(this.videoFileKey);
        dest.writeInt(this.collectionId);
        dest.writeInt(this.contentType);
        dest.writeString(this.videoCover);
        dest.writeInt(this.commentNum);
        // writeStringList accepts null; createStringArrayList then returns null, so an unset
        // picPath stays null after the round trip.
        dest.writeStringList(this.picPath);
    }

    public FavStudyInfo() {
    }

    /**
     * Reads in the same order and with the same int or string call as writeToParcel; any mismatch
     * shifts every later value.
     */
    protected FavStudyInfo(Parcel in) {
        this.videoPath = in.readString();
        this.gmtModify = in.readString();
        this.modifyId = in.readString();
        this.clickNum = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.userName = in.readString();
        this.videoFileKey = in.readString();
        this.collectionId = in.readInt();
        this.contentType = in.readInt();
        this.videoCover = in.readString();
        this.commentNum = in.readInt();
        // createStringArrayList builds a new ArrayList, so the rebuilt bean does not share its
        // list with the written one.
        this.picPath = in.createStringArrayList();
    }

    public static final Parcelable.Creator<FavStudyInfo> CREATOR = new Parcelable.Creator<FavStudyInfo>() {
        @Override
        public FavStudyInfo createFromParcel(Parcel source) {
            return new FavStudyInfo(source);
        }

        @Override
        public FavStudyInfo[] newArray(int size) {
            return new FavStudyInfo[size];
        }
    };
}
