/*
 * Holds a unit's name, introduction, address, creation date and pictures, all read only through
 * getters.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

/**
 * path holds the unit's pictures, comma separated; unitCreateDate is in milliseconds.
 */
public class UnitInfoBean {

    private String unitName;
    private String introduce;
    private String unitAddress;
    /**
     * A long is needed, since millisecond timestamps pass the int limit of about 2.1 billion
     * within the first 25 days after 1970.
     */
    private long unitCreateDate;
    private String path;

    public String getUnitName() {
        return unitName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public long getUnitCreateDate() {
        return unitCreateDate;
    }

    public String getPath() {
        return path;
    }
}
