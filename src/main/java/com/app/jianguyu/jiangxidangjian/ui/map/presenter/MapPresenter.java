/*
 * Loads party organizations for the map screen and turns server records into cluster markers, list
 * entries and a summary line for MapContract.MapView2. Each loading method first cancels its
 * previous request through SubscriptionManager under its own method name, then sends the API call
 * through subscriptionOn with an HttpSubscriber. In onSuccess it starts an Observable that builds
 * the items on an io thread and hands them to the view on the main thread. Failures go to
 * view.showError, and every view call is skipped when view is null. The two keyword searches share
 * the results list and the page counter, while area and detail loads build fresh lists for each
 * response.
 */
package com.app.jianguyu.jiangxidangjian.ui.map.presenter;

import android.text.TextUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.map.AreaUnitsBean;
import com.app.jianguyu.jiangxidangjian.bean.map.SearchUnitsBean;
import com.app.jianguyu.jiangxidangjian.bean.map.StreetUnitBean;
import com.app.jianguyu.jiangxidangjian.bean.map.UnitDetailBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.map.ClusterItem;
import com.app.jianguyu.jiangxidangjian.ui.map.MapNavigator;
import com.app.jianguyu.jiangxidangjian.ui.map.ScrollDownFragment.AddressItem;
import com.app.jianguyu.jiangxidangjian.ui.map.ScrollDownFragment.PartyStats;
import com.app.jianguyu.jiangxidangjian.ui.map.contract.MapContract;
import com.evverio.component.base.BasePresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps results, clusterItems and page between calls, so a paged search appends to the earlier
 * pages. Both searches write the same results field.
 */
public class MapPresenter extends BasePresenter<MapContract.MapView2> {

    /**
     * Search entries that grow page by page. A refresh call of either search replaces it with a
     * new list, so it is null until the first refresh. The same instance is what the view receives
     * in showSearchResults.
     */
    private List<MultiItemResult> results;
    /**
     * Markers for searchUnitsByKey, numbered from 1 in the order they were added. Only that
     * method's refresh call creates it, and searchMapByKey never touches it.
     */
    private List<ClusterItem> clusterItems;
    /**
     * Last page the server returned successfully for the current search, starting at 1. A
     * load-more call asks for page + 1 and writes the new value back only in onSuccess.
     */
    private int page = 1;

