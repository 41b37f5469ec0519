package com.app.jianguyu.jiangxidangjian.bean.home;

public class DeskBean {

    private String resName;
    private int isDelete;

    public String getResName() {
        return resName;
    }

    public int getIsDelete() {
        return isDelete;
    }
}
