package com.app.jianguyu.jiangxidangjian.ui.map;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.jianguyu.jiangxidangjian.testing.FreshApp.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * ClusterManager groups the visible items that lie within gridSize pixels of a cluster's first
 * item; a cluster's number is the sum of its items' counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {

    private static ClusterItem item(double lat, double lng, int count) {
        ClusterItem item = new ClusterItem(new LatLng(lat, lng));
        item.setCount(count);
        return item;
    }

    @Test
    public void groupsNearbyItems() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapView view = new MapView(activity);
        activity.setContentView(view);
        view.onCreate(null);
        final AMap map = view.getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.6921, 115.8485), 16));
        waitFor(() -> map.getScalePerPixel() > 0);
        // at zoom 16 one pixel is about 2 m, so 30 pixels merge items closer than about 60 m
        ClusterManager manager = new ClusterManager(map, null, 30, activity);
        manager.setItems(Arrays.asList(
                item(28.6921, 115.8485, 1),
                item(28.6923, 115.8486, 2),
                item(28.69215, 115.84845, 1),
                item(28.6940, 115.8485, 1),
                item(29.5000, 115.8485, 1)));
        waitFor(() -> clusters(map).size() == 2);
        List<Cluster> clusters = clusters(map);
        clusters.sort((a, b) -> b.getSize() - a.getSize());
        // the far one is off screen; the one 200 m away stays apart
        assertEquals(3, clusters.get(0).getSize());
        assertEquals(4, clusters.get(0).getCount());
        assertEquals(new LatLng(28.6921, 115.8485), clusters.get(0).getPosition());
        assertEquals(1, clusters.get(1).getSize());
        manager.destroy();
    }

    private static List<Cluster> clusters(AMap map) {
        List<Cluster> found = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() instanceof Cluster) {
                found.add((Cluster) marker.getObject());
            }
        }
        return found;
    }
}
