/*
 * Wraps one AMap location fix, set at construction, so it can be passed around as a single object.
 */
package com.app.jianguyu.jiangxidangjian.event;

import com.amap.api.location.AMapLocation;

public class LocationHolder {
    private AMapLocation location;

    public AMapLocation getLocation() {
        return location;
    }

    public LocationHolder(AMapLocation location) {
        this.location = location;
    }
}
