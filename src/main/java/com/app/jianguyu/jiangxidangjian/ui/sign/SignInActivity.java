/*
 * Shows a map and a sign-in button for one activity, and lets the user sign in only while the
 * location library reports the device inside a circular geofence around the activity's
 * coordinates. initView reads the activity data from the launching Intent, sets up the map and
 * location dot, registers a broadcast receiver, adds the fence and starts a clock thread.
 * Fence-creation results go to uiHandler, and fence status broadcasts set insideFence directly.
 * Location updates keep lastLocation current. submitSignIn needs both insideFence and
 * lastLocation: it posts the coordinates and address, and on success closes the screen with
 * RESULT_OK.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.party.ActivityRecordBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;

import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 *  签到页面
 */
public class SignInActivity extends BaseActivity implements GeoFenceListener, AMapLocationListener, LocationSource {

    /**
     * Shared by drawPolygonFence and drawCircleFence so every fence shape gets the same outline
     * and fill; the stroke alpha is 180 of 255 and the fill alpha is 163.
     */
    private static final int STROKE_COLOR = Color.argb(180, 63, 145, 252);
    private static final int FILL_COLOR = Color.argb(163, 118, 212, 243);

    @BindView(R.id.smap)
    MapView mapView;
    @BindView(R.id.tv_sign_time_run)
    TextView tv_sign_time_run;

    @BindView(R.id.tv_sign_in_btn)
    TextView tv_sign_in_btn;

    @BindView(R.id.tv_sign_time)
    TextView tv_sign_time;
    @BindView(R.id.tv_sign_name)
    TextView tv_sign_name;
    @BindView(R.id.tv_activity_site)
    TextView tv_activity_site;

    @BindView(R.id.rl_sign)
    RelativeLayout rl_sign;

    private String logTag = "SignInActivity";

    /**
     * Filled from Intent extras in initView; locationX holds the longitude string and locationY
     * the latitude string, which is why initGeoFence passes them to LatLng in (Y, X) order.
     */
    private int activityId;
    private String locationX,locationY;
    /**
     * Epoch milliseconds parsed from the start_time and end_time extras; they are used only to
     * build the date range label.
     */
    private long startTime,endTime;
    private String address,activityName;
    /**
     * Millisecond clock shown in tv_sign_time_run. syncServerTime sets it once, TimeTickThread
     * adds 1000 each second, and uiHandler reads it on the main thread for message 3.
     */
    private long serverTime;
    /**
     * Declared volatile because the sync thread assigns it while onDestroy reads it on the main
     * thread.
     */
    private volatile TimeTickThread tickThread;

    /**
     * 地图
     */
    private AMap aMap = null;
    /**
     * 地理围栏客户端
     */
    private GeoFenceClient geoFenceClient = null;

    /**
     * Radius handed to addGeoFence in addCenterFence; drawCircleFence later reads the radius back
     * from the created fence rather than from this field.
     */
    private float fenceRadius = 1000;//围栏半径

    /**
     * Custom id attached to the fence; it comes back in onGeoFenceCreateFinished and in fence
     * broadcasts, where it is only appended to status text.
     */
    private  String fenceCustomId="活动id";

    private int fenceType = 1;
    /**
     * 围栏在地图上的范围
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * 是否为第一次定位
     */
    private boolean isFirstLocate = true;
    /**
     * 判断是否在围栏内
     */
    private boolean insideFence = false;
    /**
     * 已经添加的围栏，以fenceid的值作为key，相当于数据库
     */
    private HashMap<String, GeoFence> addedFences = new HashMap<>();

    /**
     * 已经生成围栏列表，相当于数据
     */
    List<GeoFence> fences = new ArrayList<>();


    /**
     * Fence centre built from the Intent coordinates in initGeoFence; addCenterFence and the first
     * location fix both read it, so initGeoFence has to run before either of them.
     */
    private LatLng centerLatLng = null;
    // 黄色标识
    private BitmapDescriptor yellowMarkerIcon = BitmapDescriptorFactory
            .defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    // 红色标识
    private BitmapDescriptor redMarkerIcon = BitmapDescriptorFactory
            .defaultMarker(BitmapDescriptorFactory.HUE_RED);
    private MarkerOptions markerOptions = null;

