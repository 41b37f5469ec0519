/*
 * Groups map items into clusters that lie within a screen-size-based distance, then draws one
 * marker per cluster with a cached icon. Work runs on two background threads: refreshClusters
 * posts to the calculate thread, calculateClusters groups the items that are currently visible and
 * posts the result to the marker thread, and renderClusters replaces every marker there. A shared
 * dirty flag lets a newer refresh cut a running calculation short. The manager takes over the
 * map's camera and marker-click listeners, and destroy stops both threads and frees markers and
 * bitmaps.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClusterManager implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /**
     * Receives clicks on markers that carry a Cluster object; see onMarkerClick.
     */
    public interface ClusterClickListener {
        void onClick(Marker marker, Cluster cluster);
    }
    public interface CameraPositionListener {
        void handleCameraPosition(CameraPosition position);
    }
    private HandlerThread markerThread = new HandlerThread("addMarker");
    private Handler calculateHandler;
    private HandlerThread calculateThread = new HandlerThread("calculateCluster");
    private AMap map; //地图控制器
    /**
     * The list passed to the constructor is used as is, so setItems clears and refills the
     * caller's list as well.
     */
    private CopyOnWriteArrayList<ClusterItem> items; //聚合元素
    private int gridSize; //网格大小
    private CopyOnWriteArrayList<Cluster> clusters; //聚合簇
    /**
     * Markers currently drawn; renderClusters removes all of them before drawing a new set, and
     * destroy removes what is left.
     */
    private CopyOnWriteArrayList<Marker> markers = new CopyOnWriteArrayList<>();
    /**
     * Metres within which an item joins a cluster, equal to metres per pixel times gridSize, e.g.
     * 2.5 × 40 = 100 m; recomputed when the camera stops moving.
     */
    private double clusterDistance; //聚合距离
    private float scalePerPixel; //地图缩放比
    private ClusterClickListener clickListener;
    private CameraPositionListener cameraListener;
    /**
     * Set by refreshClusters and destroy so that a running calculateClusters stops early;
     * calculateClusters clears it when it starts.
     */
    private boolean dirty = false; //是否需要计算聚合
    private Context context;

    //bitmap缓存
    private LruCache<Integer, BitmapDescriptor> iconCache = new LruCache<Integer, BitmapDescriptor>(80) {
        // Entries leave the cache on LRU eviction, on evictAll in destroy, and when put replaces a
        // key. The old bitmap is recycled only when put replaces a key; evicted bitmaps may still be
        // shown by markers, and destroy recycles the remaining ones. The capacity of 80 counts
        // entries, not bytes.
        @Override
        protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            if (!evicted) {
                recycleBitmap(evicted, key, oldValue, newValue);
            }
        }

        protected void recycleBitmap(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            oldValue.getBitmap().recycle();
        }
    };
    private LatLng selectedPosition;//标识被点击的item坐标
    /**
     * Centre of the cluster drawn with the highlight icon; reset from selectedPosition at the
     * start of each calculation and moved by findNearbyCluster when the selected item joins an
     * existing cluster.
     */
    private LatLng highlightedPosition;
    private Handler markerHandler;

    ClusterManager(AMap map, CopyOnWriteArrayList<ClusterItem> items, int gridSize, Context context) {
        if (items == null) {
            this.items = new CopyOnWriteArrayList<>();
        } else {
            this.items = items;
        }
        this.context = context;
        clusters = new CopyOnWriteArrayList<>();
        this.map = map;
        this.gridSize = gridSize;
        scalePerPixel = map.getScalePerPixel();
        clusterDistance = scalePerPixel * gridSize;
        // Setting these replaces any camera or marker-click listener registered on the map
        // earlier.
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
        // Threads start in the constructor, so the handlers already exist by the time
        // refreshClusters posts to calculateHandler.
        startThreads();
    }

    public void setClickListener(ClusterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCameraListener(CameraPositionListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void destroy() {
        // Setting dirty first makes a calculation in progress return without posting markers;
        // pending messages are then dropped and both loopers quit.
        dirty = true;
        calculateHandler.removeCallbacksAndMessages(null);
        markerHandler.removeCallbacksAndMessages(null);
        calculateThread.quit();
        markerThread.quit();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Cached bitmaps are recycled here because evictAll below reports each entry as evicted,
        // and entryRemoved skips evicted entries.
        for (BitmapDescriptor descriptor : iconCache.snapshot().values()) {
            descriptor.getBitmap().recycle();
        }
        iconCache.evictAll();
    }

    private void startThreads() {
        markerThread.start();
        calculateThread.start();
        // getLooper blocks until each thread has prepared its looper, so the handlers can be built
        // right after start.
        markerHandler = new AddMarkerHandler(markerThread.getLooper());
        calculateHandler = new CalculateHandler(calculateThread.getLooper());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //缩放改变后更新聚合距离
        scalePerPixel = map.getScalePerPixel();
        clusterDistance = scalePerPixel * gridSize;
        // Only the cached distance changes here; clusters are recomputed only when refreshClusters
        // or setItems is called.
        if(cameraListener != null) {
            cameraListener.handleCameraPosition(cameraPosition);
        }
        Log.e("onCameraChangeFinish", "zoom:" + cameraPosition.zoom);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Without a listener every click is consumed, including clicks on markers that have no
        // cluster.
        if (clickListener == null) {
            return true;
        }
        Cluster cluster = (Cluster) marker.getObject();
        if (cluster != null) {
            clickListener.onClick(marker, cluster);
            return true;
        } else {
            // Returning false leaves clicks on markers without a Cluster object to the map's
            // default handling.
            return false;
        }
    }

    /**
     * Runs on the marker thread via AddMarkerHandler and redraws every cluster instead of
     * comparing the old and new sets.
     */
    private  void renderClusters(CopyOnWriteArrayList<Cluster> clusters) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Cluster cluster : clusters) {
            addClusterMarker(cluster);
        }
    }

    private void addClusterMarker(Cluster cluster) {
        LatLng latLng = cluster.getPosition();
        MarkerOptions options = new MarkerOptions();
        options
                .anchor(0.5f, 0.5f)
                .icon(createClusterIcon(cluster))
                .position(latLng);
        Marker marker = map.addMarker(options);
        // Only markers the map actually added are tracked, and each is linked both ways: marker to
        // cluster via setObject, and cluster to marker.
        if (marker != null) {
            marker.setObject(cluster);
            cluster.setMarker(marker);
            markers.add(marker);
        }
    }

    /**
     * Runs on the calculate thread. Items are grouped greedily in list order: each visible item
     * joins the first cluster findNearbyCluster returns, or else starts a new cluster centred on
     * itself. The result therefore depends on item order, and a cluster's centre stays at its
     * first item.
     */
    private void calculateClusters() {
        dirty = false;
        clusters.clear();
        // 指定选中点
        highlightedPosition = selectedPosition;
        //获取当前可视范围
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        for (ClusterItem item : items) {
            // A newer refresh was requested; stop here and let the queued message redo the work.
            if (dirty) {
                return;
            }
            if (item == null) {
                continue;
            }
            LatLng position = item.getPosition();
            //在当前可视范围内才进行聚合
            if (position != null && bounds.contains(position)) {
                Cluster cluster = findNearbyCluster(position, clusters);
                if (cluster != null) {
                    //找到在此距离内的簇 加入此簇
                    cluster.addItem(item);
                    cluster.setCount(cluster.getCount() + item.getCount());
                } else {
                    //没找到则新建簇 只有一个点 此点作为簇的中心
                    cluster = new Cluster(position, item.getType(),
                            item.getStyle(), item.getTitle());
                    clusters.add(cluster);
                    cluster.addItem(item);
                    cluster.setCount(cluster.getCount() + item.getCount());
                }
            }
        }

        // 转发到handler去加点
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = clusters;
        // Checked again after the loop, so a refresh that arrives near the end still stops this
        // stale result from being drawn.
        if(dirty) {
            return;
        }
        markerHandler.sendMessage(msg);
    }


    /**
     * 设置所有聚合元素并计算刷新聚合
     *
     * @param items 元素
     */
    public void setItems(List<ClusterItem> items) {
        // Replaces the whole set, then schedules a recalculation; the clustering itself does not
        // run on the caller's thread.
        this.items.clear();
        this.items.addAll(items);
        refreshClusters();
    }

    /**
     * 刷新聚合
     */
    public void refreshClusters() {
        // dirty aborts any calculation in progress, and removing queued what=0 messages collapses
        // a burst of calls, e.g. three in a row, into one pending calculation.
        dirty = true;
        calculateHandler.removeMessages(0);
        calculateHandler.sendEmptyMessage(0);
    }

    /**
     * 寻找附近簇
     *
     * @param latLng 距离此点
     * @param clusters 在所有簇中找
     * @return 找到的簇
     */
    private Cluster findNearbyCluster(LatLng latLng, List<Cluster> clusters) {
        // Clusters are checked in creation order and the first match wins, even when a later
        // cluster is closer.
        for (Cluster cluster : clusters) {
            LatLng center = cluster.getPosition();
            // within cluster distance or at the same place; only clusters of style 0 take further items
            if (AMapUtils.calculateLineDistance(latLng, center) < clusterDistance
                    || (Math.abs(cluster.getPosition().latitude - latLng.latitude) <= 0.0001
                    && Math.abs(cluster.getPosition().longitude - latLng.longitude) <= 0.0001)) {
                // A style-0 cluster accepts items of any style, but a cluster started by an item
                // with a non-zero style never accepts another, so it holds only that item.
                if(cluster.getStyle() == 0) {
                    // When the selected item joins an existing cluster, that cluster's centre
                    // becomes the highlight, so the cluster's icon is the one highlighted.
                    if (latLng.equals(selectedPosition)) {
                        highlightedPosition = cluster.getPosition();
                    }
                    return cluster;
                }
            }
        }
        return null;
    }

    public LatLng getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(LatLng position) {
        this.selectedPosition = position;
    }

    /**
     * 获取一个簇绘制的图标
     *
     * @param cluster 要绘制的簇
     * @return 绘制的图标
     */
    private BitmapDescriptor createClusterIcon(Cluster cluster) {
        // 当前被点标注物使用单独图标
        if (highlightedPosition != null
                && Math.abs(cluster.getPosition().latitude - highlightedPosition.latitude) <= 0.0001
                && Math.abs(cluster.getPosition().longitude - highlightedPosition.longitude) <= 0.0001) {
            // Highlighted icons are cached by type and size and drawn with style 4 and a count of 0.
            String highlightKey = "type:" + cluster.getType() + "size:" + cluster.getSize();
            // Unlike the normal key, this key ignores style, count and title, so highlighted
            // clusters with equal type and getSize share one bitmap.
            BitmapDescriptor highlightIcon = iconCache.get(highlightKey.hashCode());
            if (highlightIcon == null) {
                ClusterView clusterView = new ClusterView(context);
                clusterView.setCluster(4, cluster.getType(), 0, cluster.getSize() + "");
                // fromView renders the configured view into a bitmap once; later calls with the
                // same key reuse it from the cache.
                highlightIcon = BitmapDescriptorFactory.fromView(clusterView);
                iconCache.put(highlightKey.hashCode(), highlightIcon);
            }
            return highlightIcon;
        } else {
            // Example: type 1, count 5, style 0 and title "A" give "type:1num:5style:0title:A",
            // and its hashCode is the cache key, so clusters that match in all four values share
            // one bitmap.
            String key = "type:" + cluster.getType() + "num:" + cluster.getCount() + "style:" + cluster.getStyle() + "title:" + cluster.getTitle();
            BitmapDescriptor icon = iconCache.get(key.hashCode());
            if (icon == null) {
                ClusterView clusterView = new ClusterView(context);
                clusterView.setCluster(cluster.getStyle(), cluster.getType(), cluster.getCount(), cluster.getTitle());
                icon = BitmapDescriptorFactory.fromView(clusterView);
                iconCache.put(key.hashCode(), icon);
            }
            return icon;
        }
    }

    /**
     * 计算聚合handler
     */
    class CalculateHandler extends Handler {

        CalculateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only code 0 is used, matching what refreshClusters sends and removes.
            if (msg.what == 0) {
                calculateClusters();
            }
        }
    }

    /**
     * 标注绘制 handler
     */
    class AddMarkerHandler extends Handler {

        AddMarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                CopyOnWriteArrayList<Cluster> clusters = (CopyOnWriteArrayList<Cluster>) msg.obj;
                renderClusters(clusters);
            }
        }
    }
}
