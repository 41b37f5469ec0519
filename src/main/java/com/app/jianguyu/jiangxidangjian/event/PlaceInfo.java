/*
 * Immutable place made of a name, an address, a latitude and a longitude.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class PlaceInfo {
    private String name;
    private double latitude;
    private double longitude;
    private String address;

    /**
     * Note the argument order: the address comes before the two coordinates, and latitude comes
     * before longitude.
     */
    public PlaceInfo(String name, String address, double latitude, double longitude){
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
