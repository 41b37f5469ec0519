/*
 * Checks MapNavigator's GCJ-02/BD-09 conversions and the route intents it starts. One test
 * converts a known point to BD-09 and round-trips another point through both conversions. The
 * other test calls the three open*Navigation methods with the same two points and reads the queued
 * intents in turn. Converted coordinates are expected only in the intent for the
 * com.baidu.BaiduMap package.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coordinates handed to the map apps: Baidu's app takes BD-09, so only its route is converted
 * from the GCJ-02 the map uses; the conversion back undoes it to within a metre.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNavigatorTest {

    private static final LatLng TOWN_HALL = new LatLng(28.6921, 115.8485);
    private static final LatLng SQUARE = new LatLng(28.6743, 115.9086);

    @Test
    public void convertsBetweenGcj02AndBd09() {
        // Tiananmen: GCJ-02 39.90923, 116.397428 is about 39.9156, 116.4038 in BD-09
        LatLng bd = MapNavigator.gcj02ToBd09(new LatLng(39.90923, 116.397428));
        // A tolerance of 0.0005 degrees, roughly 55 m of latitude, because the expected values
        // have only four decimals.
        assertEquals(39.9156, bd.latitude, 0.0005);
        assertEquals(116.4038, bd.longitude, 0.0005);
        // In the round trip, 0.00001 degrees is about 1.1 m of latitude.
        LatLng back = MapNavigator.bd09ToGcj02(MapNavigator.gcj02ToBd09(TOWN_HALL));
        assertEquals(TOWN_HALL.latitude, back.latitude, 0.00001);
        assertEquals(TOWN_HALL.longitude, back.longitude, 0.00001);
    }

    @Test
    public void onlyTheBaiduRouteIsConverted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapNavigator.openBaiduNavigation(activity, TOWN_HALL.latitude, TOWN_HALL.longitude, "我的位置", SQUARE.latitude, SQUARE.longitude, "八一广场");
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The expected URI is built with the same conversion, so this part checks the URI format.
        // The conversion itself is checked in the test above.
        LatLng from = MapNavigator.gcj02ToBd09(TOWN_HALL);
        LatLng to = MapNavigator.gcj02ToBd09(SQUARE);
        // Doubles are joined with Java's default toString, so the URI must write them in that same
        // form.
        assertEquals("baidumap://map/direction?mode=driving&origin=latlng:" + from.latitude + "," + from.longitude + "|name:" + Uri.encode("我的位置")
                + "&destination=latlng:" + to.latitude + "," + to.longitude + "|name:" + Uri.encode("八一广场"), baidu.getDataString());

        MapNavigator.openAmapNavigation(activity, TOWN_HALL.latitude, TOWN_HALL.longitude, "我的位置", SQUARE.latitude, SQUARE.longitude, "八一广场");
        Uri amap = shadowOf(activity).getNextStartedActivity().getData();
        // The destination is passed through unchanged, so the query holds the GCJ-02 input as
        // given.
        assertEquals("28.6743", amap.getQueryParameter("dlat"));
        assertEquals("115.9086", amap.getQueryParameter("dlon"));

        MapNavigator.openTencentNavigation(activity, TOWN_HALL.latitude, TOWN_HALL.longitude, "我的位置", SQUARE.latitude, SQUARE.longitude, "八一广场");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("tocoord=28.6743,115.9086"));
    }
}
