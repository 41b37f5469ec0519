package com.app.jianguyu.jiangxidangjian.bean.map;

public class ActivitieCountBean {

    private String tagName;
    private int count;
    private int peopleNum;

    public String getTagName() {
        return tagName;
    }

    public int getCount() {
        return count;
    }

    public int getPeopleNum() {
        return peopleNum;
    }
}
