/*
 * Shows map search results in a list inside the map screen's pull-up panel and keeps that list in
 * step with a presenter that answers keyword searches, unit lookups and visible-area queries. The
 * host MapActivity calls onKeywordChanged, onUnitSelected or onAreaChanged. Each of these clears
 * the other modes' state, stores its own query (keyword, unitId or two corners) and asks the
 * presenter. The presenter's callbacks (showSearchResults, showResults, showClusters, showError)
 * fill the adapter and push clusters back to the activity. reload replays the stored queries, and
 * showList swaps between the full keyword result list and its short summary.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.map.contract.MapContract;
import com.app.jianguyu.jiangxidangjian.ui.map.presenter.MapPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollDownFragment extends BaseFragment<MapPresenter> implements MapContract.MapView2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * clusterType is stored under ARG_MSG and read back in initView. Every updateAllClustersToMap
     * call passes it to the activity.
     */
    public static ScrollDownFragment newInstance(int clusterType) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG, clusterType);
        ScrollDownFragment fragment = new ScrollDownFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private static final String ARG_MSG = "ARG_MSG";

    /**
     * Full keyword result list. It is reset at the start of each keyword search and replaced by
     * showSearchResults.
     */
    private List<MultiItemResult> detailItems;
    /**
     * At most three rows: the first two keyword results plus a type-5 "view all" row.
     */
    private List<MultiItemResult> summaryItems;
    /**
     * Last cluster list received. It is redrawn with flag 1 when the same keyword or the same
     * corners come in again, so no new query is sent.
     */
    private List<ClusterItem> clusters;
    private String keyword;
    private int clusterType;
    private String unitId;
    /**
     * Map corners of the last area query, converted with gcj02ToBd09 before each request. They are
     * null unless area mode is active.
     */
    private LatLng cornerA;
    private LatLng cornerB;
    /**
     * Zoom level of the latest area query. showClusters compares it with the level carried by a
     * response and draws only matching ones.
     */
    int searchLevel;

    private ScrollDownAdapter adapter;
    private RecyclerEmptyHelper emptyView;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_search_community;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            clusterType = getArguments().getInt(ARG_MSG);
        }
        clusters = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ScrollDownAdapter();
        recyclerView.setAdapter(adapter);
        // Once a scroll settles, panel dragging is enabled only when the list cannot scroll
        // further up. A downward drag therefore scrolls the list until its first row shows, and
        // only then moves the panel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MapActivity activity = (MapActivity) getActivity();
                    if (activity != null) {
                        activity.setScrollDownLayoutDraggable(!recyclerView.canScrollVertically(-1));
                    }
                }
            }
        });
        adapter.setNewData(new ArrayList<>());
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setNoDataText("暂无相关内容\n请换个关键字试试吧~")
                .setNoDataImage(R.drawable.ic_map_empty)
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reload();
                    }
                }).setCentered(false)
                .build();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off and only load-more is used. Load-more repeats the current keyword
        // request with needToLocate false.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                MapActivity activity = (MapActivity) getActivity();
                if (activity != null) {
                    mPresenter.searchUnitsByKey(keyword, false, activity.getCurLatLng());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult result = ScrollDownFragment.this.adapter.getItem(position);
                MapActivity activity = (MapActivity) getActivity();
                if (activity != null && result != null) {
                    // Type 0 rows open that unit's detail on the map, and type 5 is the "view all"
                    // row. Taps on other types do nothing.
                    switch (result.getItemType()) {
                        case 0:
                            activity.showDetail((AddressItem) result.getData(), true, true);
                            break;
                        case 5:
                            activity.showAllSearchItem();
                            break;
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult result = ScrollDownFragment.this.adapter.getItem(position);
                if (result == null) {
                    return;
                }
                // Only the guide button is handled. It opens navigation from the current position
                // to the row's location. Types 0, 1 and 2 register this button, and all three
                // carry an AddressItem.
                switch (view.getId()) {
                    case R.id.tv_guide:
                        MapActivity activity = (MapActivity) getActivity();
                        if (activity != null) {
                            MapNavigator.showNavigationDialog(getActivity(), activity.getCurLatLng(), ((AddressItem) result.getData()).location, ((AddressItem) result.getData()).name);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Also used as the empty view's retry action. A stored unitId takes precedence over a keyword.
     * The area query is sent separately whenever both corners are set.
     */
    public void reload() {
        MapActivity activity = (MapActivity) getActivity();
        if (activity != null) {
            if (!TextUtils.isEmpty(unitId)) {
                adapter.setNewData(new ArrayList<>());
                emptyView.showLoading();
                mPresenter.getUnitDetailById(unitId, activity.getCurLatLng());
            } else if (!TextUtils.isEmpty(keyword)) {
                searchKeyword(keyword, activity, true);
            }
            if (cornerA != null && cornerB != null) {
                LatLng bdCornerA = MapNavigator.gcj02ToBd09(cornerA);
                LatLng bdCornerB = MapNavigator.gcj02ToBd09(cornerB);
                // Min and max are taken per axis because the two corners can be any opposite pair.
                // The level sent is 4 minus the zoom level, so zoom 1 sends 3.
                double minLat = Math.min(bdCornerB.latitude, bdCornerA.latitude);
                double maxLat = Math.max(bdCornerB.latitude, bdCornerA.latitude);
                double minLng = Math.min(bdCornerA.longitude, bdCornerB.longitude);
                double maxLng = Math.max(bdCornerA.longitude, bdCornerB.longitude);
                mPresenter.getAreaPartyUnit(minLat + "", maxLat + "", minLng + "", maxLng + "", 4 - searchLevel, activity.getCurLatLng());
            }
        }
    }

    /**
     * True when the first row is fully visible, meaning the list cannot scroll up any further.
     */
    public boolean isListAtTop() {
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * Returns early while the views are not bound. Unit and area state are cleared and load-more
     * is re-enabled for paging.
     */
    public void onKeywordChanged(String newKeyword) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableLoadMore(true);
        unitId = null;
        cornerA = null;
        cornerB = null;
        // An empty keyword is stored without a request, so a later non-empty keyword never matches
        // it and always triggers a search.
        if (TextUtils.isEmpty(newKeyword)) {
            keyword = newKeyword;
            return;
        }
        MapActivity activity = (MapActivity) getActivity();
        if (activity != null) {
            // Repeating the previous keyword only redraws the stored clusters.
            if (newKeyword.equals(keyword)) {
                activity.updateAllClustersToMap(clusterType, 1, clusters);
            } else {
                keyword = newKeyword;
                searchKeyword(newKeyword, activity, true);
            }
        }
    }

    /**
     * Both lists are reset and the loading view shown before the presenter answers. This way
     * showList cannot show rows from an earlier keyword.
     */
    public void searchKeyword(String newKeyword, MapActivity activity, boolean needToLocate) {
        detailItems = new ArrayList<>();
        summaryItems = new ArrayList<>();
        adapter.setNewData(new ArrayList<>());
        emptyView.showLoading();
        mPresenter.searchUnitsByKey(newKeyword, needToLocate, activity.getCurLatLng());
    }

    /**
     * A single unit has no further pages, so load-more is disabled. Unlike the other entry points,
     * this method reads refreshLayout without a null check.
     */
    public void onUnitSelected(String newUnitId) {
        refreshLayout.setEnableLoadMore(false);
        keyword = null;
        MapActivity activity = (MapActivity) getActivity();
        if (activity != null) {
            // A null or unchanged id does not reload. It only recomputes row 0's distance from the
            // current position and rebinds that row.
            if (newUnitId == null || newUnitId.equals(unitId)) {
                if (adapter.getData().size() > 0) {
                    // Both variables refer to the same AddressItem, so row 0 must hold an
                    // AddressItem. The straight-line distance is formatted by the presenter.
                    AddressItem firstResult = (AddressItem) adapter.getData().get(0).getData();
                    AddressItem addressItem = (AddressItem) adapter.getData().get(0).getData();
                    addressItem.distance = mPresenter.getDistance(AMapUtils.calculateLineDistance(activity.getCurLatLng(), firstResult.location));
                    adapter.notifyItemChanged(0);
                }
            } else {
                unitId = newUnitId;
                adapter.setNewData(new ArrayList<>());
                emptyView.showLoading();
                mPresenter.getUnitDetailById(newUnitId, activity.getCurLatLng());
            }
        }
    }

    public void onAreaChanged(int zoomLevel, LatLng cornerA, LatLng cornerB) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableLoadMore(false);
        keyword = null;
        this.searchLevel = zoomLevel;
        MapActivity activity = (MapActivity) getActivity();
        if (activity != null) {
            // A unit stays current while its detail is open; camera moves then must not drop it.
            if (activity.getMode() != MapActivity.MODE_DETAIL) {
                unitId = null;
            }
            // When the stored corners are null (first call, or after a keyword or unit switch),
            // equals returns false and a query is sent.
            if (cornerA.equals(this.cornerA) && cornerB.equals(this.cornerB)) {
                activity.updateAllClustersToMap(clusterType, 1, clusters);
            } else {
                this.cornerA = cornerA;
                this.cornerB = cornerB;
                LatLng bdCornerA = MapNavigator.gcj02ToBd09(this.cornerA);
                LatLng bdCornerB = MapNavigator.gcj02ToBd09(this.cornerB);
                double minLat = Math.min(bdCornerB.latitude, bdCornerA.latitude);
                double maxLat = Math.max(bdCornerB.latitude, bdCornerA.latitude);
                double minLng = Math.min(bdCornerA.longitude, bdCornerB.longitude);
                double maxLng = Math.max(bdCornerA.longitude, bdCornerB.longitude);
                mPresenter.getAreaPartyUnit(minLat + "", maxLat + "", minLng + "", maxLng + "", 4 - zoomLevel, activity.getCurLatLng());
            }
        }
    }

    /**
     * Only swaps which stored list is shown. A keyword search must already have filled detailItems
     * and summaryItems.
     */
    public void showList(boolean isKeywordsSearch) {
        if (isKeywordsSearch) {
            adapter.setNewData(detailItems);
        } else {
            adapter.setNewData(summaryItems);
        }
    }

    @Override
    public void showError(Throwable e) {
        // The list is emptied so the failure view, which offers retry through reload, is the only
        // thing shown.
        adapter.setNewData(new ArrayList<>());
        emptyView.showFailure();
    }

    @Override
    public void showClusters(List<ClusterItem> clusters, String areaInfo, int searchLevel) {
        this.clusters = clusters;
        MapActivity activity = (MapActivity) getActivity();
        // The response carries the level that was sent. For example, zoom 1 sends 3, and 4 - 3 = 1
        // equals searchLevel, so it is drawn. A response for an older zoom is skipped.
        if (activity != null && 4 - searchLevel == this.searchLevel) {
            activity.updateAllClustersToMap(clusterType, 0, clusters);
            activity.updateAreaInfoText(areaInfo);
        }
    }

    @Override
    public void showResults(List<MultiItemResult> data) {
        // Unit detail results. No rows counts as a failure, so the retry view is shown.
        if (data == null || data.size() <= 0) {
            adapter.setNewData(new ArrayList<>());
            emptyView.showFailure();
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    public void showSearchResults(List<MultiItemResult> data, List<ClusterItem> allClusters, int allClustersCount) {
        // No results: both lists and the map's clusters are emptied and the no-data view is shown.
        if (data == null || data.size() <= 0) {
            this.detailItems = new ArrayList<>();
            this.summaryItems = new ArrayList<>();
            adapter.setNewData(new ArrayList<>());
            refreshLayout.finishLoadMore();
            MapActivity activity = (MapActivity) getActivity();
            if (activity != null) {
                activity.updateAllClustersToMap(clusterType, 1, new ArrayList<ClusterItem>());
            }
            emptyView.showNoData();
            return;
        }
        // With exactly one result in total, the detail opens directly and the list is left
        // untouched, unless the activity is gone.
        if (allClustersCount == 1) {
            //只有一条数据
            MapActivity activity = (MapActivity) getActivity();
            if (activity != null) {
                activity.showDetail((AddressItem) data.get(0).getData(), true);
                return;
            }
        }
        // When every result is already loaded, loading finishes after 300 ms with success and no
        // more data, which stops further load-more.
        if (data.size() == allClustersCount) {
            refreshLayout.finishLoadMore(300, true, true);
        } else {
            refreshLayout.finishLoadMore();
        }
        this.clusters = allClusters;
        this.detailItems = data;
        this.summaryItems = new ArrayList<>();
        // The loop adds two results and then, on the third, a "view all" row and stops. With 5
        // results and a total of 1200, the summary is r1, r2 and a row reading 999+. With two or
        // fewer results, no "view all" row is added.
        for (MultiItemResult result : this.detailItems) {
            if (summaryItems.size() != 2) {
                summaryItems.add(result);
            } else {
                if (allClustersCount < 1000) {
                    summaryItems.add(new MultiItemResult(5, "查看全部" + allClustersCount + "条结果>", null));
                } else {
                    summaryItems.add(new MultiItemResult(5, "查看全部999+条结果>", null));
                }
                break;
            }
        }
        MapActivity activity = (MapActivity) getActivity();
        if (activity != null) {
            activity.updateAllClustersToMap(clusterType, 1, allClusters);
            // When the panel status is CLOSED, the full list is shown. Otherwise the summary is
            // shown.
            if (activity.getStatus() == ScrollDownLayout.Status.CLOSED) {
                adapter.setNewData(detailItems);
            } else {
                adapter.setNewData(summaryItems);
            }
        }
    }

    /**
     * Map point carried by list rows. The Parcel write order and the read order in the Parcel
     * constructor must stay identical, field for field. compareTo casts its argument, so comparing
     * with any other type throws ClassCastException.
     */
    public static class AddressItem implements Parcelable, Comparable {
        public String iconUrl;
        public String name;
        public String distance;
        public String address;
        public String type;
        public String leader;
        public String memberNum;
        public String describe;
        public LatLng location;
        public String unitCode;
        public int sortOrder;

        @Override
        public int compareTo(@NonNull Object o) {
            return compareSortOrder((AddressItem) o);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iconUrl);
            dest.writeString(this.name);
            dest.writeString(this.distance);
            dest.writeString(this.address);
            dest.writeString(this.type);
            dest.writeString(this.leader);
            dest.writeString(this.memberNum);
            dest.writeString(this.describe);
            dest.writeParcelable(this.location, flags);
            dest.writeString(this.unitCode);
            dest.writeInt(this.sortOrder);
        }

        public AddressItem() {
        }

        protected AddressItem(Parcel in) {
            this.iconUrl = in.readString();
            this.name = in.readString();
            this.distance = in.readString();
            this.address = in.readString();
            this.type = in.readString();
            this.leader = in.readString();
            this.memberNum = in.readString();
            this.describe = in.readString();
            this.location = in.readParcelable(LatLng.class.getClassLoader());
            this.unitCode = in.readString();
            this.sortOrder = in.readInt();
        }

        public static final Creator<AddressItem> CREATOR = new Creator<AddressItem>() {
            @Override
            public AddressItem createFromParcel(Parcel source) {
                return new AddressItem(source);
            }

            @Override
            public AddressItem[] newArray(int size) {
                return new AddressItem[size];
            }
        };

        /**
         * Orders by ascending sortOrder. For example, 2 against 5 gives -3.
         */
        public int compareSortOrder(@NonNull AddressItem o) {
            return this.sortOrder - o.sortOrder;
        }
    }

    /**
     * Member counts kept as display strings and shown by type-4 rows.
     */
    public static class PartyStats {
        public String memberCount;
        public String potentialCount;
        public String mobileCount;
    }

    /**
     * Maps item types 0 to 6 to their layouts. Type 6 has no case in bindItem, so its layout is
     * shown as inflated.
     */
    public static class ScrollDownAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {
        ScrollDownAdapter() {
            super(new ArrayList<>());
            addItemType(0, R.layout.item_map_address_party);
            addItemType(1, R.layout.item_map_address_service);
            addItemType(2, R.layout.item_map_address_man);
            addItemType(3, R.layout.item_map_info);
            addItemType(4, R.layout.item_map_member_structure);
            addItemType(5, R.layout.item_map_more);
            addItemType(6, R.layout.item_map_empty);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MultiItemResult item) {
            switch (item.getItemType()) {
                case 0:
                    AddressItem partyItem = (AddressItem) item.getData();
                    helper.setText(R.id.tv_party_name, partyItem.name);
                    helper.setText(R.id.tv_party_distance, partyItem.distance);
                    helper.setText(R.id.tv_party_address, partyItem.address);
                    helper.setText(R.id.tv_party_type, partyItem.type);
                    // The boolean is visibility: the leader line is shown only when a leader is
                    // present.
                    if (!TextUtils.isEmpty(partyItem.leader)) {
                        helper.setGone(R.id.tv_party_leader, true);
                        helper.setText(R.id.tv_party_leader, partyItem.leader);
                    } else {
                        helper.setGone(R.id.tv_party_leader, false);
                    }
                    helper.setText(R.id.tv_party_member_num, partyItem.memberNum);
                    helper.addOnClickListener(R.id.tv_guide);
                    break;
                case 1:
                    AddressItem activityItem = (AddressItem) item.getData();
                    helper.setText(R.id.tv_service_name, activityItem.name);
                    helper.setText(R.id.tv_service_distance, activityItem.distance);
                    helper.setText(R.id.tv_service_address, activityItem.address);
                    helper.setText(R.id.tv_service_describe, activityItem.describe);
                    helper.addOnClickListener(R.id.tv_guide);
                    break;
                case 2:
                    AddressItem manItem = (AddressItem) item.getData();
                    CircleImageView civIcon = helper.getView(R.id.civ_man_icon);
                    // The image loads only with a valid context and a non-empty URL; otherwise the
                    // image is cleared.
                    if (StringUtils2.isContextValid(mContext) && !TextUtils.isEmpty(manItem.iconUrl)) {
                        Glide.with(mContext).load(manItem.iconUrl).into(civIcon);
                    } else {
                        civIcon.setImageDrawable(null);
                    }
                    helper.setText(R.id.tv_man_name, manItem.name);
                    helper.setText(R.id.tv_man_distance, manItem.distance);
                    helper.setText(R.id.tv_man_address, manItem.address);
                    helper.setText(R.id.tv_man_describe, manItem.describe);
                    helper.addOnClickListener(R.id.tv_guide);
                    break;
                case 3:
                    // Type 3 uses the tag as its title and the data as its content. Both must be
                    // Strings.
                    helper.setText(R.id.tv_title, (String) item.getTag());
                    helper.setText(R.id.tv_content, (String) item.getData());
                    break;
                case 4:
                    PartyStats partyStats = (PartyStats) item.getData();
                    helper.setText(R.id.tv_member_num, partyStats.memberCount);
                    helper.setText(R.id.tv_potential_num, partyStats.potentialCount);
                    helper.setText(R.id.tv_mobile_num, partyStats.mobileCount);
                    break;
                case 5:
                    // Type 5 data is the "view all" text built in showSearchResults.
                    helper.setText(R.id.tv_content, (String) item.getData());
                    break;
            }
        }
    }
}
