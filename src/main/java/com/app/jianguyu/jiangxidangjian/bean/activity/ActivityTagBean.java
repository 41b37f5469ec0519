package com.app.jianguyu.jiangxidangjian.bean.activity;

/**
 * An activity tag (category). sort is the tag's place in the tab order.
 */
public class ActivityTagBean {

    private String name;
    private int id;
    private int sort;

    public ActivityTagBean(String name, int id, int sort) {
        this.name = name;
        this.id = id;
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
