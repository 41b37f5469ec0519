package com.app.jianguyu.jiangxidangjian.bean.lib;

public class LibTagBean {

    private int id;
    private String category;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }
}
