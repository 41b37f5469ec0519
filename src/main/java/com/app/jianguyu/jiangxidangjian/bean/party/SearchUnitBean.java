/*
 * Holds a unit's id, name and permission id. The id and name can be set after loading, but
 * permissionId can only be read.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

/**
 * expand is only kept on the device: whether the row shows its actions.
 */
public class SearchUnitBean {

    private String unitId;
    private String unitName;
    private String permissionId;
    /**
     * expand defaults to false, so every row starts collapsed until setExpand(true) is called.
     */
    private boolean expand;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
