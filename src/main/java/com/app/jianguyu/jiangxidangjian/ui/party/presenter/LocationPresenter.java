/*
 * Gets one device position through the AMap location client and hands it to the location view. On
 * first use, getLocation creates the client, sets it to high accuracy mode and attaches the shared
 * listener; later calls reuse it and only start it again. The listener stores longitude and
 * latitude in preferences, then notifies the view. It stops the client after the first fix or
 * error, so each start gives the view at most one answer. unSubscribe stops and destroys the
 * client and clears the field.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.LocationContract;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.util.PrefsUtils;

public class LocationPresenter extends BasePresenter<LocationContract.LocationView> {

    private AMapLocationClient mLocationClient;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is dropped: the view gets no callback and the client is not stopped.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    PrefsUtils.putValue(context, "lng", location.getLongitude());
                    PrefsUtils.putValue(context, "lat", location.getLatitude());
                    view.locationSuc(location);
                    // Stopping right after the view is notified keeps later updates from this
                    // start from reaching it.
                    mLocationClient.stopLocation();
                } else {
                    AppConfig.getInstance();
                    if (AppConfig.debugEnabled) {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                    mLocationClient.stopLocation();
                    view.locationFailure("定位失败");
                }
            }
        }
    };

    public void getLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位模式为 高精度模式 可选 高精度模式 低功耗模式 仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(locationOption);
        }
        mLocationClient.startLocation();

    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Clearing the field makes the next getLocation build and configure a new client instead
        // of restarting the destroyed one.
        mLocationClient = null;
    }
}
