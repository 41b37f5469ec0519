package com.app.jianguyu.jiangxidangjian.bean.study;

public class VideoTagBean {

    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
