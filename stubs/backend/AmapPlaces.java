// Stand-in data for the Amap search stand-ins (geocoding, input tips, POI search), whose answers
// would come from Amap's servers: the places are the backend stand-in's file amap/places (under
// the address in the system property backend.url), a JSON array of {name, address, province,
// city, district, township, adcode, lat, lng} with GCJ-02 coordinates.
package backend;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AmapPlaces {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();

    public interface Callback {
        /** places is empty unless code is 1000 (success). */
        void onPlaces(List<JSONObject> places, int code);
    }

    private AmapPlaces() {
    }

    /** Reads the places off the main thread and answers on it, as the search SDK does. */
    public static void load(final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<JSONObject> places = new ArrayList<>();
                int code = AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION;
                try {
                    String base = System.getProperty("backend.url", "");
                    Response response = CLIENT.newCall(new Request.Builder()
                            .url(base.replaceAll("/+$", "") + "/amap/places").build()).execute();
                    if (response.isSuccessful()) {
                        JSONArray array = new JSONArray(response.body().string());
                        for (int i = 0; i < array.length(); i++) {
                            places.add(array.getJSONObject(i));
                        }
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } else {
                        code = AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE;
                    }
                } catch (Exception e) {
                    // no server: the SDK's unknown-host answer
                }
                final int result = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPlaces(places, result);
                    }
                });
            }
        }).start();
    }

    /**
     * The places whose name, address, city or district contains text and, when city is given,
     * whose city contains it (a trailing 市 ignored). Empty text finds nothing unless all is set.
     */
    public static List<JSONObject> match(List<JSONObject> places, String text, String city, boolean all) {
        List<JSONObject> found = new ArrayList<>();
        String inCity = city == null ? "" : city.replaceAll("市$", "");
        for (JSONObject p : places) {
            boolean named = text != null && !text.isEmpty() && (p.optString("name").contains(text)
                    || p.optString("address").contains(text) || p.optString("city").contains(text)
                    || p.optString("district").contains(text));
            if ((named || all) && p.optString("city").contains(inCity)) {
                found.add(p);
            }
        }
        return found;
    }

    public static LatLonPoint point(JSONObject place) {
        return new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"));
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
