/*
 * Lets the user pick an address by dragging an AMap map under a fixed center pin. When the camera
 * stops, the point under the pin is reverse-geocoded. That sets the city and a "current address"
 * row, and then starts a paged POI search within 1000 m of that point, whose results fill the
 * RecyclerView. The device location moves the camera on the first fix and draws an accuracy circle
 * and a marker, which later fixes only move. Tapping a row, or an OK result from the search
 * screen, hands address data back to the caller and finishes.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.map.SensorEventHelper;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选择地址
 */
public class PartyUnitAddressActivity extends BaseActivity implements
        AMapLocationListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {

    /**
     * These four views are filled in by the PartyUnitAddressActivity_ViewBinding constructor and
     * set back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Taken from the MapView once in initMap; every camera, marker and circle call goes through
     * it, so initMap must run before any of them.
     */
    private AMap aMap;

    // 定位精度圆形
    private Circle accuracyCircle;
    // 定位小蓝点
    private Marker centerMarker;

    // 精度颜色
    private final static int strokeColor = Color.argb(255, 255, 255, 255);
    /**
     * An alpha of 80 out of 255 makes the accuracy circle's fill translucent, while strokeColor is
     * opaque white.
     */
    private final static int fillColor = Color.argb(80, 98, 156, 251);
    // 搜索页码
    private int pageNum = 1;
    // 高德定位
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created in activate and destroyed and nulled in deactivate; onResume and onPause only start
     * or stop it while it exists.
     */
    private AMapLocationClient locationClient;
    /**
     * True until the first successful fix; onLocationChanged uses it to choose between creating
     * the circle and marker and just moving them. The location button sets it again when there has
     * been no fix yet.
     */
    private boolean firstLocate = true;

    /**
     * The last successful fix; while it is null, the location button restarts locating instead of
     * moving the camera.
     */
    private LatLng currentLatLng;
    // 地理信息搜索
    private GeocodeSearch geocodeSearch;
    // poi查询条件类
    private PoiSearch.Query poiQuery;
    // 地图中心点
    private LatLonPoint searchCenter;
    // 地理信息
    private PoiItem currentPoi;
    // 当前城市
    private String city;

    // 地址列表
    private AddressAdapter adapter;
    // 空布局
    private RecyclerEmptyHelper emptyView;

    // 方向传感器
    private SensorEventHelper sensorHelper;
    // 定位加载框
    private TextDialogLoading loadingDialog;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_unit_address;
    }

    /**
     * initList runs first because the map's camera listener clears the adapter and empty view.
     * map.onCreate must come before initMap, whose getMap needs a created MapView.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("选择地址");
        initList();
        map.onCreate(savedInstanceState);

        initMap();

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        loadingDialog = new TextDialogLoading(this);
        loadingDialog.setLoadingText("正在获取位置信息...");
        // The dialog stays up until onLocationChanged receives a non-null location while the
        // source is active, whether that fix succeeded or failed.
        loadingDialog.showLoading();
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's own adapter field, not the callback parameter. Both
                // row kinds hold a PoiItem, so the current-address row can be picked too.
                PoiItem item = (PoiItem) PartyUnitAddressActivity.this.adapter.getData().get(position).getData();
                Intent intent = new Intent();
                intent.putExtra("address", fullAddress(item));
                intent.putExtra("areaCode", item.getAdCode());
                intent.putExtra("longitude", item.getLatLonPoint().getLongitude());
                intent.putExtra("latitude", item.getLatLonPoint().getLatitude());
                // The caller receives address, areaCode, longitude and latitude extras under
                // RESULT_OK.
                PartyUnitAddressActivity.this.setResult(RESULT_OK, intent);
                PartyUnitAddressActivity.this.finish();
            }
        });
        recyclerView.setAdapter(adapter);
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataText("无结果")
                .build();
        // The list shows a loading state until the first POI page arrives.
        emptyView.showLoading();
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off; only load-more pages through results, and a new search starts
        // only when the map camera moves.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // pageNum is raised before the request; onPoiSearched lowers it again on failure,
                // so the next load-more retries the same page.
                pageNum++;
                searchPoi();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the search screen is forwarded, with its intent unchanged, as
        // this screen's result. Any other result leaves the user on the map.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Page 1 replaces the list, putting the current-address row first when reverse geocoding has
     * produced one; later pages append. For example, 20 POIs on page 1 give 21 rows, and a second
     * page of 20 brings the list to 41.
     */
    private void showPoiItems(List<PoiItem> items) {
        List<MultiItemResult> data = new ArrayList<>();
        if (currentPoi != null&& pageNum == 1) {
            data.add(new MultiItemResult(1, currentPoi, AddressAdapter.CURRENT_ADDRESS));
        }
        for (PoiItem item : items) {
            data.add(new MultiItemResult(1, item, AddressAdapter.ADDRESS));
        }
        if (pageNum == 1) {
            refreshLayout.finishLoadMore();
            adapter.setNewData(data);
        } else {
            refreshLayout.finishLoadMore();
            adapter.addData(data);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The map and its settings are set up only once, however often initMap runs.
        if (aMap == null) {
            aMap = map.getMap();
            initMapSettings();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Once the camera settles, paging restarts at 1 with the new camera target as the
                // search center. Reverse geocoding runs first, and its callback starts the POI
                // search. Until then the list is emptied and shows its loading state.
                pageNum = 1;
                searchCenter = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                regeocodeAddress();
                adapter.setNewData(new ArrayList<MultiItemResult>());
                emptyView.showLoading();
            }
        });
        // The pin is added after the map loads because it is placed by screen pixels, which needs
        // a working projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addCenterMarker();
            }
        });
    }
    /**
     * 地址逆解析
     */
    public void regeocodeAddress() {
        // Nothing is requested until a search center exists.
        if (searchCenter != null) {
            // Asks for address data within 200 m of the center, with the point given in AMap
            // coordinates.
            RegeocodeQuery query = new RegeocodeQuery(searchCenter, 200,GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }


    /**
     * 在地图中间添加marker
     */
    private void addCenterMarker() {
        // The marker is fixed to the screen point of the camera center, so it stays in the middle
        // while the map pans. It marks the spot that onCameraChangeFinish will search.
        LatLng center = aMap.getCameraPosition().target;
        Point point = aMap.getProjection().toScreenLocation(center);
        Marker mMarker = aMap.addMarker(
                new MarkerOptions().anchor(0.5f, 0.5f).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin))
        );
        mMarker.setPositionByPixels(point.x, point.y);
        mMarker.setZIndex(1);
    }

    /**
     * 设置一些amap的属性
     */
    private void initMapSettings() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // This activity becomes the map's location source; enabling my-location below makes the
        // map call activate, which creates the location client.
        aMap.setLocationSource(this);

        sensorHelper = new SensorEventHelper(this);
        sensorHelper.registerListener();

        aMap.setMyLocationEnabled(true);
        // The camera starts at the stored "lng" and "lat" strings at zoom 16. If either one is
        // empty, both fixed fallback coordinates are used instead.
        String lng = PrefsUtils.getString3(this, "lng");
        String lat = PrefsUtils.getString3(this, "lat");
        if (TextUtils.isEmpty(lng)||TextUtils.isEmpty(lat)) {
            lng = "115.848541";
            lat = "28.692136";
        }
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * 显示小蓝点
     */
    private void showLocationMarker(LatLng latLng) {
        // Only one location marker is ever made; later fixes move it in onLocationChanged.
        if (centerMarker != null) {
            return;
        }

        MarkerOptions options = new MarkerOptions();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.map_gps_locked);
        // The icon is stretched to 16 by 30 dp, turned into pixels for this screen.
        bitmap = scaleBitmap(bitmap, DensityUtil.dp2px(this, 16),
                DensityUtil.dp2px(this, 30));
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        centerMarker = aMap.addMarker(options);
    }

    /**
     * 缩放bitmap
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth,
                                     int newHeight) {
        // Scale factors are target size over source size; for example, a 64x120 source scaled to
        // 32x60 gets 0.5 on both axes. createBitmap with filtering on builds a new smoothed
        // bitmap.
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
                height, matrix, true);
        return newBitmap;
    }

    /**
     * 地址搜索
     */
    protected void searchPoi() {
        // The keyword is empty, so the "|"-joined category list and the city from the last reverse
        // geocode decide the results. Twenty items come per page, at page pageNum. The query is
        // kept in poiQuery so onPoiSearched can drop answers to older queries.
        poiQuery = new PoiSearch.Query("", "汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
                city);
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(pageNum);

        // Without a center no request is sent, and the list keeps whatever state it had.
        if (searchCenter != null) {
            PoiSearch poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Results are limited to a 1000 m circle around the center and sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(searchCenter, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * The MapView, the location client and the sensor helper are resumed together; onPause undoes
     * each step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
        if (locationClient!=null) {
            locationClient.startLocation();
        }
        if (sensorHelper != null) {
            sensorHelper.registerListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        if (sensorHelper != null) {
            sensorHelper.unregisterListener();
        }
    }

    /**
     * Lets the MapView keep its own state across recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    /**
     * Releases the map, the location marker and the location client, and detaches the marker from
     * the sensor helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
        if (centerMarker != null) {
            centerMarker.destroy();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        if (sensorHelper != null) {
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }

    }

    /**
     * 绘制定位精度圆形
     */
    private void drawAccuracyCircle(LatLng latLng, double accuracy) {
        // The radius in metres is the fix's accuracy. The circle is kept in accuracyCircle so
        // later fixes move and resize it instead of adding new circles.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.center(latLng);
        options.radius(accuracy);
        accuracyCircle = aMap.addCircle(options);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes that arrive after deactivate has cleared locationListener are ignored.
        if (locationListener != null && location != null) {
            loadingDialog.hideLoading();
            // An error code of 0 means the fix succeeded.
            if (location.getErrorCode() == 0) {
                locationListener.onLocationChanged(location);// 显示系统小蓝点
                this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // On the first fix the camera jumps to it at zoom 16. That camera move also leads
                // to a fresh reverse geocode and POI search around the fix.
                if (firstLocate) {
                    searchCenter = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
                    firstLocate = false;
                    // 显示圆形定位点
                    drawAccuracyCircle(currentLatLng, location.getAccuracy());
                    showLocationMarker(currentLatLng);
                    // 定位小蓝点
                    sensorHelper.setCurrentMarker(centerMarker);
                } else {
                    // Later fixes only move the circle and marker; the camera stays where the user
                    // dragged it.
                    accuracyCircle.setCenter(currentLatLng);
                    accuracyCircle.setRadius(location.getAccuracy());
                    centerMarker.setPosition(currentLatLng);
                }
            } else {
                // Failed fixes are only logged, with the code and message; the user sees no
                // message.
                String errorText = "定位失败," + location.getErrorCode() + ": "
                        + location.getErrorInfo();
                Log.e("AmapErr", errorText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient!=null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Left empty because only reverse geocoding (a point to an address) is requested.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On success, city is set for the POI query and the search screen. The current-address
        // item gets id "regeo", the search center, a title built from province, city, district and
        // township, and the formatted address as snippet. It has no province name set, so
        // fullAddress would give only the snippet for it.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress()
                    != null && result.getRegeocodeAddress().getFormatAddress()
                    != null) {
                city = result.getRegeocodeAddress().getCity();
                String title = result.getRegeocodeAddress().getProvince()+result.getRegeocodeAddress().getCity()
                        + result.getRegeocodeAddress().getDistrict()+result.getRegeocodeAddress().getTownship();
                currentPoi = new PoiItem("regeo", searchCenter, title, result.getRegeocodeAddress().getFormatAddress());
                currentPoi.setAdCode(result.getRegeocodeAddress().getAdCode());
                // The POI search starts only after the city is known, because the query is limited
                // to that city.
                searchPoi();
            }
        } else {
            // On failure, load-more is stopped and the error code is shown.
            refreshLayout.finishLoadMore();
            ToastUtils.showToast(this, "高德服务异常: " + rCode);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getQuery() != null) {
            // Answers whose query doesn't equal the latest poiQuery are ignored, such as a page
            // asked for before the camera moved again.
            if (result.getQuery().equals(poiQuery)) {
                if (result.getPois() != null && result.getPois().size() > 0) {
                    showPoiItems(result.getPois());
                } else {
                    // 清除之前的数据
                    showPoiItems(new ArrayList<PoiItem>());
                    refreshLayout.finishLoadMore();
                    ToastUtils.showToast(this, "无搜索结果");
                }
            }
        } else {
            // A failed request rolls back the page raised by load-more, but never below 1.
            if (pageNum > 1) {
                pageNum--;
            }
            refreshLayout.finishLoadMore();
            ToastUtils.showToast(this, "高德服务异常: " + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @OnClick({R.id.img_back, R.id.tv_search_address, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search_address:
                // The search screen gets the current city and is started with request code 0; its
                // OK result is handled in onActivityResult.
                Intent searchIntent = new Intent(this, PartyUnitAddressSearchActivity.class);
                searchIntent.putExtra("city", city);
                startActivityForResult(searchIntent, 0);
                break;
            case R.id.iv_location:
                // With a known fix, the camera animates back to it and keeps the current zoom.
                // Without one, firstLocate is set so the next fix recenters the map, and locating
                // is restarted.
                if (currentLatLng != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                            CameraPosition.fromLatLngZoom(currentLatLng, aMap.getCameraPosition().zoom));
                    aMap.animateCamera(cameraUpdate);
                } else {
                    firstLocate = true;
                    locationClient.startLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Province + city + district + snippet, with the province left out when it equals the city so
     * the name isn't written twice. For example, A,B,C,D gives "ABCD" and B,B,C,D gives "BCD". An
     * item without a province name, such as the reverse-geocoded current address, gives its
     * snippet alone.
     */
    static String fullAddress(PoiItem item) {
        String address = item.getSnippet();
        if (item.getProvinceName() != null) {
            if (!item.getProvinceName().equals(item.getCityName()))
                address = item.getProvinceName() + item.getCityName()+item.getAdName()+address;
            else
                address = item.getCityName()+item.getAdName()+address;
        }
        return address;
    }

    /**
     * Both row kinds use the single layout registered under item type 1, matching the 1 passed to
     * each MultiItemResult; the tag ADDRESS or CURRENT_ADDRESS picks how a row is filled.
     */
    private class AddressAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

        final static int ADDRESS = 1;
        final static int CURRENT_ADDRESS = 2;

        AddressAdapter() {
            super(new ArrayList<MultiItemResult>());
            addItemType(1, R.layout.item_party_unit_info_address);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            // Header rows are subtracted from the position so the divider is hidden only on the
            // last data row.
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1) {
                helper.setGone(R.id.divider, false);
            } else {
                helper.setGone(R.id.divider, true);
            }
            switch ((int) item.getTag()) {
                // Search results show their title and the full address from fullAddress, with the
                // default title color and icon.
                case ADDRESS:
                    helper.setTextColor(R.id.tv_title, mContext.getResources()
                            .getColor(R.color.base_title_color));
                    helper.setText(R.id.tv_title, ((PoiItem) item.getData()).getTitle());
                    helper.setText(R.id.tv_content, fullAddress((PoiItem) item.getData()));
                    helper.setImageResource(R.id.iv_point, R.drawable.party_unit_info_point);
                    break;
                // The current-address row shows the formatted address as is, with a blue title and
                // a blue icon.
                case CURRENT_ADDRESS:
                    helper.setTextColor(R.id.tv_title, mContext.getResources()
                            .getColor(R.color.color_0097ee));
                    helper.setText(R.id.tv_title, ((PoiItem) item.getData()).getTitle());
                    helper.setText(R.id.tv_content, ((PoiItem) item.getData()).getSnippet());
                    helper.setImageResource(R.id.iv_point, R.drawable.party_unit_info_point_blue);
                    break;
                default:
                    break;
            }
        }
    }
}