    /**
     * 定位服务类。此类提供单次定位、持续定位、地理围栏、最后位置相关功能
     */
    private AMapLocationClient locationClient;
    /**
     * 定位监听器
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * 最近一次成功的定位结果
     */
    private AMapLocation lastLocation;

    /**
     * 定位类型
     */
    private int locationType;
    /**
     * 定位参数设置
     */
    private AMapLocationClientOption locationOption;

    /**
     * Read from shared preferences in loadUserPrefs; each is an empty string when its key is
     * absent.
     */
    private String userPhone,token;

    /** 接收地理围栏触发的广播 ,当添加围栏或地理围栏触发的时候，会收到该广播*/
    private BroadcastReceiver fenceReceiver = new BroadcastReceiver() {
        // Runs on the main thread for both the fence action and CONNECTIVITY_ACTION, which is also
        // in the filter; only the fence action is handled, and connectivity broadcasts fall
        // through.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.example.geofence.round")) {
                Bundle bundle = intent.getExtras();
                // 获取自定义的围栏标识：
                String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
                // 获取围栏ID:
                String fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
                // 获取围栏行为：
                int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
                // Builds a status description that is only passed to uiHandler as message 2, where
                // it is read but not shown.
                StringBuffer statusStr = new StringBuffer();
                // Each status updates the button label and sets insideFence, which submitSignIn
                // checks. STAYED is treated the same as IN. A location failure clears insideFence
                // without changing the label.
                switch (status) {
                    case GeoFence.STATUS_LOCFAIL:
                        statusStr.append("定位失败");
                        insideFence=false;
                        break;
                    case GeoFence.STATUS_IN:
                        statusStr.append("进入围栏 ");
                        tv_sign_in_btn.setText("活动签到");
                        insideFence=true;
                        break;
                    case GeoFence.STATUS_OUT:
                        statusStr.append("离开围栏 ");
                        tv_sign_in_btn.setText("超出范围");
                        insideFence=false;
                        break;
                    case GeoFence.STATUS_STAYED:
                        tv_sign_in_btn.setText("活动签到");
                        insideFence=true;
                        break;
                    default:
                        break;
                }
                // Fence ids are appended for every status except a location failure.
                if(status !=GeoFence.STATUS_LOCFAIL){
                    if(!TextUtils.isEmpty(customId)){
                        statusStr.append(" customId: " + customId);
                    }
                    statusStr.append(" fenceId: " + fenceId);
                }

                String str=statusStr.toString();
                Message msg = Message.obtain();
                msg.obj = str;
                msg.what =2;
                uiHandler.sendMessage(msg);
            }
        }
    };


    /**
     * Bound to tv_sign_exit by the view binding; it closes the screen without setting a result.
     */
    @OnClick(R.id.tv_sign_exit)
    void setExit(){
        this.finish();
    }

    @OnClick(R.id.rl_sign)
    void setSignIn(){
        // 先禁用按钮，提交失败或不满足条件时再恢复
        rl_sign.setClickable(false);
        // submitSignIn re-enables rl_sign itself on each path that does not succeed; on success
        // the activity finishes instead.
        submitSignIn();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        loadUserPrefs();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        activityId = intent.getIntExtra("activityId", 0);
        locationX = intent.getStringExtra("addX");
        locationY = intent.getStringExtra("addY");
        startTime = StringUtils2.parseTime(intent.getStringExtra("start_time"), "yyyy-MM-dd HH:mm:ss");
        endTime = StringUtils2.parseTime(intent.getStringExtra("end_time"), "yyyy-MM-dd HH:mm:ss");
        address = intent.getStringExtra("address");
        activityName = intent.getStringExtra("activity_name");
        Date dstart= new Date(startTime);
        Date dend=new Date(endTime);
        SimpleDateFormat format =new SimpleDateFormat( "yyyy.MM.dd");
        String time=format.format(dstart)+"-"+ format.format(dend);
        tv_sign_name.setText(activityName);
        tv_activity_site.setText(address);
        tv_sign_time.setText(time);
        // Created before initGeoFence, which configures it, and before addCenterFence, which adds
        // the fence to it.
        geoFenceClient = new GeoFenceClient(getApplicationContext());
        // The MapView has to receive onCreate before initGeoFence calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // Order matters: initGeoFence sets centerLatLng from the extras, and addCenterFence then
        // reads it.
        initGeoFence();
        addCenterFence();
        syncServerTime();
    }

    /**
     * Fetches a time string over the network on a background thread and, on success, starts
     * TimeTickThread to advance it every second. On an HTTP failure or any exception it uses the
     * device clock and starts no ticker, so tv_sign_time_run is not updated in that case.
     */
    void syncServerTime(){
        // Sets the button to the in-fence label before any fence status has arrived.
        tv_sign_in_btn.setText("活动签到");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Proxy.NO_PROXY makes this request bypass any system proxy.
                    OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
                    Request request = new Request.Builder().url(AppConfig.backendUrl("http://cgi.im.qq.com/cgi-bin/cgi_svrtime")).build();
                    Response response = client.newCall(request).execute();
                    if(response.isSuccessful()){
                        // parseTime reads the response body with the yyyy-MM-dd HH:mm:ss pattern.
                        String timeString = response.body().string();
                        serverTime = StringUtils2.parseTime(timeString, "yyyy-MM-dd HH:mm:ss");
                        // The ticker starts only after a successful response; onDestroy interrupts
                        // it.
                        tickThread = new TimeTickThread();
                        tickThread.start();
                    }else{
                        response.close();
                        serverTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    serverTime = System.currentTimeMillis();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化地理围栏
     */
    private void initGeoFence() {
        // The map, its camera zoom and the location layer are set up only on the first call, while
        // aMap is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            // zoomBy changes the zoom relative to the current level by 15.
            aMap.moveCamera(CameraUpdateFactory.zoomBy(15f));
            setupMyLocation();
        }
        //注册围栏广播
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.example.geofence.round");
        registerReceiver(fenceReceiver, filter);
        //这是一条动作（行为）常量字符串，不是具体的一条广播信息;
        //通过字符串记录事件行为（又称广播），再通过服务广播的方式将围栏信息回调出来
        //创建一个围栏监听服务
        geoFenceClient.createPendingIntent("com.example.geofence.round");
        geoFenceClient.setGeoFenceListener(this);
        //设置地理围栏的触发行为，此处同时设置了进入、离开和停留
        geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        LogUtils.error("centerLatLng","addY:"+locationX+"   addX:"+locationY);
        // Without both extras, centerLatLng stays null.
        if(locationY !=null && locationX !=null){
            centerLatLng=new LatLng(Double.valueOf(locationY),Double.valueOf(locationX));
        }
    }

    /**
     * Registering this activity as the LocationSource makes the map call activate and deactivate,
     * which start and stop the location client.
     */
    private void setupMyLocation(){
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));// 设置小蓝点的图标

        // A transparent stroke and fill with zero width hide the accuracy circle, leaving only the
        // custom icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，
        // 设置为false表示隐藏定位蓝点并不进行定位，默认是false。

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate stops and destroys the location client, so the next activate call builds a
        // new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the catch ignores that and
        // any other error.
        try {
            unregisterReceiver(fenceReceiver);
        }catch (Throwable e){
        }
        if (geoFenceClient != null) {
            //移除地理围栏
            geoFenceClient.removeGeoFence();
        }
        // Usually null here, because onPause has already run deactivate.
        if (locationClient != null) {
            //销毁定位资源
            locationClient.onDestroy();
        }
        // Interrupting ends TimeTickThread's loop through its InterruptedException branch.
        if (tickThread != null) {
            tickThread.interrupt();
        }
    }

    //实现定位监听
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Stores the map's listener so onLocationChanged can forward fixes to the location dot.
        this.locationChangedListener = onLocationChangedListener;
        // A client is built only when none exists, so repeated activate calls reuse the running
        // one.
        if (locationClient == null) {
            // 初始化定位
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Continuous updates every 3000 ms with addresses, so lastLocation.getAddress() can
            // fill the area field at sign-in.
            locationOption.setOnceLocation(false);
            locationOption.setNeedAddress(true);
            locationOption.setInterval(3000);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged stop storing fixes until activate runs
        // again, so lastLocation keeps its previous value.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are stored only while the map listener is set; an error code of 0 means the fix
        // succeeded.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // lastLocation is what submitSignIn sends; the fence status, not this fix, decides
                // whether sign-in is allowed.
                lastLocation = amapLocation;
                locationType = lastLocation.getLocationType();
                locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                // Reloads the config so the debug flag decides whether the error is logged.
                AppConfig.loadConfig();
                if(AppConfig.debug) Log.e("AmapErr",errText);

            }
        }
        //根据第一次定位设置管理地图的中心点
        if (isFirstLocate) {
            isFirstLocate = false;
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(centerLatLng, 15));
            aMap.moveCamera(mCameraUpdate);

        }
    }

    /**
     * Both values default to empty strings when absent.
     */
    private void loadUserPrefs(){
        SharedPreferences userPrefs = getSharedPreferences(
                "jiangxidangjian", MODE_PRIVATE);
        userPhone = userPrefs.getString("userphone","");
        token = userPrefs.getString("token","");
    }

    /**
     * Sign-in needs a stored fix and insideFence. A missing fix shows a toast and re-enables
     * rl_sign. Being outside the fence re-enables rl_sign without any message.
     */
    private void submitSignIn(){
        if(lastLocation == null){
            Toast.makeText(this, "定位失败,请检查您的位置功能和wife是否打开", Toast.LENGTH_LONG).show();
            rl_sign.setClickable(true);
            return;
        }
        AppConfig.loadConfig();
        if(AppConfig.debug) Log.e(logTag,lastLocation.getLatitude()+"   "+lastLocation.getLongitude());

        // insideFence reflects the latest fence broadcast, not lastLocation.
        if(insideFence){
            // The request body is a JSON object with activityId, the fix's longitude as locationX,
            // its latitude as locationY and its address as area.
            Map<String,Object> map = new HashMap<>();
            map.put("activityId",activityId);
            map.put("locationX",lastLocation.getLongitude());
            map.put("locationY",lastLocation.getLatitude());
            map.put("area",lastLocation.getAddress());
            subscribeOn(ApiClient.getInstance()
                    .getOfficeInterface().signInByUserId(RequestBody.create(
                                    MediaType.parse("application/json"),new JSONObject(map).toString())), new HttpSubscriber<ActivityRecordBean>(this){
                @Override
                public void onSuccess(ActivityRecordBean o) {
                    onSignInSuccess(o);
                }

                @Override
                public void onError(Throwable e) {
                    // rl_sign is set to null when the bindings are released, so this callback may
                    // find it null.
                    if(rl_sign !=null){
                        rl_sign.setClickable(true);
                    }
                }

                public void onSignInSuccess(ActivityRecordBean data){
                    tv_sign_in_btn.setText("签到成功");
                    ToastUtils.showLongToast(SignInActivity.this,"签到成功");
                    // RESULT_OK tells the caller that sign-in succeeded before the screen closes.
                    setResult(RESULT_OK);
                    SignInActivity.this.finish();
                }
            });
        }else{
            rl_sign.setClickable(true);
        }
    }
    /**
     * 添加中心围栏
     */
    private void addCenterFence() {
        // The fence is added asynchronously; its result arrives in onGeoFenceCreateFinished.
        DPoint centerpoint = new DPoint();
        centerpoint.setLatitude(centerLatLng.latitude);
        centerpoint.setLongitude(centerLatLng.longitude);
        //添加一个圆形的地理围栏
        geoFenceClient.addGeoFence(centerpoint, fenceRadius, fenceCustomId);
    }
    /**
     * 添加围栏至地图
     */
    private void addFencesToMap() {
        // fences holds the list most recently delivered by onGeoFenceCreateFinished.
        if (fences == null || fences.isEmpty()) {
            return;
        }
        for (GeoFence fence : fences) {
            // addedFences, keyed by fence id, keeps a fence from being drawn twice if creation
            // reports it again.
            if (addedFences.containsKey(fence.getFenceId())) {
                continue;
            }
            drawFence(fence);
            addedFences.put(fence.getFenceId(), fence);
        }
    }

    /** 将地理围栏添加到地图上显示*/
    private void drawFence(GeoFence fence) {
        // Each shape is matched by its library constant or by a literal value; types matching
        // neither draw nothing.
        switch (fence.getType()) {
            // 画出圆形围栏
            case GeoFence.TYPE_ROUND:
            case 2:
                drawCircleFence(fence);
                break;
            case GeoFence.TYPE_POLYGON:
            case 3:
                //画出多边形围栏
                drawPolygonFence(fence);
                break;
        }
    }

    /**
     * 画出多边形围栏
     * @param fence 围栏
     */
    private void drawPolygonFence(GeoFence fence) {
        // Each inner list is one polygon, and all of its points also extend boundsBuilder.
        List<List<DPoint>> pointList = fence.getPointList();
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        List<DPoint> list;
        for (int i = 0; i < pointList.size(); i++) {
            list = pointList.get(i);
            List<LatLng> latLngs = new ArrayList<>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint dPoint : list) {
                latLngs.add(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
                boundsBuilder.include(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
            }
            polygonOption.addAll(latLngs);
            polygonOption.strokeColor(STROKE_COLOR).fillColor(FILL_COLOR).strokeWidth(5);
            aMap.addPolygon(polygonOption);
        }
    }

    /**
     * 画出圆形围栏
     * @param fence 围栏
     */
    private void drawCircleFence(GeoFence fence) {
        LatLng center = new LatLng(fence.getCenter().getLatitude(),fence.getCenter().getLongitude());
        aMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(STROKE_COLOR)
                .fillColor(FILL_COLOR).strokeWidth(5));
        // For a circle, only the centre is added to boundsBuilder, not its edge.
        boundsBuilder.include(center);
    }


    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> fenceList, int errorCode, String customId) {
        Message msg = Message.obtain();
        // On success, fences is replaced and message 0 carries the custom id; on failure, message
        // 1 carries the error code in arg1.
        if(errorCode == GeoFence.ADDGEOFENCE_SUCCESS){//判断围栏是否创建成功
            fences = fenceList;
            msg.obj =customId;
            msg.what = 0;
        }else{
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        uiHandler.sendMessage(msg);
    }

    /**
     * 界面更新Handler
     */
    Handler uiHandler = new Handler() {

        // Message codes: 0 means the fence was created, 1 means creation failed, 2 carries fence
        // status text, and 3 is a clock tick.
        public void handleMessage(Message msg) {
            String customId;
            switch (msg.what) {
                //添加围栏成功
                case 0:
                    // The success text is built but never shown; only addFencesToMap has a visible
                    // effect.
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: " + customId);
                    }
                    addFencesToMap();
                    break;
                //添加围栏失败
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(getApplicationContext(), "添加围栏失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    break;
                //地理围栏状态回调
                case 2:
                    customId = (String) msg.obj;
                    break;
                case 3:
                    // Tick messages already queued can arrive after the views are unbound, hence
                    // the null check.
                    if(tv_sign_time_run !=null) tv_sign_time_run.setText(StringUtils2.formatTime(serverTime,"HH:mm:ss"));
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Adds one second to serverTime on each loop and posts message 3 so the handler redraws the
     * clock; the increment runs on this thread while the handler reads the value on the main
     * thread.
     */
    public class TimeTickThread extends Thread {

        @Override
        public void run() {

            while(true){
                try {
                    // An interrupt during the sleep lands in the catch, which returns and ends the
                    // thread.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 3;
                    serverTime += 1000;
                    uiHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // onDestroy interrupts the thread
                    return;
                }
            }
        }
    }
}
