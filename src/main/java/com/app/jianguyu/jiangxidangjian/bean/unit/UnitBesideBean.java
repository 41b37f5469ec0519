/*
 * Same shape as UnitBean: a unit's text id and name, with getters only.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

public class UnitBesideBean {

    private String unit_id;
    private String unit_name;

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }
}
