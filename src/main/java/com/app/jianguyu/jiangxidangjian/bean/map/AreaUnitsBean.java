/*
 * Describes one area by id and name, its user and unit totals, and a latitude and longitude pair,
 * each with a getter and setter and no logic. The coordinates are doubles that read 0.0 when
 * unset. Because 0.0 is itself a real coordinate, an unset position cannot be told apart from one
 * at zero.
 */
package com.app.jianguyu.jiangxidangjian.bean.map;

public class AreaUnitsBean {

    private String areaid;
    private String areaName;
    private int userTotal;
    private double latitude;
    private int unitTotal;
    private double longitude;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getUnitTotal() {
        return unitTotal;
    }

    public void setUnitTotal(int unitTotal) {
        this.unitTotal = unitTotal;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
