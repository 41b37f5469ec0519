// Stand-in for GeocodeSearch (Amap search 7.9.0; the query and result classes are the served
// ones): geocoding needs Amap's servers. It searches the backend stand-in's places
// (backend.AmapPlaces): a name gives the places whose name, address, city or district contains
// it, within the query's city if one is given; a point gives the region of the nearest place,
// with that place's street address when it lies within the query radius.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.AmapPlaces;

public final class GeocodeSearch {

    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationNameAsyn(final GeocodeQuery query) {
        AmapPlaces.load(new AmapPlaces.Callback() {
            @Override
            public void onPlaces(List<JSONObject> places, int code) {
                List<GeocodeAddress> addresses = new ArrayList<>();
                for (JSONObject p : AmapPlaces.match(places, query.getLocationName(), query.getCity(), false)) {
                    GeocodeAddress address = new GeocodeAddress();
                    address.setFormatAddress(p.optString("address"));
                    address.setProvince(p.optString("province"));
                    address.setCity(p.optString("city"));
                    address.setDistrict(p.optString("district"));
                    address.setTownship(p.optString("township"));
                    address.setAdcode(p.optString("adcode"));
                    address.setLatLonPoint(AmapPlaces.point(p));
                    addresses.add(address);
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, addresses), code);
                }
            }
        });
    }

    public final void getFromLocationAsyn(final RegeocodeQuery query) {
        AmapPlaces.load(new AmapPlaces.Callback() {
            @Override
            public void onPlaces(List<JSONObject> places, int code) {
                JSONObject nearest = null;
                double best = Double.MAX_VALUE;
                for (JSONObject p : places) {
                    // The query's coordinate type (GPS or AMAP) is never read, so the point is
                    // measured as given, while the Amap service first converts a point marked GPS
                    // into its own coordinates.
                    double d = AmapPlaces.distance(query.getPoint(), AmapPlaces.point(p));
                    if (d < best) {
                        best = d;
                        nearest = p;
                    }
                }
                RegeocodeAddress address = new RegeocodeAddress();
                if (nearest != null) {
                    address.setProvince(nearest.optString("province"));
                    address.setCity(nearest.optString("city"));
                    address.setDistrict(nearest.optString("district"));
                    address.setTownship(nearest.optString("township"));
                    address.setAdCode(nearest.optString("adcode"));
                    address.setFormatAddress(best <= query.getRadius() ? nearest.optString("address")
                            : nearest.optString("province") + nearest.optString("city") + nearest.optString("district"));
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), code);
                }
            }
        });
    }
}
