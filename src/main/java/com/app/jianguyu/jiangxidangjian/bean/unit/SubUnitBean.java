/*
 * Holds only a unit name, set once through the constructor and never changed.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

public class SubUnitBean {

    private String unitName;

    public SubUnitBean(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }
}
