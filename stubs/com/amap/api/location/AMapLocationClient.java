// Stand-in for the Amap location client (com.amap.api location 4.7.2, whose other classes are
// used as served): a real fix needs a device's GPS, Wi-Fi or cell data and Amap's servers. This
// one reports, as a GCJ-02 fix, the position in the system properties location.lat and
// location.lng, with location.adcode, location.address, location.province, location.city and
// location.district; with no position set every request fails (no position data). The served
// geofence client takes its fixes from here too, so it decides inside/outside itself.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
        }
    };

    public AMapLocationClient(Context context) {
        // Fixes arrive on the looper of the thread that made the client, or the main one.
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("location.lat");
        String lng = System.getProperty("location.lng");
        if (lat == null || lng == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("no position data");
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setAdCode(System.getProperty("location.adcode", ""));
        location.setAddress(System.getProperty("location.address", ""));
        location.setProvince(System.getProperty("location.province", ""));
        location.setCity(System.getProperty("location.city", ""));
        location.setDistrict(System.getProperty("location.district", ""));
        return location;
    }
}
