package com.app.jianguyu.jiangxidangjian.bean.map;

/**
 * One slice of the education rose chart. The chart reads value, name and color by these names.
 */
public class RoseEduBean {

    private String name;
    private int value;
    private String color;

    public RoseEduBean(String name, int value, String color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
