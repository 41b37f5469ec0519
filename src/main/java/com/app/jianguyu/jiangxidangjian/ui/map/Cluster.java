/*
 * Holds one map cluster: a position fixed at construction, its type, style and title, the
 * ClusterItems added to it, and the Marker drawn for it. getCenter returns the same point as
 * getPosition.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合簇: the items ClusterManager grouped around the position of the first one, drawn as one
 * marker.
 */
public class Cluster {

    private LatLng position;
    private int type;
    private int style;
    private String title;
    /**
     * Set from outside and kept apart from getSize, which counts only the items added here, so the
     * two can differ.
     */
    private int count;
    private List<ClusterItem> items = new ArrayList<>();
    /**
     * Only stored; nothing in this class reads it.
     */
    private Marker marker;

    public Cluster(LatLng position, int type, int style, String title) {
        this.position = position;
        this.type = type;
        this.style = style;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public LatLng getCenter() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addItem(ClusterItem item) {
        items.add(item);
    }

    public List<ClusterItem> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
