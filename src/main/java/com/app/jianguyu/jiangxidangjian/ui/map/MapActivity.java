/*
 * Hosts a map screen that shows units as clusters, tracks the user's location and drives a pull-up
 * panel with three list tabs. The screen runs in one of three modes: normal, search and detail.
 * Each mode sets up the panel's offsets and scroll animations in its own way. Camera moves, tab
 * switches and search results post debounced messages to an inner handler. The handler asks the
 * current tab's fragment to load clusters for the visible area or to run a keyword search. The
 * fragment then hands results back through updateAllClustersToMap for the cluster manager to draw.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.VisibleRegion;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.map.ScrollDownFragment.AddressItem;
import com.app.jianguyu.jiangxidangjian.ui.map.content.ContentViewPager;
import com.app.jianguyu.jiangxidangjian.ui.map.presenter.SubscriptionManager;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.round.RoundConstraintLayout;
import com.evverio.component.view.round.RoundTextView;
import com.evverio.component.view.tableLayout.DachshundTabLayout;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path below. The activity is its own location source, receives
 * location fixes, and gets camera-change and cluster-tap callbacks from the cluster manager.
 */
@Route(path = "/base/map")
public class MapActivity extends BaseActivity implements
        AMapLocationListener, LocationSource,
        ClusterManager.CameraPositionListener,
        ClusterManager.ClusterClickListener {

    /**
     * Mode constants for the mode field. Normal shows area clusters, search shows keyword results,
     * and detail shows one selected unit with the panel open.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEARCH = 1;
    public static final int MODE_DETAIL = 2;

    /**
     * Request codes that tell apart results from the search screen and from the multi-item list
     * screen in onActivityResult.
     */
    public static final int REQUEST_SEARCH = 1;
    public static final int REQUEST_DETAIL = 2;

    /**
     * Debounce delay in milliseconds for handler messages. Repeated triggers within this window
     * collapse into one request, because each sender removes the pending message first.
     */
    private static final int DELAYED = 200;

    /**
     * Tab label for the current page. Its id is mapped to the cluster view type in
     * getClusterViewType, so it must stay in step with the ViewPager position.
     */
    private RoundTextView curSelectedTv;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.scroll_down_layout)
    ScrollDownLayout mScrollDownLayout;
    @BindView(R.id.iv_mine)
    CircleImageView ivMine;

    @BindView(R.id.tv_info)
    RoundTextView tvInfo;
    @BindView(R.id.tv_empty_tip)
    RoundTextView tvEmpty;

    @BindView(R.id.tv_party)
    RoundTextView tvParty;
    @BindView(R.id.tv_man)
    RoundTextView tvMan;
    @BindView(R.id.tv_service)
    RoundTextView tvService;

    @BindView(R.id.viewpager)
    ContentViewPager viewPager;
    @BindView(R.id.tabStrip)
    DachshundTabLayout tabStrip;

    private AMap mAMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    /**
     * Set once the location marker has been created for the current resume cycle. onPause clears
     * it.
     */
    private boolean mFirstFix;
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    private ClusterManager mClusterOverlay;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.cl_detail_toolbar)
    ConstraintLayout clDetailToolbar;
    @BindView(R.id.rcl_search)
    RoundConstraintLayout rclSearch;

    @BindView(R.id.cl_search_toolbar)
    ConstraintLayout clSearch;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.tv_search_address)
    TextView tvSearchAddress;

    @BindView(R.id.img_clear)
    ImageView imgClear;

    /**
     * Last good location fix. It stays null until the first successful fix, so the locate button
     * and the detail list screen must cope with null.
     */
    private LatLng curLatLng;
    /**
     * True until a fix has been used to reload the current tab and centre the camera. The locate
     * button sets it back to true when no fix is known yet.
     */
    private boolean isFirst = true;

    private MapHandler handler;

    /**
     * Current mode. It is changed only by intoDetailMode, intoSearchMode and the exit methods, and
     * it controls how messages, results and back presses are handled.
     */
    private int mode = MODE_NORMAL;//默认普通模式

    /**
     * One fragment per tab. Index 0 is party organisations, 1 is service centres and 2 is
     * outstanding members, matching the ViewPager pages and getClusterViewType.
     */
    private ScrollDownFragment[] fragments = new ScrollDownFragment[3];

    /**
     * Zoom bucket from handleCameraPosition: 0 when zoom is above 12.65, 1 when above 10.65,
     * otherwise 2. It is sent to fragments with each area request.
     */
    private int curSize;

    public int getMode() {
        return mode;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used in initMap, which runs last
        // here.
        map.onCreate(savedInstanceState);
        handler = new MapHandler(this);
        curSelectedTv = tvParty;

        // The search toolbar starts hidden. The search scroll listener makes it visible only after
        // search mode is entered.
        clSearch.setVisibility(View.INVISIBLE);
        changeTvSelectedStatus(true);
        initFragments();
        initScrollDownLayout();
        initUserPhoto();
        initMap();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Opens detail for a unit passed by another screen. The intent must carry "unitLatLng"
        // whenever "unitId" is present, because showDetail reads item.location straight away.
        super.onNewIntent(intent);
        AddressItem select = new AddressItem();
        select.location = intent.getParcelableExtra("unitLatLng");
        select.unitCode = intent.getStringExtra("unitId");
        if (!TextUtils.isEmpty(select.unitCode)) {
            showDetail(select, true);
        }
    }

    private void initUserPhoto() {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        Bitmap bitmap = StringUtils2.getUserPhoto(this);
        // The avatar is replaced only when a stored photo exists and the preference records a
        // successful header upload. Otherwise the layout default stays.
        if (bitmap != null && preferences.getBoolean("userHeaderSuccess", false)) {
            ivMine.setImageBitmap(bitmap);
        }

    }

    private void initFragments() {
        for (int i = 0; i < 3; i++) {
            // This tag has the format FragmentPagerAdapter gives its fragments. After recreation
            // the fragments the manager restored are reused, so the array points at the instances
            // that are actually shown.
            if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i) == null) {
                fragments[i] = ScrollDownFragment.newInstance(i);
            } else {
                fragments[i] = (ScrollDownFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            }
        }
        String[] title = new String[]{"党组织", "服务中心", "优秀党员"};
        tabStrip.setupWithViewPager(viewPager);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), title) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unselect the old tab label before curSelectedTv is reassigned. Otherwise the old
                // label would keep its highlighted background.
                changeTvSelectedStatus(false);
                // Dragging the panel is allowed only when the newly shown list is scrolled to its
                // top, so a list scroll and a panel drag do not compete.
                setScrollDownLayoutDraggable(fragments[position].isListAtTop());
                switch (position) {
                    case 0:
                        curSelectedTv = tvParty;
                        break;
                    case 1:
                        curSelectedTv = tvService;
                        break;
                    case 2:
                        curSelectedTv = tvMan;
                        break;
                }
                changeTvSelectedStatus(true);

                // In search mode with a keyword, the search runs again on the new tab. Detail mode
                // drops back to normal first. In every other case the clusters for the visible
                // area are reloaded after the debounce delay.
                if (mode == MODE_SEARCH && !TextUtils.isEmpty(tvSearch.getText().toString())) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = tvSearch.getText().toString();
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg, DELAYED);
                } else if (mode == MODE_DETAIL) {
                    intoNormalMode();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, DELAYED);
                } else {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, DELAYED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result without a "select" item means a keyword search. It enters search mode if
        // needed and schedules the search. With a selected item and a non-empty key, it jumps
        // straight to that unit's detail instead.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            String key = data.getStringExtra("searchKey");
            if (data.getParcelableExtra("select") == null) {
                if (mode != MODE_SEARCH) {
                    intoSearchMode();
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = key;
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, DELAYED);
            } else if (!TextUtils.isEmpty(key)) {
                updateSearchToolbar(key);
                showDetail(data.getParcelableExtra("select"), true);
            }
        } else if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Result from the multi-item list screen. The chosen unit is shown and the panel
            // collapses, so the map is left visible around it.
            showDetail(data.getParcelableExtra("select"), true, true);
        }
    }

    public void showDetail(AddressItem item, boolean move) {
        showDetail(item, move, false);
    }

    public void showDetail(AddressItem item, boolean move, boolean needCollpase) {
        // Mark the unit's position as selected and redraw clusters before switching mode, so the
        // chosen marker is highlighted straight away.
        mClusterOverlay.setSelectedPosition(item.location);
        mClusterOverlay.refreshClusters();
        if (mode != MODE_DETAIL) {
            intoDetailMode();
        }
        int index = viewPager.getCurrentItem();
        ScrollDownFragment current = fragments[index];
        // Only the fragment on the current tab is told about the selection. The other tabs keep
        // their state.
        current.onUnitSelected(item.unitCode);

        if (move) {
            // With the panel open, the camera centre is moved south by a quarter of the visible
            // latitude span. This places the unit in the upper half of the map, above the panel.
            // For example, with a span of 0.04 degrees and a unit at 28.70, the target is 28.69.
            // The camera moves only if the target is more than 30 pixels away at the current
            // scale.
            if(mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED){
                VisibleRegion region = mAMap.getProjection().getVisibleRegion();
                double distance = (region.farLeft.latitude - region.nearLeft.latitude);
                double latitude = item.location.latitude - (distance / 4.0);
                LatLng position = new LatLng(latitude, item.location.longitude);
                double distanceFromCurrent = AMapUtils.calculateLineDistance(position, mAMap.getCameraPosition().target);
                if(distanceFromCurrent > mAMap.getScalePerPixel() * 30) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position, mAMap.getCameraPosition().zoom));
                    mAMap.animateCamera(cameraUpdate);
                }
            } else {
                // With the panel not open, the camera centres directly on the unit at zoom level
                // 16.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(item.location, 16));
                mAMap.animateCamera(cameraUpdate);
            }
            if(needCollpase) {
                mScrollDownLayout.scrollToClose();
                // A zero-duration animator set applies the search box offset at once and hides the
                // detail toolbar in its end callback, leaving only the collapsed panel over the
                // map.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofFloat(rclSearch, "translationY",
                        -(rclSearch.getTop() + rclSearch.getHeight())));
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        clDetailToolbar.setVisibility(View.INVISIBLE);
                    }
                });
                animatorSet.setDuration(0);
                animatorSet.setStartDelay(0);
                animatorSet.start();
            }
        }
    }

    public void showAllSearchItem(){
        mScrollDownLayout.expandAll();
    }

    public LatLng getCurLatLng() {
        return curLatLng;
    }

    public void setScrollDownLayoutDraggable(boolean draggable) {
        mScrollDownLayout.setDraggable(draggable);
    }

    public void updateAreaInfoText(String text) {
        tvInfo.setText(text);
    }

    /**
     * Results are accepted only for the tab now shown. While in search mode they must also come
     * from a search request. Outside search mode, results from any request mode are drawn, so late
     * search results can still replace area clusters.
     */
    public void updateAllClustersToMap(int viewType, int mode, List<ClusterItem> list) {
        if (viewType == getClusterViewType() && (mode == this.mode || this.mode != MODE_SEARCH)) {
            // The empty tip is shown only for an empty normal-mode result. The text depends on the
            // tab: 0 party organisations, 1 service centres, 2 outstanding members. Any other case
            // hides a visible tip.
            if (mode == MODE_NORMAL && list.size() == 0) {
                switch (getClusterViewType()) {
                    case 0:
                        tvEmpty.setText("当前区域党组织正在加入中\n过段时间再来看看吧~");
                        break;
                    case 1:
                        tvEmpty.setText("当前区域服务中心暂无数据\n过段时间再来看看吧~");
                        break;
                    case 2:
                        tvEmpty.setText("当前区域暂无优秀党员\n过段时间再来看看吧~");
                        break;
                }
                tvEmpty.setVisibility(View.VISIBLE);
            } else if (tvEmpty.getVisibility() == View.VISIBLE) {
                tvEmpty.setVisibility(View.GONE);
            }
            mClusterOverlay.setItems(list);
        }
    }

    /**
     * Run by handler message 1. An empty key is ignored. Otherwise the toolbars show the key and
     * the current tab's fragment gets it.
     */
    private void startSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            updateSearchToolbar(key);
            int index = viewPager.getCurrentItem();
            ScrollDownFragment current = fragments[index];
            current.onKeywordChanged(key);
        }
    }

    private void updateSearchToolbar(String key) {
        tvSearch.setText(key);
        tvSearchAddress.setText(key);
        imgClear.setVisibility(View.VISIBLE);
    }

    /**
     * Run by handler message 0. It guards against a missing view pager, then passes the zoom
     * bucket and the visible region's far-left and near-right corners to the current fragment.
     */
    public void requestUpdateCluster() {
        if(viewPager == null){
            return;
        }
        int index = viewPager.getCurrentItem();
        ScrollDownFragment current = fragments[index];
        VisibleRegion region = mAMap.getProjection().getVisibleRegion();
        current.onAreaChanged(curSize, region.farLeft, region.nearRight);
    }

    public ScrollDownLayout.Status getStatus() {
        return mScrollDownLayout.getCurrentStatus();
    }

    private void initDetailScrollLayout() {
        // In detail mode the pager fills the visible height below the detail toolbar. The panel's
        // exit offset sits 115dp above the bottom, its minimum offset is the toolbar height and
        // its maximum is 257dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getDisplayHeight() - clDetailToolbar.getHeight());
        viewPager.setLayoutParams(params);
        mScrollDownLayout.setExitOffset(getDisplayHeight() - DensityUtil.dp2px(this, 115));
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.setMinOffset(clDetailToolbar.getHeight());
        mScrollDownLayout.setMaxOffset(DensityUtil.dp2px(this, 257));
        mScrollDownLayout.setOnScrollChangedListener(new ScrollDownLayout.ScrollListener() {
            @Override
            public void onScroll(float fraction) {
                // Any panel drag stops a running camera animation, so the camera does not keep
                // moving while the user drags.
                mAMap.stopAnimation();
                // For fractions from 0.5 to 1, the tab labels slide by left*(1-fraction) and the
                // back button comes down from above. At fraction 1 the shift is (top+height)*0 =
                // 0, so the button is fully in place. At 0.5 the shift is the full top+height, so
                // it is just off screen. The detail toolbar stays hidden in this range.
                if (fraction >= 0.5) {//0.5~1 详情toolbar隐藏，返回按钮上移
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(tvParty, "translationX", tvParty.getLeft() * (1 - fraction)),
                            ObjectAnimator.ofFloat(tvMan, "translationX", tvMan.getLeft() * (1 - fraction)),
                            ObjectAnimator.ofFloat(tvService, "translationX", tvService.getLeft() * (1 - fraction)),
                            ObjectAnimator.ofFloat(ivBack, "translationY", -((ivBack.getTop() + ivBack.getHeight()) * (2 - fraction * 2))));
                    animatorSet.setDuration(0);
                    animatorSet.setStartDelay(0);
                    animatorSet.start();
                    clDetailToolbar.setVisibility(View.INVISIBLE);
                } else if (fraction >= 0) {//0~0.5 详情toolbar随滚动出现
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(tvParty, "translationX", tvParty.getLeft() * (1 - fraction)),
                            ObjectAnimator.ofFloat(tvMan, "translationX", tvMan.getLeft() * (1 - fraction)),
                            ObjectAnimator.ofFloat(tvService, "translationX", tvService.getLeft() * (1 - fraction)),
                            ObjectAnimator.ofFloat(clDetailToolbar, "translationY", -(fraction * 2 * clDetailToolbar.getHeight())));
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            clDetailToolbar.setVisibility(View.VISIBLE);
                        }
                    });
                    animatorSet.setDuration(0);
                    animatorSet.setStartDelay(0);
                    animatorSet.start();
                } else {//只有搜索出现且跟随列表滚动实时变化
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(rclSearch, "translationY", -((fraction * 2 + 2) * (rclSearch.getTop() + rclSearch.getHeight()))));
                    animatorSet.setDuration(0);
                    animatorSet.setStartDelay(0);
                    animatorSet.start();
                }
            }

            @Override
            public void onStatusChanged(ScrollDownLayout.Status status) {
                // When the panel opens with a unit selected, the camera is re-centred a quarter of
                // the visible span south of it, with the same 30-pixel threshold that showDetail
                // uses.
                viewPager.setCurrentStatus(ScrollDownLayout.Status.EXIT);
                if (status == ScrollDownLayout.Status.OPENED) {
                    VisibleRegion region = mAMap.getProjection().getVisibleRegion();
                    double distance = (region.farLeft.latitude - region.nearLeft.latitude);
                    LatLng position = mClusterOverlay.getSelectedPosition();
                    if (position != null) {
                        position = new LatLng(position.latitude - (distance / 4.0), position.longitude);
                        double distanceFromCurrent = AMapUtils.calculateLineDistance(position, mAMap.getCameraPosition().target);
                        if (distanceFromCurrent > mAMap.getScalePerPixel() * 30) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position, mAMap.getCameraPosition().zoom));
                            mAMap.animateCamera(cameraUpdate);
                        }
                    }
                }
            }
        });
    }

    private void initSearchScrollLayout() {
        // In search mode the pager fills the visible height below the search toolbar. The panel
        // cannot exit, its minimum offset is the toolbar height and its maximum is 280dp above the
        // visible bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getDisplayHeight() - clSearch.getHeight());
        viewPager.setLayoutParams(params);
        mScrollDownLayout.setExitOffset(getRealSizeHeight());
        mScrollDownLayout.setIsSupportExit(false);
        mScrollDownLayout.setMinOffset(clSearch.getHeight());
        mScrollDownLayout.setMaxOffset(getDisplayHeight() - DensityUtil.dp2px(this, 280));
        mScrollDownLayout.setOnScrollChangedListener(new ScrollDownLayout.ScrollListener() {
            @Override
            public void onScroll(float fraction) {
                // For fractions from 0.5 to 1, the back button and the search box slide in from
                // above using the same (2-2*fraction) formula as detail mode. The search toolbar
                // is hidden.
                if (fraction >= 0.5) {//0.5~1 search消失
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(ivBack, "translationY", -((ivBack.getTop() + ivBack.getHeight()) * (2 - fraction * 2))),
                            ObjectAnimator.ofFloat(rclSearch, "translationY", -((rclSearch.getTop() + rclSearch.getHeight()) * (2 - fraction * 2))));
                    animatorSet.setDuration(0);
                    animatorSet.setStartDelay(0);
                    animatorSet.start();
                    clSearch.setVisibility(View.INVISIBLE);
                } else if (fraction >= 0) {//0~0.5 搜索栏出现
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(clSearch, "translationY", -(fraction * 2 * clSearch.getHeight())));
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            clSearch.setVisibility(View.VISIBLE);
                        }
                    });
                    animatorSet.setDuration(0);
                    animatorSet.setStartDelay(0);
                    animatorSet.start();
                }
            }

            @Override
            public void onStatusChanged(ScrollDownLayout.Status status) {
                viewPager.setCurrentStatus(ScrollDownLayout.Status.EXIT);
                int index = viewPager.getCurrentItem();
                ScrollDownFragment current = fragments[index];
                // In search mode the fragment shows its list only when the panel is closed. Any
                // other status hides the list.
                if (ScrollDownLayout.Status.CLOSED == status) {
                    current.showList(true);
                } else {
                    current.showList(false);
                }
            }
        });
    }

    private void initScrollDownLayout() {
        // The panel starts hidden by scrolling to exit, with the hide offset set to the full
        // physical screen height. No mode layout is configured until search or detail mode is
        // entered.
        mScrollDownLayout.setHideOffset(getRealSizeHeight());
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.scrollToExit();
        mScrollDownLayout.setAllowHorizontalScroll(true);
    }

    /**
     * Full physical screen height, including system bars, on KitKat and later. Older versions
     * report the usable size. Returns 0 if no window manager is available.
     */
    private int getRealSizeHeight() {
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point screenSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                display.getRealSize(screenSize);
            else display.getSize(screenSize);
            return screenSize.y;
        } else {
            return 0;
        }
    }

    /**
     * Height of the visible window frame. It leaves out areas such as the status bar, so it is
     * smaller than getRealSizeHeight.
     */
    private int getDisplayHeight() {
        final Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check keeps map setup to a single run, even if this method is called again.
        if (mAMap == null) {
            mAMap = map.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.setLocationSource(this);// 设置定位监听
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            mAMap.setMyLocationEnabled(true);
            // The cluster manager reports cluster taps to onClick and camera changes to
            // handleCameraPosition. It is created here, so every method that uses it depends on
            // initMap having run.
            mClusterOverlay = new ClusterManager(mAMap, null,
                    DensityUtil.dp2px(getApplicationContext(), 20), getApplicationContext());
            mClusterOverlay.setClickListener(this);
            mClusterOverlay.setCameraListener(this);
            mSensorHelper = new SensorEventHelper(this);
            mSensorHelper.registerListener();

            // The camera starts at the last saved coordinates. If either value is missing,
            // built-in fallback coordinates are used at zoom 16. The first location fix may move
            // it again.
            String lngStr = PrefsUtils.getString3(this, "lng");
            String latStr = PrefsUtils.getString3(this, "lat");
            if (TextUtils.isEmpty(lngStr) || TextUtils.isEmpty(latStr)) {
                lngStr = "115.848541";
                latStr = "28.692136";
            }

            LatLng init = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(init, 16));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // The sensor listener and location updates run only while the screen is resumed. onPause
        // undoes both.
        if (mSensorHelper != null) {
            mSensorHelper.registerListener();
        }
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unregisterListener();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        // Clearing this makes the next fix after resume attach the marker to the sensor helper
        // again. addMarker itself returns early if the marker already exists.
        mFirstFix = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mClusterOverlay.destroy();
        if (mLocMarker != null) {
            mLocMarker.destroy();
        }
        if (map != null) {
            map.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (mSensorHelper != null) {
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        // Cancels every subscription held by the shared manager, so no pending load calls back
        // into this destroyed screen.
        SubscriptionManager.getInstance().unsubscribeAll();
    }

    @Override
    public void onClick(Marker marker, Cluster cluster) {
        // Below zoom 16 a tap zooms in one step toward the cluster: under 10.65 goes to 12, under
        // 12.65 goes to 14, otherwise 16. For example, a tap at zoom 11 animates to 14. That
        // crosses into zoom bucket 0 and reloads the clusters.
        if (cluster.getItems() != null) {
            if (mAMap.getCameraPosition().zoom < 16) {//缩放
                float zoom;
                if (mAMap.getCameraPosition().zoom < 10.65) {
                    zoom = 12;
                } else if (mAMap.getCameraPosition().zoom < 12.65) {
                    zoom = 14;
                } else {
                    zoom = 16;
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(cluster.getCenter(), zoom));
                mAMap.animateCamera(cameraUpdate);
            } else {//弹出详情页或列表页
                if (cluster.getItems().size() == 1) {//单一结果直接弹出详情页
                    // A single item that is already the selected position is ignored, so tapping
                    // the highlighted marker does not reload its detail.
                    if (!cluster.getCenter().equals(mClusterOverlay.getSelectedPosition())) {
                        showDetail((AddressItem) cluster.getItems().get(0).getObject(), false);
                    }
                } else if (cluster.getItems().size() > 1) {//多个结果弹出列表页
                    // For several items, detail mode is left first. The list screen then receives
                    // every item and the user's location, and its choice comes back as
                    // REQUEST_DETAIL.
                    if (mode == MODE_DETAIL) {
                        intoNormalMode();
                    }
                    Intent intent = new Intent(this, MapDetailListActivity.class);
                    ArrayList<AddressItem> list = new ArrayList<>();
                    for (ClusterItem item : cluster.getItems()) {
                        list.add((AddressItem) item.getObject());
                    }
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("curLatLng", curLatLng);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }
        }
    }

    /**
     * Maps the selected tab label to the view type: party 0, service 1, man 2. These values match
     * the pager indexes and the fragments array.
     */
    public int getClusterViewType() {
        int index = 0;
        switch (curSelectedTv.getId()) {
            case R.id.tv_man:
                index = 2;
                break;
            case R.id.tv_party:
                index = 0;
                break;
            case R.id.tv_service:
                index = 1;
                break;
        }
        return index;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Releases the location client and clears the listener. A later activate builds a new
        // client.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void handleCameraPosition(CameraPosition position) {
        // Each camera change schedules a debounced cluster reload, except in search mode, where
        // the keyword results must stay on the map.
        if (mode != MODE_SEARCH) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, DELAYED);
        }
        int size = 1;
        // Buckets the zoom. For example, zoom 13 gives 0, zoom 11 gives 1 and zoom 9 gives 2. A
        // change of bucket leaves detail mode, because the selected marker may now belong to a
        // different cluster.
        if (position.zoom > 12.65) {
            size = 0;
        } else if (position.zoom > 10.65) {
            size = 1;
        } else {
            size = 2;
        }
        if (size != curSize) {
            curSize = size;
            if (mode == MODE_DETAIL) {
                intoNormalMode();
            }
        }
        if (tvEmpty.getVisibility() == View.VISIBLE) {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored when no location listener is active or the location is null. An error
        // code of 0 means success, and any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                curLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The first good fix reloads the current tab around the user. It moves the camera
                // there at zoom 16 only in normal mode, so a search or detail view is not
                // disturbed.
                if (isFirst) {
                    isFirst = false;
                    int index = viewPager.getCurrentItem();
                    fragments[index].reload();
                    if (mode == MODE_NORMAL) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(curLatLng, 16));
                        mAMap.moveCamera(cameraUpdate);
                    }
                }
                // The first fix after each resume creates the marker, if needed, and hands it to
                // the sensor helper for rotation. Later fixes just move the marker.
                if (!mFirstFix) {
                    mFirstFix = true;
                    addMarker(curLatLng);//添加定位图标
                    mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                } else {
                    mLocMarker.setPosition(curLatLng);
                }
            } else {
                Log.e("MapActivity", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    private void addMarker(LatLng latlng) {
        // Only one location marker is ever added. A second call keeps the existing marker at its
        // current position.
        if (mLocMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        // The arrow icon is scaled to 16 by 30 dp and anchored at its centre, so rotation turns it
        // around the location point.
        options.icon(
                BitmapDescriptorFactory.fromBitmap(setImgSize(BitmapFactory.decodeResource(getResources(), R.drawable.map_gps_locked), DensityUtil.dp2px(this, 16), DensityUtil.dp2px(this, 30)))
        );
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = mAMap.addMarker(options);
    }

    /**
     * Scales the bitmap to the exact requested size. Width and height are scaled separately, so
     * the aspect ratio is not kept. For example, a 48x90 source scaled to 32x60 uses a factor of
     * about 0.667 on both axes. A zero-sized source would divide by zero.
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
        return newbm;
    }

    @OnClick({R.id.tv_party, R.id.tv_man, R.id.tv_service, R.id.tv_search_cancel,
            R.id.tv_search, R.id.tv_search_address, R.id.iv_clear,
            R.id.img_clear, R.id.iv_back, R.id.iv_detail_back,
            R.id.iv_mine, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine://跳转至选择单位页面
                ARouter.getInstance().build("/base/selectUnit").navigation();
                break;
            case R.id.iv_location://定位图标,回到当前位置
                // With a known fix, the camera animates to it. Without one, a new fix is requested
                // and isFirst is reset, so that fix recentres the map.
                if (curLatLng != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(curLatLng, 16));
                    mAMap.animateCamera(cameraUpdate);
                } else {
                    isFirst = true;
                    mLocationClient.startLocation();
                }
                break;
            case R.id.tv_party:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_man:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_service:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_search_address:
            case R.id.tv_search:
                Intent searchIntent = new Intent(this, MapSearchActivity.class);
                // The current keyword is pre-filled in search mode, and in detail mode unless the
                // search text is still the placeholder hint.
                if (mode == MODE_SEARCH || (mode == MODE_DETAIL &&
                        !"搜党组织、服务中心、优秀党员".equals(tvSearch.getText().toString()))) {
                    searchIntent.putExtra("searchKey", tvSearch.getText());
                }
                startActivityForResult(searchIntent, REQUEST_SEARCH);
                break;
            case R.id.img_clear:
            // The clear actions reopen the search screen with no key. With no break, they fall
            // through to the cancel case, so the map also returns to normal mode.
            case R.id.iv_clear:
                startActivityForResult(new Intent(this, MapSearchActivity.class), REQUEST_SEARCH);
            case R.id.tv_search_cancel:
            case R.id.iv_detail_back:
                intoNormalMode();
                break;
            case R.id.iv_back:
                onBackPressedSupport();
                break;
        }
    }

    /**
     * The selected label gets a light blue background and an unselected one gets white. A null
     * label is skipped.
     */
    private void changeTvSelectedStatus(boolean selected) {
        if (curSelectedTv != null) {
            curSelectedTv.setSelected(selected);
            if (selected) {
                curSelectedTv.getDelegate().setBackgroundColor(Color.parseColor("#ebf7fe"));
            } else {
                curSelectedTv.getDelegate().setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Resets the search texts to the placeholder hint, hides the clear icon and leaves the current
     * mode. It does nothing in normal mode.
     */
    private void intoNormalMode() {
        if (mode == MODE_DETAIL) {
            tvSearch.setText("搜党组织、服务中心、优秀党员");
            tvSearchAddress.setText("搜党组织、服务中心、优秀党员");
            imgClear.setVisibility(View.GONE);
            exitDetailMode();
        } else if (mode == MODE_SEARCH) {
            tvSearch.setText("搜党组织、服务中心、优秀党员");
            tvSearchAddress.setText("搜党组织、服务中心、优秀党员");
            imgClear.setVisibility(View.GONE);
            exitSearchMode();
        }
    }

    private void intoDetailMode() {
        // The panel layout is configured only when detail mode is entered from another mode.
        // Coming from search, search mode is left first. The panel opens and the area info hides
        // on every call, even when detail mode is already active.
        if (mode != MODE_DETAIL) {
            if (mode == MODE_SEARCH) {
                exitSearchMode();
            }
            initDetailScrollLayout();
            mode = MODE_DETAIL;
        }
        tvInfo.setVisibility(View.GONE);
        mScrollDownLayout.scrollToOpen();
    }

    private void exitDetailMode() {
        // An instant animator set resets every offset the detail scroll listener may have applied.
        // The detail toolbar moves up out of view and is hidden when the set ends.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(tvParty, "translationX", 0),
                ObjectAnimator.ofFloat(tvMan, "translationX", 0),
                ObjectAnimator.ofFloat(tvService, "translationX", 0),
                ObjectAnimator.ofFloat(ivBack, "translationY", 0),
                ObjectAnimator.ofFloat(rclSearch, "translationY", 0),
                ObjectAnimator.ofFloat(clDetailToolbar, "translationY", -clDetailToolbar.getHeight()));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clDetailToolbar.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.setDuration(0);
        animatorSet.setStartDelay(0);
        animatorSet.start();
        // Clearing the selection and redrawing removes the highlight from the previously chosen
        // marker.
        mClusterOverlay.setSelectedPosition(null);
        mClusterOverlay.refreshClusters();
        mScrollDownLayout.scrollToExit();
        tvInfo.setVisibility(View.VISIBLE);
        mode = MODE_NORMAL;
    }

    private void intoSearchMode() {
        if (mode != MODE_SEARCH) {
            if (mode == MODE_DETAIL) {
                intoNormalMode();
            }
            initSearchScrollLayout();
            mode = MODE_SEARCH;
        }
        // A pending area reload is cancelled, so it cannot replace the search results. The panel
        // goes to its closed state, where the list is shown.
        handler.removeMessages(0);
        tvInfo.setVisibility(View.GONE);
        mScrollDownLayout.scrollToClose();
    }

    private void exitSearchMode() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(ivBack, "translationY", 0),
                ObjectAnimator.ofFloat(rclSearch, "translationY", 0),
                ObjectAnimator.ofFloat(clSearch, "translationY", -clSearch.getHeight()));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clSearch.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.setDuration(0);
        animatorSet.setStartDelay(0);
        animatorSet.start();
        // Once search mode ends, the clusters for the visible area are scheduled to reload.
        handler.sendEmptyMessageDelayed(0, DELAYED);
        mScrollDownLayout.scrollToExit();
        tvInfo.setVisibility(View.VISIBLE);
        mode = MODE_NORMAL;
    }

    @Override
    public void onBackPressedSupport() {
        // Back first leaves search or detail mode. Only in normal mode does it fall through to the
        // default behaviour.
        if (mode != MODE_NORMAL) {
            intoNormalMode();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_map;
    }

    /**
     * Delivers debounced work to the activity: message 0 reloads clusters for the visible area,
     * and message 1 runs startSearch with the keyword in obj. The weak reference lets the activity
     * be collected while delayed messages are still queued.
     */
    public static class MapHandler extends Handler {
        WeakReference<MapActivity> activityRef;

        MapHandler(MapActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef.get() == null) {
                return;//activity被系统回收
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    activityRef.get().requestUpdateCluster();
                    break;
                case 1:
                    activityRef.get().startSearch((String) msg.obj);
                    break;
            }
        }
    }

}
