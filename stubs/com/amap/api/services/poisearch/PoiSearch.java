// Stand-in for PoiSearch (Amap search 7.9.0; PoiResult and PoiItem are the served classes): POI
// search needs Amap's servers. It pages through the backend stand-in's places
// (backend.AmapPlaces): those whose name, address, city or district contains the keyword (all of
// them for an empty keyword), within the query's city when it is city-limited and within the
// bound's range, nearest first, when a bound is set.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import backend.AmapPlaces;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The category argument is dropped, so results are not narrowed by POI type as they are by
         * the Amap service.
         */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return queryString;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /**
         * distanceSort is ignored: this stub always sorts results nearest first once a bound is
         * set, whereas Amap sorts by distance only when the flag is true.
         */
        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        AmapPlaces.load(new AmapPlaces.Callback() {
            @Override
            public void onPlaces(List<JSONObject> places, int code) {
                String keyword = query.queryString == null ? "" : query.queryString;
                List<JSONObject> found = AmapPlaces.match(places, keyword, query.cityLimit ? query.city : null, keyword.isEmpty());
                final ArrayList<PoiItem> items = new ArrayList<>();
                for (JSONObject p : found) {
                    PoiItem item = new PoiItem(p.optString("name"), AmapPlaces.point(p), p.optString("name"), p.optString("address"));
                    item.setAdCode(p.optString("adcode"));
                    item.setProvinceName(p.optString("province"));
                    item.setCityName(p.optString("city"));
                    item.setAdName(p.optString("district"));
                    if (bound != null) {
                        int distance = (int) AmapPlaces.distance(bound.center, item.getLatLonPoint());
                        if (distance > bound.range) {
                            continue;
                        }
                        item.setDistance(distance);
                    }
                    items.add(item);
                }
                if (bound != null) {
                    Collections.sort(items, new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem a, PoiItem b) {
                            return a.getDistance() - b.getDistance();
                        }
                    });
                }
                // pages count from 1
                int from = Math.min(items.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
                ArrayList<PoiItem> page = new ArrayList<>(items.subList(from, Math.min(items.size(), from + query.pageSize)));
                if (listener != null) {
                    listener.onPoiSearched(PoiResult.createPagedResult(query, bound, null, null, query.pageSize, items.size(), page), code);
                }
            }
        });
    }
}
