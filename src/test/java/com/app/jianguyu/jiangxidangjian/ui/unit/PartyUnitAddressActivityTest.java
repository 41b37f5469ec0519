/*
 * Robolectric tests for picking a branch address: a signed-in host opens PartyUnitAddressActivity
 * for a result, with the device location supplied through the location.lat and location.lng system
 * properties. Each test waits for the place list to fill, clicks a row and reads the address,
 * areaCode, latitude and longitude extras from the map's result Intent. On the search path the map
 * starts PartyUnitAddressSearchActivity, and the test carries that screen's result back to the map
 * by hand before reading the map's own result.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the branch address on the map (the located address and the places around it) or
 * by searching, handed back to the branch profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyUnitAddressActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity profile;

    @Before
    public void locateInNanchang() {
        UnitTesting.signIn(1, "A0030D");
        // The coordinates are set before the host is created and before the map opens, so the map
        // reads them when it locates.
        System.setProperty("location.lat", "28.6921");
        System.setProperty("location.lng", "115.8485");
        profile = UnitTesting.host();
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so without clearing them the location would
        // carry over into later tests.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void picksAPlaceNearTheLocation() {
        PartyUnitAddressActivity map = openMap();
        final RecyclerView places = map.findViewById(R.id.recycler_view);
        // Row 0 is the located address, with the street as its title and the full street address
        // as its content; the rows after it are nearby places.
        awaitPlaces(places, 3);
        assertEquals("江西省南昌市红谷滩区沙井街道", text(places.getChildAt(0), R.id.tv_title));
        assertEquals("江西省南昌市红谷滩区丰和中大道1198号", text(places.getChildAt(0), R.id.tv_content));
        assertEquals("南昌国际展览中心", text(places.getChildAt(2), R.id.tv_title));

        // Clicking a place ends the map at once, with the pick as its result.
        places.getChildAt(2).performClick();
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent();
        assertTrue(picked.getStringExtra("address").endsWith("会展路999号"));
        assertEquals("360113", picked.getStringExtra("areaCode"));
        assertEquals(28.6875, picked.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(115.8523, picked.getDoubleExtra("longitude", 0), 0.0001);
    }

    @Test
    public void picksAPlaceFoundBySearching() {
        PartyUnitAddressActivity map = openMap();
        awaitPlaces((RecyclerView) map.findViewById(R.id.recycler_view), 3);
        map.findViewById(R.id.tv_search_address).performClick();
        PartyUnitAddressSearchActivity search = Screens.follow(map);
        assertEquals("南昌市", search.getIntent().getStringExtra("city"));
        ((EditText) search.findViewById(R.id.tv_search)).setText("广场");
        RecyclerView found = search.findViewById(R.id.recycler_view);
        awaitPlaces(found, 2);
        assertEquals("秋水广场", text(found.getChildAt(0), R.id.tv_title));

        found.getChildAt(1).performClick();
        // Robolectric does not pass one activity's result to another, so the request the map
        // started is answered with the search screen's result Intent; only then does the map
        // finish with the searched place.
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        shadowOf(map).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals("360102", picked.getStringExtra("areaCode"));
        assertTrue(picked.getStringExtra("address").endsWith("八一大道"));
    }

    /** The map as the branch profile opens it, for a result. */
    private PartyUnitAddressActivity openMap() {
        // Request code 1 starts the map for a result, so its setResult is recorded on its shadow
        // and can be read back.
        profile.startActivityForResult(new Intent(profile, PartyUnitAddressActivity.class), 1);
        return Screens.follow(profile);
    }

    /**
     * Polls until the adapter exists and holds exactly count items, then lays the list out; a
     * RecyclerView has no child views before layout, so getChildAt would return null.
     */
    private static void awaitPlaces(final RecyclerView list, final int count) {
        FreshApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        UnitTesting.layout(list);
    }
}
