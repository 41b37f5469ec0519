/*
 * Carries one study item for a multi-type list and lets it pass between Android components as a
 * Parcelable. getItemType reads videoPath and picPath on each call, so setPicPath changes the row
 * kind afterwards. writeToParcel and the Parcel constructor move the eleven fields in one fixed
 * order, with picPath sent as a string list.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A study item. getItemType picks the row: 2 with a video, 1 with more than one picture, otherwise
 * 0. collectFlag and supporterFlag are 1 once the member collected or liked it.
 */
public class LearningListBean implements Parcelable, MultiItemEntity {

    private String id;
    private String title;
    private String gmtModify;
    private List<String> picPath;
    private String videoPath;
    private String uri;
    /**
     * mustStudy has only a getter, so it keeps the value the item was loaded or unparceled with.
     */
    private int mustStudy;
    private int clickNum;
    private int commentBackNum;
    private int collectFlag;
    private int supporterFlag;

    public LearningListBean() {
    }

    @Override
    public int getItemType() {
        // Video takes priority: a non-empty videoPath yields 2 whatever picPath holds. null and ""
        // both count as empty.
        if (!TextUtils.isEmpty(videoPath)) {
            return 2;
        }
        // Example: a picPath of two URLs gives 1, one URL gives 0, and a null list also gives 0
        // without an exception. The numbering differs from RsNews, where video is 1 and pictures
        // 2.
        return picPath != null && picPath.size() > 1 ? 1 : 0;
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

    public String getGmtModify() {
        return gmtModify;
    }

    public List<String> getPicPath() {
        return picPath;
    }

    public void setPicPath(List<String> picPath) {
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getUri() {
        return uri;
    }

    public int getMustStudy() {
        return mustStudy;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getCommentBackNum() {
        return commentBackNum;
    }

    public void setCommentBackNum(int commentBackNum) {
        this.commentBackNum = commentBackNum;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    /**
     * collectFlag and supporterFlag take any int here; nothing restricts them to 0 or 1.
     */
    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public int getSupporterFlag() {
        return supporterFlag;
    }

    public void setSupporterFlag(int supporterFlag) {
        this.supporterFlag = supporterFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in LearningListBean(Parcel); adding
        // a field to only one of them shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.gmtModify);
        // writeStringList accepts a null list, and createStringArrayList in the constructor then
        // returns null, so a missing picPath survives the round trip.
        dest.writeStringList(this.picPath);
        dest.writeString(this.videoPath);
        dest.writeString(this.uri);
        dest.writeInt(this.mustStudy);
        dest.writeInt(this.clickNum);
        dest.writeInt(this.commentBackNum);
        dest.writeInt(this.collectFlag);
        dest.writeInt(this.supporterFlag);
    }

    protected LearningListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.gmtModify = in.readString();
        this.picPath = in.createStringArrayList();
        this.videoPath = in.readString();
        this.uri = in.readString();
        this.mustStudy = in.readInt();
        this.clickNum = in.readInt();
        this.commentBackNum = in.readInt();
        this.collectFlag = in.readInt();
        this.supporterFlag = in.readInt();
    }

    public static final Parcelable.Creator<LearningListBean> CREATOR = new Parcelable.Creator<LearningListBean>() {
        @Override
        public LearningListBean createFromParcel(Parcel source) {
            return new LearningListBean(source);
        }

        @Override
        public LearningListBean[] newArray(int size) {
            return new LearningListBean[size];
        }
    };
}
