/*
 * Holds one map point to be clustered: a position fixed at construction plus title, count, style,
 * type and a payload of type T. When grouping, ClusterManager seeds a new cluster with the item's
 * type, style and title, and adds each item's count to its cluster's count.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import com.amap.api.maps2d.model.LatLng;

/**
 * 聚合元素 继承此类实现一个可聚合的对象
 */
public class ClusterItem<T> {
    private LatLng position;
    private String title;
    private String snippet;
    /**
     * Added to the count of whichever cluster this item joins; the default of 0 adds nothing.
     */
    private int count;
    private int style;
    private int type;
    private T object;

    public ClusterItem(LatLng position) {
        this.position = position;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LatLng getPosition() {
        return position;
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
