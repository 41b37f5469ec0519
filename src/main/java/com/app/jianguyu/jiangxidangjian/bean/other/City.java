/*
 * Pairs a display name with a second string, pinyi; both are fixed at construction, since only
 * getters follow.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

public class City {

    private String name;
    private String pinyi;

    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}
