/*
 * Carries a name and a line of text between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the two strings in the same order, name then content;
 * adding a field means changing both, and CREATOR is the entry the platform uses to rebuild the
 * object.
 */
package com.app.jianguyu.jiangxidangjian.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact card to share: the name shown and a line under it.
 */
public class CardBean implements Parcelable {

    private String name;
    private String content;

    public CardBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
    }

    protected CardBean(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<CardBean> CREATOR = new Parcelable.Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            return new CardBean(source);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };
}