    /**
     * Shows the area summary at the given level. Below 4 it fetches per-area totals and makes one
     * marker per area; at 4 and above it fetches single units and makes one marker per unit with
     * its details attached. The distance point is the origin for the distance text on those unit
     * entries, and the level goes back to showClusters unchanged in both branches.
     */
    public void getAreaPartyUnit(String areaCode, String provinceId, String cityCode, String districtCode, int level, LatLng distance) {
        // Unsubscribes an earlier area request that is still registered, so its response, if not
        // yet arrived, is dropped.
        SubscriptionManager.getInstance().removeSubscription("getAreaPartyUnit");
        final int mLevel = level;
        Subscription subscription;
        if (level < 4) {
            subscription = subscriptionOn(ApiClient.getInstance().getMapInterface().getAreaPartyUnit(areaCode, provinceId, cityCode, districtCode, level), new HttpSubscriber<List<AreaUnitsBean>>(context, "result") {

                @Override
                public void onSuccess(List<AreaUnitsBean> areaUnitsBeans) {
                    showAreaUnits(areaUnitsBeans);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.showError(e);
                    }
                }

                public void showAreaUnits(final List<AreaUnitsBean> areaUnitsBeans) {
                    // A fresh list for each response, filled on the io thread and read in
                    // showSummary only after onNext, so two responses never share one list.
                    final List<ClusterItem> clusterItems = new ArrayList<>();
                    // Builds the markers and the summary off the main thread. The summary string
                    // is the only value emitted, and the main-thread subscriber pairs it with the
                    // list captured above.
                    Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            buildSummary((Subscriber) o);
                        }

                        public void buildSummary(Subscriber<? super String> sub) {
                            StringBuilder stringBuilder = new StringBuilder();
                            int unitNum = 0;
                            int memberNum = 0;
                            for (AreaUnitsBean bean : areaUnitsBeans) {
                                LatLng latLng = MapNavigator.bd09ToGcj02(new LatLng(bean.getLatitude(), bean.getLongitude()));
                                ClusterItem clusterItem = new ClusterItem(latLng);
                                clusterItem.setType(0);
                                // Style falls as the level rises: level 1 gives 3, level 2 gives 2
                                // and level 3 gives 1, while street units use 0.
                                clusterItem.setStyle(4 - mLevel);
                                clusterItem.setTitle(bean.getAreaName());
                                clusterItem.setSnippet(bean.getAreaid());
                                // The marker shows the area's unit total, and both totals feed the
                                // summary below.
                                clusterItem.setCount(bean.getUnitTotal());
                                unitNum += bean.getUnitTotal();
                                memberNum += bean.getUserTotal();
                                clusterItems.add(clusterItem);
                            }
                            // The no-data message appears only when both sums are zero, which
                            // includes an empty response.
                            if (unitNum == 0 && memberNum == 0) {
                                stringBuilder.append("当前区域党组织正在加入，暂无数据");
                            } else {
                                // Counts pass through getTotal, so 12345 units read as 1.24万 and
                                // 800 reads as 800.
                                stringBuilder.append("当前区域：").append(getTotal(unitNum)).append("个党组织 ").append(getTotal(memberNum)).append("名党员");
                            }
                            sub.onNext(stringBuilder.toString());
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    showSummary((String) o);
                                }

                                public void showSummary(String summary) {
                                    if (view != null) {
                                        // Reads the list that buildSummary filled for this
                                        // response.
                                        view.showClusters(clusterItems, summary, mLevel);
                                    }
                                }
                            });
                }
            });
            // Registered under the key removed at the top, so the next call can cancel it.
            SubscriptionManager.getInstance().addSubscription("getAreaPartyUnit", subscription);
        } else {
            // Level 4 and above uses the street endpoint, which takes no level argument.
            subscription = subscriptionOn(ApiClient.getInstance().getMapInterface().getStreetPartyUnits(areaCode, provinceId, cityCode, districtCode),
                    new HttpSubscriber<List<StreetUnitBean>>(context, "result") {
                        @Override
                        public void onSuccess(List<StreetUnitBean> list) {
                            showStreetUnits(list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.showError(e);
                            }
                        }

                        public void showStreetUnits(final List<StreetUnitBean> streetUnitBeans) {
                            final List<ClusterItem> clusterItems = new ArrayList<>();
                            Observable.create(new Observable.OnSubscribe() {
                                @Override
                                public void call(Object o) {
                                    buildSummary((Subscriber) o);
                                }

                                public void buildSummary(Subscriber<? super String> sub) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int unitNum = 0;
                                    int memberNum = 0;
                                    for (StreetUnitBean bean : streetUnitBeans) {
                                        LatLng latLng = MapNavigator.bd09ToGcj02(new LatLng(bean.getLatitude(), bean.getLongitude()));
                                        ClusterItem clusterItem = new ClusterItem(latLng);
                                        clusterItem.setType(0);
                                        // Each unit is its own marker with style 0 and a count of
                                        // 1, and unitNum rises by one per unit.
                                        clusterItem.setStyle(0);
                                        clusterItem.setTitle(bean.getUnitName());
                                        clusterItem.setSnippet(bean.getUnitId());
                                        clusterItem.setCount(1);

                                        unitNum += 1;
                                        memberNum += bean.getUserTotal();

                                        AddressItem addressItem = new AddressItem();
                                        addressItem.name = bean.getUnitName();
                                        // The 书记 suffix is added only when a leader name is
                                        // present; otherwise leader stays unset.
                                        if (!TextUtils.isEmpty(bean.getLeader())) {
                                            addressItem.leader = bean.getLeader() + "书记";
                                        }
                                        addressItem.address = bean.getUnitAddress();
                                        addressItem.memberNum = getNum(bean.getUserTotal());
                                        addressItem.type = bean.getUnitTypeName();
                                        // calculateLineDistance gives meters, as a float, from the
                                        // distance point to the converted position. getDistance
                                        // formats the value and sortOrder keeps it truncated to
                                        // whole meters, so 1534.8 m shows as 1.53公里 with sortOrder
                                        // 1534.
                                        addressItem.distance = getDistance(AMapUtils.calculateLineDistance(distance, latLng));
                                        addressItem.location = latLng;
                                        addressItem.unitCode = bean.getUnitId();
                                        addressItem.sortOrder = (int) AMapUtils.calculateLineDistance(distance, latLng);
                                        // The entry is attached to the marker, so the view gets
                                        // the unit details together with the cluster.
                                        clusterItem.setObject(addressItem);
                                        clusterItems.add(clusterItem);
                                    }
                                    if (unitNum == 0 && memberNum == 0) {
                                        stringBuilder.append("当前区域党组织正在加入，暂无数据");
                                    } else {
                                        stringBuilder.append("当前区域：").append(getTotal(unitNum)).append("个党组织 ").append(getTotal(memberNum)).append("名党员");
                                    }
                                    sub.onNext(stringBuilder.toString());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            showSummary((String) o);
                                        }

                                        public void showSummary(String summary) {
                                            if (view != null) {
                                                // mLevel is passed back as given, even for levels
                                                // above 4.
                                                view.showClusters(clusterItems, summary, mLevel);
                                            }
                                        }
                                    });
                        }
                    });
            SubscriptionManager.getInstance().addSubscription("getAreaPartyUnit", subscription);
        }
    }

    // 超过一万时以“万”为单位显示，保留两位小数
    private String getTotal(int number) {
        // Above 10000 the count is rounded up to the next hundred and shown in 万. For example,
        // 12345 gives tmp 124, whole 1 and fraction 24, so 1.24万; 10001 gives tmp 101 and 1.01万,
        // where the padding keeps the zero. Exactly 10000 takes the other branch and shows 10,000.
        if (number > 10000) {
            int tmp = (int) Math.ceil(number * 1.0 / 100);
            int whole = tmp / 100;
            int fraction = tmp % 100;
            return whole + "." + (fraction < 10 ? "0" : "") + fraction + "万";
        } else {
            return micrometer(number);
        }
    }

    /**
     * Formats a distance in meters. Zero gives --. Below 1000 the value is truncated to whole
     * meters, so 999.9 gives 999米. From 1000 it is shown in kilometers with two decimals, so 2500
     * gives 2.50公里.
     */
    public String getDistance(double val) {
        if (val == 0.0) {
            return "--";
        } else if (val < 1000) {
            return ((int) val) + "米";
        } else {
            return new DecimalFormat("0.00").format(val / 1000) + "公里";
        }
    }

    /**
     * Builds the member line for an entry. Above 100000 it gives a fixed over-100k text; from 1 to
     * 100000 it gives the grouped count, such as 共2,500名党员; for zero or a negative count it gives
     * an empty string.
     */
    private String getNum(int number) {
        if (number > 100000) {
            return "超过10万名党员";
        }
        if (number > 0) {
            return "共" + micrometer(number) + "名党员";
        }
        return "";
    }

    /**
     * Groups digits in thousands with no decimals, so 1234567 gives 1,234,567. Int callers are
     * widened to double.
     */
    private String micrometer(double value) {
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(value).toString();
    }

    /**
     * Loads one unit and sends the view a short list: the address entry first, then the member
     * stats when there are members, then either the introduction or an empty placeholder. Its own
     * key lets it cancel only an earlier detail request and leave searches running.
     */
    public void getUnitDetailById(final String unitCode, final LatLng distance) {
        SubscriptionManager.getInstance().removeSubscription("getUnitDetailById");
        Subscription subscription = subscriptionOn(ApiClient.getInstance().getMapInterface().getUnitDetailById(unitCode), new HttpSubscriber<UnitDetailBean>
                (context, "result") {

            @Override
            public void onSuccess(UnitDetailBean bean) {
                showUnitDetail(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showError(e);
                }
            }

            public void showUnitDetail(final UnitDetailBean bean) {
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        buildUnitResults((Subscriber) o);
                    }

                    public void buildUnitResults(Subscriber<? super List<MultiItemResult>> sub) {
                        // A new local list, so the search results held in the field stay as they were.
                        final List<MultiItemResult> results = new ArrayList<>();
                        // Both count and list must have at least one element; otherwise the view
                        // still gets a callback, with an empty list.
                        if (bean.getCount() == null || bean.getCount().size() <= 0 || bean.getList() == null || bean.getList().size() <= 0) {
                            sub.onNext(results);
                            return;
                        }

                        // Only the first element of each array is used, and any further ones are
                        // ignored.
                        UnitDetailBean.CountBean count = bean.getCount().get(0);
                        UnitDetailBean.ListBean list = bean.getList().get(0);

                        AddressItem addressItem = new AddressItem();
                        addressItem.name = list.getUnitName();

                        if (!TextUtils.isEmpty(list.getLeader())) {
                            addressItem.leader = list.getLeader() + "书记";
                        }
                        addressItem.address = list.getUnitAddress();
                        addressItem.memberNum = getNum(count.getAllPartyCount());
                        addressItem.type = list.getUnitTypeName();
                        LatLng latLng = MapNavigator.bd09ToGcj02(new LatLng(list.getLatitude(), list.getLongitude()));
                        addressItem.distance = getDistance(AMapUtils.calculateLineDistance(distance, latLng));
                        addressItem.sortOrder = (int) AMapUtils.calculateLineDistance(distance, latLng);
                        addressItem.location = latLng;
                        addressItem.unitCode = list.getUnitId();
                        results.add(new MultiItemResult(0, addressItem, null));

                        // Stats are added only when the member total is positive, so a unit with
                        // no members has 2 entries instead of 3.
                        if (count.getAllPartyCount() > 0) {
                            PartyStats partyStats = new PartyStats();
                            partyStats.memberCount = micrometer(count.getAllPartyCount());
                            partyStats.potentialCount = micrometer(count.getYbpartyCount());
                            partyStats.mobileCount = micrometer(count.getLdpartyCount());
                            results.add(new MultiItemResult(4, partyStats, null));
                        }

                        // An empty or missing introduction becomes the entry tagged 6 with no
                        // payload, so the list always ends with one of the two.
                        if (!TextUtils.isEmpty(list.getUnitCreatecource())) {
                            results.add(new MultiItemResult(3, list.getUnitCreatecource(), "组织简介"));
                        } else {
                            results.add(new MultiItemResult(6, null, null));
                        }
                        sub.onNext(results);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                showUnitResults((List) o);
                            }

                            public void showUnitResults(List<MultiItemResult> results) {
                                if (view != null) {
                                    view.showResults(results);
                                }
                            }
                        });
            }
        });
        SubscriptionManager.getInstance().addSubscription("getUnitDetailById", subscription);
    }

    /**
     * Keyword search that also puts numbered markers on the map, 10 rows per page. With isRefresh
     * true it starts over; with false it appends the next page to results and clusterItems. Call
     * it with isRefresh true first, since the lists are created only there.
     */
    public void searchUnitsByKey(final String key, boolean isRefresh, final LatLng distance) {
        final int requestPage;
        if (isRefresh) {
            results = new ArrayList<>();
            clusterItems = new ArrayList<>();
            page = 1;
            requestPage = 1;
        } else {
            // A load-more call asks for one page past the last successful one and leaves page
            // unchanged for now.
            requestPage = page + 1;
        }
        // Cancelling the earlier search request means a refresh during a pending load-more drops
        // that load-more, and page stays as it was.
        SubscriptionManager.getInstance().removeSubscription("searchUnitsByKey");
        Subscription subscription = subscriptionOn(ApiClient.getInstance().getMapInterface().searchUnitsByKey(key, requestPage, 10), new HttpSubscriber<SearchUnitsBean>(context, "result") {
            @Override
            public void onSuccess(SearchUnitsBean searchUnitsBeans) {
                // page advances only on success. With page at 2, a failed load-more for page 3
                // leaves page at 2, so the next load-more asks for page 3 again.
                page = requestPage;
                showSearchUnits(searchUnitsBeans);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showError(e);
                }
            }

            public void showSearchUnits(final SearchUnitsBean bean) {
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        buildSearchResults((Subscriber) o);
                    }

                    public void buildSearchResults(Subscriber<? super Integer> sub) {
                        // When there are no rows the total is still reported, so the view gets the
                        // unchanged lists with the server count.
                        if (bean.getRows() == null || bean.getRows().size() <= 0) {
                            sub.onNext(bean.getTotal());
                            return;
                        }

                        List<SearchUnitsBean.RowsBean> rows = bean.getRows();
                        for (SearchUnitsBean.RowsBean rowsBean : rows) {
                            AddressItem addressItem = new AddressItem();
                            // Numbering continues across pages from the current list size: after
                            // 10 entries, the first row of page 2 is named 11. followed by the
                            // unit name.
                            addressItem.name = results.size() + 1 + ". " + rowsBean.getUnitName();
                            if (!TextUtils.isEmpty(rowsBean.getLeader())) {
                                addressItem.leader = rowsBean.getLeader() + "书记";
                            }
                            addressItem.address = rowsBean.getUnitAddress();
                            addressItem.memberNum = getNum(rowsBean.getUserTotal());
                            addressItem.type = rowsBean.getUnitTypeName();
                            LatLng latLng = MapNavigator.bd09ToGcj02(new LatLng(rowsBean.getLatitude(), rowsBean.getLongitude()));
                            addressItem.distance = getDistance(AMapUtils.calculateLineDistance(distance, latLng));
                            addressItem.sortOrder = (int) AMapUtils.calculateLineDistance(distance, latLng);
                            addressItem.location = latLng;
                            addressItem.unitCode = rowsBean.getUnitId();
                            results.add(new MultiItemResult(0, addressItem, null));

                            ClusterItem clusterItem = new ClusterItem(latLng);
                            clusterItem.setType(0);
                            clusterItem.setStyle(3);
                            // The marker title is its own sequence number, which matches the
                            // entry's prefix as long as both lists have grown together.
                            clusterItem.setTitle(clusterItems.size() + 1 + "");
                            clusterItem.setSnippet(rowsBean.getUnitId());
                            clusterItem.setCount(1);
                            clusterItem.setObject(addressItem);
                            clusterItems.add(clusterItem);
                        }
                        sub.onNext(bean.getTotal());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                showSearchResults((Integer) o);
                            }

                            public void showSearchResults(Integer total) {
                                if (view != null) {
                                    // The view receives the field lists themselves, and later
                                    // pages keep appending to them.
                                    view.showSearchResults(results, clusterItems, total);
                                }
                            }
                        });
            }
        });
        SubscriptionManager.getInstance().addSubscription("searchUnitsByKey", subscription);
    }

    /**
     * List-only search over the same endpoint and page size as searchUnitsByKey, with no markers,
     * no distance and no numbering.
     */
    public void searchMapByKey(final String key, boolean isRefresh) {
        final int requestPage;
        if (isRefresh) {
            results = new ArrayList<>();
            AddressItem addressItem = new AddressItem();
            addressItem.name = key;
            // The refresh puts the typed key first as an entry of its own, so the list is one
            // longer than the rows loaded, and every later row follows it.
            results.add(0, new MultiItemResult(0, addressItem, null));
            page = 1;
            requestPage = 1;
        } else {
            // clusterItems is left as it was, and the view gets null for markers.
            requestPage = page + 1;
        }
        SubscriptionManager.getInstance().removeSubscription("searchMapByKey");
        Subscription subscription = subscriptionOn(ApiClient.getInstance().getMapInterface().searchUnitsByKey(key, requestPage, 10), new HttpSubscriber<SearchUnitsBean>(context, "result") {
            @Override
            public void onSuccess(SearchUnitsBean searchUnitsBeans) {
                page = requestPage;
                showSearchUnits(searchUnitsBeans);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showError(e);
                }
            }

            public void showSearchUnits(final SearchUnitsBean searchResult) {
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        buildSearchResults((Subscriber) o);
                    }

                    public void buildSearchResults(Subscriber<? super Integer> sub) {
                        if (searchResult.getRows() == null || searchResult.getRows().size() <= 0) {
                            sub.onNext(searchResult.getTotal());
                            return;
                        }

                        List<SearchUnitsBean.RowsBean> rows = searchResult.getRows();
                        for (SearchUnitsBean.RowsBean rowsBean : rows) {
                            AddressItem addressItem = new AddressItem();
                            // Rows keep the plain unit name. Distance and sortOrder stay unset
                            // because no origin point is passed in.
                            addressItem.name = rowsBean.getUnitName();
                            if (!TextUtils.isEmpty(rowsBean.getLeader())) {
                                addressItem.leader = rowsBean.getLeader() + "书记";
                            }
                            addressItem.address = rowsBean.getUnitAddress();
                            addressItem.memberNum = getNum(rowsBean.getUserTotal());
                            addressItem.type = rowsBean.getUnitTypeName();
                            addressItem.location = MapNavigator.bd09ToGcj02(new LatLng(rowsBean.getLatitude(), rowsBean.getLongitude()));
                            addressItem.unitCode = rowsBean.getUnitId();
                            results.add(new MultiItemResult(0, addressItem, null));
                        }
                        sub.onNext(searchResult.getTotal());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                showSearchResults((Integer) o);
                            }

                            public void showSearchResults(Integer total) {
                                if (view != null) {
                                    view.showSearchResults(results, null, total);
                                }
                            }
                        });
            }
        });
        // Kept under its own key, so it cancels only an earlier searchMapByKey request and not a
        // searchUnitsByKey one.
        SubscriptionManager.getInstance().addSubscription("searchMapByKey", subscription);
    }
}
