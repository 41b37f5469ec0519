package com.app.jianguyu.jiangxidangjian.bean.map;

/**
 * One of the user's organisations (userorgslist), with the permission id its dashboard is read
 * under.
 */
public class SelectUnitBean {

    private String unitId;
    private String unitName;
    private String permissionId;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getPermissionId() {
        return permissionId;
    }
}
