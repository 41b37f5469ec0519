package com.app.jianguyu.jiangxidangjian.bean.integral;

public class IntegralMsg {

    private int id;
    private int type;
    private int price;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }
}
