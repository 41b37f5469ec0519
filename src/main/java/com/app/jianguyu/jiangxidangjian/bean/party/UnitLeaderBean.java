/*
 * A unit's id and name, exposed only through getters with no setters.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class UnitLeaderBean {

    private String unitId;
    private String unitName;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
