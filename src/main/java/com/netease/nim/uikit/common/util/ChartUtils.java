/*
 * Keeps the set of pinned chat ids as a JSON string list in preferences under "communityChartTop".
 * isTopChart only reads the list. setTopChart reads it, edits it, writes it back and then posts a
 * MessageTopEvent on the default EventBus so listeners can refresh.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.util.PrefsUtils;
import com.netease.nim.uikit.api.model.event.MessageTopEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChartUtils {

    public static boolean isTopChart(Context context, String chartid) {

        String temp = PrefsUtils.getString3(context, "communityChartTop");

        // No stored value means no chat is pinned.
        if (!TextUtils.isEmpty(temp)) {

            Gson mGson = new Gson();
            List<String> tmpList = mGson.fromJson(temp, new TypeToken<ArrayList<String>>() {
            }.getType());

            if (tmpList.contains(chartid)) {

                return true;
            }
        }

        return false;
    }

    /**
     * 修改置顶状态
     *
     * @param istop true 置顶
     */
    public static void setTopChart(Context context, String chartid, boolean istop) {

        String temp = PrefsUtils.getString3(context, "communityChartTop");

        Gson mGson = new Gson();
        List<String> tmpList = null;

        if (!TextUtils.isEmpty(temp)) {

            tmpList = mGson.fromJson(temp, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        if (tmpList == null) {

            tmpList = new ArrayList<>();
        }

        if (istop) {

            // The contains check keeps each id at most once when pinning.
            if (!tmpList.contains(chartid)) {
                tmpList.add(chartid);
            }
        } else {

            // The loop removes every occurrence, since each remove(Object) call drops only the
            // first one.
            while (tmpList.remove(chartid)) {
            }
        }


        PrefsUtils.putValue(context, "communityChartTop", mGson.toJson(tmpList));

        // Posted after every call, even when the list did not change.
        EventBus.getDefault().post(new MessageTopEvent());
    }
}
