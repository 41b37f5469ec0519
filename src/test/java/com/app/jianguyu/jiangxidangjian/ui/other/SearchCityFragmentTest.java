/*
 * Embeds the city fragment in a bare activity and checks two paths. Picking a hot city posts a
 * Remark on the default EventBus, which the Picked subscriber records. A newly built fragment then
 * shows that city as its single recent city, so the choice outlives the fragment that made it. The
 * second test supplies coordinates through system properties and waits for the hint shown when no
 * city is found.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.event.Remark;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Picking a city in the city page the site picker embeds. A hot city posts its name and is
 * kept among the recent cities.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCityFragmentTest {

    /**
     * Subscriber for the default bus. It appends each posted Remark's text in arrival order, so
     * get(0) is the first pick.
     */
    public static class Picked {
        final List<String> cities = new ArrayList<>();

        @Subscribe
        public void onRemark(Remark remark) {
            cities.add(remark.getRemark());
        }
    }

    private final Picked picked = new Picked();

    @After
    public void tearDown() {
        // Runs after each test so the process-wide default bus does not keep this test's
        // subscriber.
        EventBus.getDefault().unregister(picked);
    }

    /**
     * Adds a new fragment and commits it synchronously, then waits for at least three list
     * children because the tests read children 1 and 2.
     */
    private ListView open() {
        FragmentActivity site = Robolectric.setupActivity(FragmentActivity.class);
        site.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchCityFragment()).commitNow();
        final ListView list = site.findViewById(R.id.list_view);
        MainLooper.idleUntil(() -> list.getChildCount() >= 3);
        return list;
    }

    @Test
    public void aHotCityIsPickedAndRemembered() {
        // The reset comes before anything is picked, so the recent list starts empty and the count
        // of 1 below holds.
        FreshApp.reset();
        EventBus.getDefault().register(picked);
        ListView list = open();
        GridView hot = list.getChildAt(2).findViewById(R.id.recent_city);
        // Position 6 of the hot-city grid is the tile expected to post 南昌.
        hot.performItemClick(null, 6, 6);
        assertEquals("南昌", picked.cities.get(0));

        // A second open builds a new fragment. Child 1 of its list holds the recent-city grid and
        // child 2 the hot-city grid.
        GridView recent = open().getChildAt(1).findViewById(R.id.recent_city);
        assertEquals(1, recent.getAdapter().getCount());
        TextView name = recent.getAdapter().getView(0, null, recent).findViewById(R.id.city);
        assertEquals("南昌", name.getText().toString());
    }

    @Test
    public void aFixWithoutACityAsksForOneToBeChosen() {
        FreshApp.reset();
        // The properties are cleared in finally, so later tests start without a location even if
        // the wait fails.
        System.setProperty("location.lat", "28.6921");
        System.setProperty("location.lng", "115.8485");
        try {
            final ListView list = open();
            MainLooper.idleUntil(() -> "未定位到城市,请选择".equals(((TextView) list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.locateHint)).getText().toString()));
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }
}
