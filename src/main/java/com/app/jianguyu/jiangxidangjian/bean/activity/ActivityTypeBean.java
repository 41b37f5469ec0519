/*
 * Pairs an activity type's name and id, both set in the constructor, with a drawable resource id
 * used for its text color.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

import android.support.annotation.DrawableRes;

public class ActivityTypeBean {
    private String activeType_name;
    private int type_id;

    /**
     * Holds a drawable resource id, not a color value, as the annotation requires; it stays 0
     * until setTextColor is called.
     */
    @DrawableRes
    private int textColor;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(@DrawableRes int textColor) {
        this.textColor = textColor;
    }

    public String getActiveType_name() {
        return activeType_name;
    }

    public void setActiveType_name(String activeType_name) {
        this.activeType_name = activeType_name;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public ActivityTypeBean(String activeType_name, int type_id) {
        this.activeType_name = activeType_name;
        this.type_id = type_id;
    }


}
