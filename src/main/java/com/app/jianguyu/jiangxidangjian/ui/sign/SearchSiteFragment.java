/*
 * Lets the user pick a task site on an AMap map by typing, choosing a suggestion or panning the
 * map. The host activity feeds typed text in through this fragment's TextWatcher methods, and each
 * change becomes a city-limited input-tip request whose answers fill the suggestion list. Choosing
 * a suggestion forward-geocodes it and moves the marker and camera there. Whenever the camera
 * stops, the map centre is reverse-geocoded, and the address, area code and coordinates are kept
 * and posted as a Keyword. EventBus events supply the device location and toggle the list, and a
 * confirmation posts the kept site as PlaceInfo and closes the activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.BooleanPair;
import com.app.jianguyu.jiangxidangjian.event.GeoPoint;
import com.app.jianguyu.jiangxidangjian.event.Hint;
import com.app.jianguyu.jiangxidangjian.event.Keyword;
import com.app.jianguyu.jiangxidangjian.event.LocationHolder;
import com.app.jianguyu.jiangxidangjian.event.NullableFlag;
import com.app.jianguyu.jiangxidangjian.event.PlaceInfo;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSiteFragment extends Fragment implements TextWatcher,
        AMap.OnMarkerClickListener,
        LocationSource,
        GeocodeSearch.OnGeocodeSearchListener,
        Inputtips.InputtipsListener{
    MapView mapView;
    private ListView inputList;
    private View rootView;
    private SupportMapFragment mapFragment;
    private SimpleAdapter listAdapter; // 输入提示listview的adapter;

    private AMap aMap;
    private GeocodeSearch forwardGeocoder;
    private GeocodeSearch reverseGeocoder;
    private GeocodeAddress forwardResult;
    private GeocodeAddress reverseResult;
    private MarkerOptions markerOptions;
    private AMapOptions mapOptions;
    private AMapLocation location;
    private LatLng targetLatLng;
    private Marker marker;
    private boolean confirmed;
    /**
     * selectedSite, adCode, latitude and longitude describe the last reverse-geocoded map centre
     * and are what a confirmation posts; until the first reverse geocode succeeds they hold null
     * and 0.0.
     */
    private String selectedSite;
    private String adCode;
    private double latitude;
    private double longitude;
    private String city;
    /**
     * One map per tip with keys "name" and "address"; listAdapter reads this same list, so every
     * change here is followed by notifyDataSetChanged.
     */
    private List<HashMap<String,String>> results = new ArrayList<HashMap<String, String>>();

    private boolean locationReady=false;
    private String logTag="SearchSiteFragment";
    /**
     * Static, so every instance of this fragment shares it; while it is false, typing does not
     * reveal the suggestion list.
     */
    private static boolean searchEnabled = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Maps each row's "name" and "address" values onto the two text views of item_layout.
        listAdapter = new SimpleAdapter(getActivity().getApplicationContext(), results, R.layout.item_layout,
                new String[] { "name", "address" }, new int[] { R.id.poi_field_id,
                R.id.poi_value_id });
        rootView = inflater.inflate(R.layout.fragment_search_site,null);
        inputList = (ListView)rootView.findViewById(R.id.inputlist);
        mapView = (MapView)rootView.findViewById(R.id.map);
        inputList.setAdapter(listAdapter);

        inputList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 点击输入提示列表项时，在地图上用marker标注
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The name is read from results before results.clear() below, since clearing first
                // would leave nothing to index; the Hint lets the activity put the name into its
                // site field.
                EventBus.getDefault().post(new Hint(results.get(position).get("name")));
                inputList.setVisibility(View.GONE);

                // Geocodes the chosen name within the current city; forwardGeocoder's callback
                // then moves the marker and camera to the first match.
                GeocodeQuery query=new GeocodeQuery(results.get(position).get("name"),city);
                forwardGeocoder.getFromLocationNameAsyn(query);
                hideKeyboard();
                results.clear();
                listAdapter.notifyDataSetChanged();
                // Keeps the list hidden until a BooleanPair from the activity turns search back
                // on.
                searchEnabled = false;
            }
        });
        // The map SDK is initialised before initMap creates the map fragment; a RemoteException is
        // only printed and setup continues.
        try {
            MapsInitializer.initialize(getActivity());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        initMap();

        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView;
        // the handlers that touch inputList or the marker depend on the view and the map already
        // existing.
        EventBus.getDefault().register(this);
        // Uses two geocoders with separate listeners: forwardGeocoder handles names picked from
        // the suggestion list, and reverseGeocoder handles map centres reported when the camera
        // stops.
        forwardGeocoder = new GeocodeSearch(getActivity());
        forwardGeocoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 地理编码查询回调
             */
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Any non-success code is dropped without a message; success with no matches shows
                // no_result instead.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used; its point becomes the marker position and
                        // the camera centre at zoom 18, closer than the zoom 16 used for the
                        // device location.
                        forwardResult = result.getGeocodeAddressList().get(0);
                        LatLng targetLatlng=new LatLng(forwardResult.getLatLonPoint().getLatitude(),forwardResult.getLatLonPoint().getLongitude());
                        String addressName = "经纬度值:" + forwardResult.getLatLonPoint() + "\n位置描述:"
                                + forwardResult.getFormatAddress();
                        WindowManager windowManager = getActivity().getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        int width = outMetrics.widthPixels;
                        int height = outMetrics.heightPixels;
                        marker.setTitle("");
                        marker.setPosition(targetLatlng);
                        marker.showInfoWindow();
                        // Places the marker at the screen pixel at half the display width and
                        // height, for example (540, 960) on a 1080x1920 display.
                        marker.setPositionByPixels(width/2,height/2);

                        CameraUpdate update= CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(targetLatlng,18));
                        aMap.moveCamera(update);

                    } else {
                        ToastUtils.showToast(getActivity(), R.string.no_result);
                    }
                }
            }

            /**
             * 逆地理编码查询回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }
        });
        reverseGeocoder = new GeocodeSearch(getActivity());
        reverseGeocoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A failed or empty reverse geocode returns early and leaves the previously stored
                // site unchanged.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) return;
                RegeocodeAddress address=result.getRegeocodeAddress();
                String sitename= StringUtils2.formatAddress(address);
                // The activity writes this Keyword into its site field, whose TextWatcher is this
                // fragment, so each completed reverse geocode also starts a new input-tip request.
                EventBus.getDefault().post(new Keyword(sitename));
                selectedSite=sitename;
                adCode=address.getAdCode();
                // The stored coordinates come from the query point, so they match the map centre
                // just reverse-geocoded.
                latitude=result.getRegeocodeQuery().getPoint().getLatitude();
                longitude=result.getRegeocodeQuery().getPoint().getLongitude();
                marker.setSnippet(sitename);
                marker.showInfoWindow();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        reverseResult = result.getGeocodeAddressList().get(0);

                    } else {
                        ToastUtils.showToast(getActivity(), R.string.no_result);
                    }
                }
            }
        });
    }

    private void initMap(){
        // 初始化地图
        synchronized (this) {
            // Both steps are guarded by null checks, so calls from onCreateView and from each
            // LocationHolder event add the map fragment and configure the map only once.
            if (mapFragment == null) {
                mapOptions = new AMapOptions();
                mapOptions.zoomGesturesEnabled(true);
                mapOptions.scrollGesturesEnabled(true);
                mapFragment = SupportMapFragment.newInstance( mapOptions);
                FragmentTransaction fragmentTransaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.map, mapFragment, "gaodemap");
                fragmentTransaction.commit();

            }
            if (aMap == null) {
                aMap = mapFragment.getMap();
                configureMap();
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeoPoint geoPoint) {
        Log.e(logTag, "X:"+geoPoint.getLatitude()+"Y:"+geoPoint.getLongitude());
        locationReady=true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NullableFlag nullableFlag){
        // Only a true flag acts on the confirmation, which the activity's confirm button sends. It
        // posts the site stored by the last reverse geocode and then finishes the hosting
        // activity.
        confirmed=nullableFlag.getFlag();
        if(confirmed){
            EventBus.getDefault().post(new PlaceInfo(selectedSite,adCode,latitude,longitude));
            getActivity().finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationHolder locationHolder){
        location=locationHolder.getLocation();
        // This city limits the input-tip queries in onTextChanged until a city geocode replaces
        // it.
        city=location.getCity();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // Makes sure aMap and marker exist before they are moved below.
        initMap();

        LatLng latLng=new LatLng(location.getLatitude(),location.getLongitude());
        marker.setPosition(latLng);
        marker.setTitle("");
        marker.setSnippet(location.getAddress());
        marker.setPositionByPixels(width/2,height/2);
        marker.showInfoWindow();
        // Zooms to 16 on the device location; when the camera comes to rest, the reverse geocoder
        // names this point.
        CameraUpdate update= CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng,16));
        aMap.moveCamera(update);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BooleanPair booleanPair) {
        // The first value says whether search is enabled and the second whether the site field is
        // empty. For example, (true, false) reveals the list, (true, true) clears the suggestions,
        // and (false, anything) only turns search off.
        searchEnabled=booleanPair.getFirst();
        Boolean isEmpty=booleanPair.getSecond();

        if(inputList.getVisibility()!=View.VISIBLE&&searchEnabled&&!isEmpty) inputList.setVisibility(View.VISIBLE);
        if(isEmpty&&searchEnabled) {
            results.clear();
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts with the list hidden and empty and search off; touching the site
        // field posts a BooleanPair that turns it back on.
        if(inputList!=null) inputList.setVisibility(View.GONE);
        hideKeyboard();
        results.clear();
        listAdapter.notifyDataSetChanged();
        searchEnabled = false;
    }
    private void hideKeyboard() {
        // Uses rootView's window token, so it only works after onCreateView has set rootView.
        InputMethodManager mInputMethodManager = (InputMethodManager) this
                .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏软键盘
        mInputMethodManager.hideSoftInputFromWindow(
                rootView.getWindowToken(), 0);
    }
    /**
     * 设置一些amap的属性
     */
    private void configureMap() {

        // With this fragment as the location source, the map calls activate(), which reads
        // location. Until a LocationHolder has arrived, activate() does nothing.
        aMap.setLocationSource(this);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);

        aMap.setMyLocationEnabled(true);

        markerOptions=new MarkerOptions().
                icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

        aMap.setOnMarkerClickListener(this);

        // The marker is created once per map, and every handler then moves this same marker
        // instead of adding new ones.
        if(marker==null) marker=aMap.addMarker(markerOptions);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Reverse-geocodes the camera target once the camera is at rest, searching within
                // 1000 metres using AMap's coordinate system.
                LatLonPoint latlon=new LatLonPoint(position.target.latitude,position.target.longitude);
                RegeocodeQuery query=new RegeocodeQuery(latlon,1000,"autonavi");
                reverseGeocoder.getFromLocationAsyn(query);
            }

        });

    }

    @Override
    public void onPause() {
        super.onPause();
        deactivate();


    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change, including deleting down to empty text, sends an asynchronous tip request
        // limited to city; the answer arrives in onGetInputtips.
        String newText = s.toString().trim();
        Log.e(logTag, newText);
        InputtipsQuery inputquery=new InputtipsQuery(newText,city);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(getActivity(), inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
        // Empty text clears the list at once; otherwise the list is shown only while searchEnabled
        // is true.
        if(s.length()==0) {
            results.clear();
            listAdapter.notifyDataSetChanged();
        }
        else if(inputList.getVisibility()!=View.VISIBLE&&searchEnabled) inputList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // Old rows are replaced only when the new list has entries. A null list changes
            // nothing, and an empty list leaves the previous rows in place.
            if (tipList != null &&tipList.size()>0) {
                results.clear();
            }
            if(tipList!=null) {
                for (int i = 0; i < tipList.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", tipList.get(i).getName());
                    Log.e(logTag, "name:" + tipList.get(i).getName());
                    map.put("address", tipList.get(i).getDistrict());
                    Log.e(logTag, "address:" + tipList.get(i).getDistrict());
                    results.add(map);
                }
                listAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Called by the map for its location source. With no LocationHolder received yet it returns at
     * once; otherwise it centres the marker and camera on the stored location, as the
     * LocationHolder handler does.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (location == null) return;
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        LatLng latLng=new LatLng(location.getLatitude(),location.getLongitude());
        marker.setPosition(latLng);
        marker.setPositionByPixels(width/2,height/2);
        marker.setSnippet(location.getAddress());
        marker.showInfoWindow();
        CameraUpdate update= CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng,16));
        aMap.moveCamera(update);
    }
    @Override
    public void deactivate() {
    }

    /**
     * Answers the city-name geocodes that the host activity sends when the user leaves the city
     * field. The first match sets city, which then scopes later tips, and moves the camera there
     * at zoom 16.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                city=address.getCity();
                targetLatLng=new LatLng(address.getLatLonPoint().getLatitude(),address.getLatLonPoint().getLongitude());
                CameraUpdate update= CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(targetLatLng,16));
                aMap.moveCamera(update);
            } else {
                ToastUtils.showToast(getActivity(), R.string.no_result);
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Returning true marks the click as handled once the toast is shown.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Toast.makeText(getActivity(),"最终的任务地点",Toast.LENGTH_LONG).show();
        return true;
    }
}
