/*
 * Pairs a unit id and name with an integer total; the fields have only getters, so the object is
 * read-only here.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

public class ActivityNumBean {

    private String unit_id;
    private String unit_name;
    private int total;

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public int getTotal() {
        return total;
    }
}
