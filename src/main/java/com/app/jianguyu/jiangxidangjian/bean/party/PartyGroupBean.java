/*
 * Holds a unit name and a count, dyNum, both readable only through getters.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class PartyGroupBean {

    private String unit_name;
    private int dyNum;

    public String getUnit_name() {
        return unit_name;
    }

    public int getDyNum() {
        return dyNum;
    }
}
