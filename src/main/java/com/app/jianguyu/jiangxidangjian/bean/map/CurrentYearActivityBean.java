/*
 * Holds one string per category, dydh, dxzh, dk and dzbwyh, the same four names
 * ActivitieMeetingDataBean groups its counts under. Here each is a single String that stays null
 * until set, so any numeric use needs parsing by the caller.
 */
package com.app.jianguyu.jiangxidangjian.bean.map;

public class CurrentYearActivityBean {
    private String dydh;
    private String dxzh;
    private String dk;
    private String dzbwyh;

    public String getDydh() {
        return dydh;
    }

    public void setDydh(String dydh) {
        this.dydh = dydh;
    }

    public String getDxzh() {
        return dxzh;
    }

    public void setDxzh(String dxzh) {
        this.dxzh = dxzh;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public String getDzbwyh() {
        return dzbwyh;
    }

    public void setDzbwyh(String dzbwyh) {
        this.dzbwyh = dzbwyh;
    }
}
