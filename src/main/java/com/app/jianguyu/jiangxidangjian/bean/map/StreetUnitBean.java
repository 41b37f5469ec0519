/*
 * Describes one unit for placement on a map: its name, type name, adcode, address, street, leader,
 * user total, id and two coordinate pairs. All are plain fields with getters and setters. The
 * class stores both coordinate pairs side by side and never converts between them, so callers must
 * choose which pair to read, and updating one pair leaves the other unchanged.
 */
package com.app.jianguyu.jiangxidangjian.bean.map;

public class StreetUnitBean {
    /**
     * latitudeGD and longitudeGD form one pair, and latitude and longitude form the other. Every
     * coordinate reads 0.0 until set.
     */
    private double latitudeGD;
    private double longitudeGD;

    private String unitTypeName; // 类型
    private String unitName; // 名称
    private String adcode;  // 地区
    private int    userTotal; // 用户数
    private double latitude; // 纬度
    /**
     * unitId is a String, unlike the int userTotal, so an unset id is null rather than 0.
     */
    private String unitId; // id
    private double longitude; // 经度
    private String unitAddress; // 地址
    /**
     * street is a distinct field from unitAddress with its own accessors, so setting one does not
     * fill the other.
     */
    private String street; // 地址
    private String leader; // 负责人

    public double getLatitudeGD() {
        return latitudeGD;
    }

    public void setLatitudeGD(double latitudeGD) {
        this.latitudeGD = latitudeGD;
    }

    public double getLongitudeGD() {
        return longitudeGD;
    }

    public void setLongitudeGD(double longitudeGD) {
        this.longitudeGD = longitudeGD;
    }

    public String getUnitTypeName() {
        return unitTypeName;
    }

    public void setUnitTypeName(String unitTypeName) {
        this.unitTypeName = unitTypeName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }


    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }


    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }


}
