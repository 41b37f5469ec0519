/*
 * A video tag with id and name; its order can be set but has no getter, so nothing here reads it
 * back.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

public class VideoTagBean {

    private int tagId;
    private String tagName;
    private int tagOrder;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagOrder(int tagOrder) {
        this.tagOrder = tagOrder;
    }
}
