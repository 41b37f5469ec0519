/*
 * Holds one news channel for a multi-type list adapter and lets it pass between Android components
 * as a Parcelable. Instances from the no-argument constructor keep itemType 0, while the name-only
 * constructor yields type 1. writeToParcel and the Parcel constructor carry all seven fields in
 * one fixed order, so the two must change together.
 */
package com.app.jianguyu.jiangxidangjian.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news channel. The name-only constructor makes a section title (item type 1). action and
 * priority are filled when the channel list is saved.
 */
public class Category implements Parcelable, MultiItemEntity {

    private int id;
    private String name;
    private int priority;
    private String action;
    private int itemType;
    private boolean current;
    private boolean select;

    public Category() {
    }

    public Category(String name) {
        this.name = name;
        // Only this constructor sets itemType; the no-argument one leaves it at 0, which
        // getItemType then reports.
        this.itemType = 1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int getItemType() {
        // The multi-item adapter uses this value to choose a row layout.
        return itemType;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in Category(Parcel) field by field; swapping
        // two writes would load values into the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.priority);
        dest.writeString(this.action);
        dest.writeInt(this.itemType);
        // Booleans go out as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected Category(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.priority = in.readInt();
        this.action = in.readString();
        this.itemType = in.readInt();
        this.current = in.readByte() != 0;
        this.select = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
