// Stand-in for Inputtips (Amap search 7.9.0; the query and Tip classes are the served ones):
// input tips need Amap's servers. Tips are the backend stand-in's places (backend.AmapPlaces)
// whose name, address, city or district contains the keyword, within the query's city when it
// is city-limited.
package com.amap.api.services.help;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.AmapPlaces;

public final class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public final void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public final void requestInputtipsAsyn() {
        AmapPlaces.load(new AmapPlaces.Callback() {
            @Override
            public void onPlaces(List<JSONObject> places, int code) {
                List<Tip> tips = new ArrayList<>();
                String city = query.getCityLimit() ? query.getCity() : null;
                for (JSONObject p : AmapPlaces.match(places, query.getKeyword(), city, false)) {
                    Tip tip = new Tip();
                    tip.setName(p.optString("name"));
                    tip.setAddress(p.optString("address"));
                    tip.setDistrict(p.optString("province") + p.optString("city") + p.optString("district"));
                    tip.setAdcode(p.optString("adcode"));
                    tip.setPostion(AmapPlaces.point(p));
                    tips.add(tip);
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }
}
