/*
 * Exposes a latitude and longitude pair as doubles, through getters only.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class GeoPoint {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
