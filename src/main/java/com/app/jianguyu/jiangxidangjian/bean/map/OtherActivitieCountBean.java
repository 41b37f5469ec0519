package com.app.jianguyu.jiangxidangjian.bean.map;

public class OtherActivitieCountBean {

    private String day;
    private int count;

    public String getDay() {
        return day;
    }

    public int getCount() {
        return count;
    }
}
