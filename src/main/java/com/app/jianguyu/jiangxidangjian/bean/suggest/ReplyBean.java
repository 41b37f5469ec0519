/*
 * Carries a reply's id and text plus the replying user's id, name and path, and implements
 * Parcelable so it can be handed between components. The five strings go into the Parcel as
 * replyId, reply, userId, userName, path and are read back in that same order; a new field must be
 * added at the same position in both writeToParcel and the Parcel constructor.
 */
package com.app.jianguyu.jiangxidangjian.bean.suggest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply to a suggestion.
 */
public class ReplyBean implements Parcelable {

    private String replyId;
    private String reply;
    private String userId;
    private String userName;
    private String path;

    public ReplyBean() {
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReply() {
        return reply;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.replyId);
        dest.writeString(this.reply);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.path);
    }

    protected ReplyBean(Parcel in) {
        this.replyId = in.readString();
        this.reply = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.path = in.readString();
    }

    /**
     * Lets the platform rebuild a reply from a Parcel; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ReplyBean> CREATOR = new Parcelable.Creator<ReplyBean>() {
        @Override
        public ReplyBean createFromParcel(Parcel source) {
            return new ReplyBean(source);
        }

        @Override
        public ReplyBean[] newArray(int size) {
            return new ReplyBean[size];
        }
    };
}
