/*
 * Static helpers for handing a route off to an external map: they check whether two map apps are
 * present, convert points between GCJ-02 and BD-09, build each app's route-plan URI and start it
 * with an ACTION_VIEW intent. showNavigationDialog ties these together in a bottom popup, checking
 * for the app when an option is tapped and falling back to a store page. The Tencent option opens
 * a web URI and needs no installed app.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.amap.api.maps2d.model.LatLng;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;

import java.io.File;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class MapNavigator {

    // PI * 3000 / 180, used by the BD-09 / GCJ-02 conversion
    private static final double X_PI = 52.35987755982988;

    public static boolean isAmapInstalled() {
        return isAppInstalled("com.autonavi.minimap");
    }
    public static boolean isBaiduMapInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }
    /**
     * Treats an app as installed when its data directory under /data/data exists; the package
     * manager is not queried.
     */
    private static boolean isAppInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Undoes gcj02ToBd09's steps in reverse order: subtract the fixed offsets, then shrink the
     * polar radius and turn the angle by small corrections based on X_PI.
     */
    public static LatLng bd09ToGcj02(LatLng location){

        double x = location.longitude - 0.0065;
        double y = location.latitude - 0.006;
        double z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI);
        double theta = atan2(y, x) - 0.000003 * cos(x * X_PI);
        double latitude = z * sin(theta);
        double longitude = z * cos(theta);
        return new LatLng(latitude,longitude);
    }

    /**
     * Mirror of bd09ToGcj02: the radius and angle corrections are added rather than subtracted,
     * and the fixed offsets are applied last.
     */
    public static LatLng gcj02ToBd09(LatLng location){

        double x = location.longitude;
        double y = location.latitude;
        double z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI);
        double theta = atan2(y, x) + 0.000003 * cos(x * X_PI);
        double latitude = z * sin(theta);
        double longitude = z * cos(theta);
        return new LatLng(latitude + 0.0060,longitude + 0.0065);
    }

    /**
     * Addresses are encoded before going into the URI, so characters such as & or # in an
     * address do not change the query.
     */
    public static void openAmapNavigation(Context context, double fromLat, double fromLng, String fromAddress, double toLat, double toLng, String toAddress) {
        // Coordinates are passed as given with no conversion, unlike openBaiduNavigation.
        String url = "amapuri://route/plan?sourceApplication="
                + "maxuslife" + "&sname=" + Uri.encode(fromAddress) + "&slat=" + fromLat
                + "&slon=" + fromLng + "&dlat=" + toLat + "&dlon=" + toLng
                + "&dname=" + Uri.encode(toAddress) + "&dev=0&t=0";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits the intent to this app; if no such app exists, startActivity throws,
        // so callers check isAmapInstalled first.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
    public static void openBaiduNavigation(Context context, double fromLat, double fromLng, String fromAddress, double toLat, double toLng, String toAddress) {
        // The destination, and the origin when one is given, are converted from GCJ-02 to BD-09
        // before they go into the URI.
        LatLng dest = gcj02ToBd09(new LatLng(toLat, toLng));
        double dlat = dest.latitude;
        double dlng = dest.longitude;
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?mode=driving&");
        // origin is only added when a start point is given
        if (fromLat != 0) {
            LatLng sour = gcj02ToBd09(new LatLng(fromLat, fromLng));
            double slat = sour.latitude;
            double slng = sour.longitude;
            builder.append("origin=latlng:");
            builder.append(slat);builder.append(",");builder.append(slng);
            builder.append("|name:");builder.append(Uri.encode(fromAddress));
        }
        builder.append("&destination=latlng:");
        builder.append(dlat);builder.append(",");builder.append(dlng);
        builder.append("|name:");builder.append(Uri.encode(toAddress));
        String url = builder.toString();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
    public static void openTencentNavigation(Context context, double fromLat, double fromLng, String fromAddress, double toLat, double toLng, String toAddress) {
        // No package is set, so the http URL opens in whatever app handles it, such as a browser;
        // the coordinates are not converted.
        String url = "http://apis.map.qq.com/uri/v1/routeplan?"
                +"type=drive" +
                "&from="+Uri.encode(fromAddress)+"&fromcoord="+fromLat+","+fromLng
                + "&to="+Uri.encode(toAddress)+"&tocoord="+toLat+","+toLng
                + "&policy=0&referer=myapp";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
    /**
     * Dims the activity to alpha 0.4 while a bottom popup offers three map apps, and restores
     * alpha 1 on dismiss; fromLatLng and toLatLng are read only when an option is tapped, and each
     * origin is sent under the fixed name "我的位置".
     */
    public static void showNavigationDialog(Activity activity, LatLng fromLatLng, LatLng toLatLng, String toAddress){
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater is unavailable nothing is shown and the window is not dimmed.
        if (layoutInflater != null){
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.4f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(layoutParams);
            View view = layoutInflater.inflate(R.layout.popupwindow_navigation_options, null);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background together with outside touch lets a tap outside the popup
            // dismiss it, which also runs the restore listener below.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    activity.getWindow().setAttributes(layoutParams);
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv_amap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, so the dim is cleared before another app takes
                    // over.
                    popupWindow.dismiss();
                    if (isAmapInstalled()){
                        openAmapNavigation(activity,fromLatLng.latitude, fromLatLng.longitude, "我的位置", toLatLng.latitude, toLatLng.longitude, toAddress);
                    }else {
                        ToastUtils.showToast(activity, "您尚未安装高德地图");
                        // Fallback: the store page opens only when some app can handle market
                        // links; otherwise the toast is all the user sees.
                        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                        Intent it = new Intent(Intent.ACTION_VIEW,uri);
                        if (it.resolveActivity(activity.getPackageManager()) != null){
                            activity.startActivity(it);
                        }
                    }
                }
            });
            view.findViewById(R.id.tv_baidu_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (isBaiduMapInstalled()) {
                        openBaiduNavigation(activity, fromLatLng.latitude, fromLatLng.longitude, "我的位置", toLatLng.latitude, toLatLng.longitude, toAddress);
                    }else {
                        ToastUtils.showToast(activity, "您尚未安装百度地图");
                        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                        Intent it = new Intent(Intent.ACTION_VIEW,uri);
                        if (it.resolveActivity(activity.getPackageManager()) != null){
                            activity.startActivity(it);
                        }
                    }
                }
            });
            view.findViewById(R.id.tv_tencent_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // No install check here, because this option builds a web URL that needs no
                    // map app.
                    openTencentNavigation(activity, fromLatLng.latitude, fromLatLng.longitude, "我的位置", toLatLng.latitude, toLatLng.longitude, toAddress);
                }
            });
        }
    }
}
