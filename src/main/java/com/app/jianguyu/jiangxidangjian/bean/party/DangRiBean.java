/*
 * Holds a unit name, user name and time, all strings readable only through getters.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class DangRiBean {

    private String unitName;
    private String userName;
    private String time;

    public String getUnitName() {
        return unitName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }
}
