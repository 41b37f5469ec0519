/*
 * Drives MapActivity, opened from the "/base/map" route, against the TestBackend rule. The user is
 * signed in and the location is fixed through the location.lat and location.lng system properties.
 * Setup waits until the area summary shows and two cluster markers are on screen. clusters() sorts
 * those markers by size, so index 0 is the single-unit cluster and index 1 the group of two. Tests
 * tap markers through the activity's onClick and read the unit card from the first pager page.
 * They hand results from the places list and the search screen back with receiveResult. They also
 * check the route intent for another map app and the extras the organisation picker launches with.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static com.app.jianguyu.jiangxidangjian.testing.FreshApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party map: clustered units, the area summary and a unit's card; map search; choosing one
 * place of a tapped group; directions in another map app; and picking one of my organisations,
 * from the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * A new backend for each test instance, so the recorded requests start empty in every test.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private MapActivity map;

    @Before
    public void signInAndOpenTheMap() {
        FreshApp.reset();
        // The session is written straight into the jiangxidangjian preferences. UserSession is
        // then cleared so no user cached by an earlier test remains.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "1001").putString("token", "tok-1001").commit();
        UserSession.getInstance().clear();
        // This point is the fromcoord expected in givesDirectionsInAnotherApp, so the two must
        // change together.
        System.setProperty("location.lat", "28.6921");
        System.setProperty("location.lng", "115.8485");
        Activity host = Robolectric.setupActivity(Activity.class);
        // The route is opened through ARouter from a plain host activity. Screens.follow then
        // picks up the activity that was started.
        ARouter.getInstance().build("/base/map").navigation(host);
        map = Screens.follow(host);
        final TextView info = map.findViewById(R.id.tv_info);
        // Both conditions are needed: every test indexes clusters(), and the summary text alone
        // does not mean the markers are drawn.
        waitFor(() -> info.getText().toString().startsWith("当前区域") && clusters().size() == 2);
    }

    @After
    public void clearFix() {
        // System properties outlive the test, so they are cleared here to keep later tests off the
        // fixed location.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** The markers the cluster manager drew, by the number of places they group. */
    private List<Marker> clusters() {
        AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        List<Marker> found = new ArrayList<>();
        for (Marker marker : amap.getMapScreenMarkers()) {
            if (marker.getObject() instanceof Cluster) {
                found.add(marker);
            }
        }
        // The sort is by ascending size. With clusters of 1 and 2 places, get(0) is the single
        // unit and get(1) the pair.
        found.sort((a, b) -> ((Cluster) a.getObject()).getSize() - ((Cluster) b.getObject()).getSize());
        return found;
    }

    /** A tap on a cluster marker, as the cluster manager hands it on. */
    private void tap(Marker marker) {
        // The activity's cluster click handler is called directly instead of sending a touch to
        // the map view.
        map.onClick(marker, (Cluster) marker.getObject());
    }

    private RecyclerView panelList() {
        // The first ViewPager page is found by the FragmentPagerAdapter tag format
        // android:switcher:<pager id>:<position>.
        View page = map.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list is measured and laid out at 480 by 1600 on every call so its rows exist as
        // children. Callers fetch panelList() again after each wait.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void showsTheAreaAndAUnitsCard() {
        // The summary counts 3 organisations, and the two clusters hold 1 and 2 of them.
        assertEquals("当前区域：3个党组织 75名党员", ((TextView) map.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(1, ((Cluster) clusters().get(0).getObject()).getSize());
        assertEquals(2, ((Cluster) clusters().get(1).getObject()).getSize());

        // Tapping the single-unit cluster fills the panel with three rows, and the detail request
        // names that unit.
        tap(clusters().get(0));
        waitFor(() -> panelList().getAdapter().getItemCount() == 3);
        assertTrue(backend.requests("/DangJianMap/moblie/infoUnitMap/getUnitDetailById.mpw").get(0).contains("unitId=3601001"));
        View card = panelList().getChildAt(0);
        assertEquals("红谷滩区机关第一党支部", text(card, R.id.tv_party_name));
        assertEquals("张伟书记", text(card, R.id.tv_party_leader));
        assertEquals("共36名党员", text(card, R.id.tv_party_member_num));
        // Row 1 shows the same member count as the card in row 0.
        assertEquals("36", text(panelList().getChildAt(1), R.id.tv_member_num));
    }

    @Test
    public void picksOnePlaceOfATappedGroup() {
        // A cluster of two places opens MapDetailListActivity instead of a card.
        tap(clusters().get(1));
        MapDetailListActivity places = Screens.follow(map);
        RecyclerView list = places.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs, and layout then sets the bounds so that rows
        // become children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("红谷滩区会展中心党支部", text(list.getChildAt(0), R.id.tv_party_name));

        list.getChildAt(1).performClick();
        assertTrue(places.isFinishing());
        Intent picked = shadowOf(places).getResultIntent();
        // The chosen place comes back as a parcelable AddressItem under the "select" extra.
        assertEquals("3601003", ((ScrollDownFragment.AddressItem) picked.getParcelableExtra("select")).unitCode);
        // Robolectric does not pass results between activities by itself. The map's for-result
        // intent is paired with the picked result by hand, and the map then loads that unit's
        // details.
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        MainLooper.idleUntil(() -> backend.requests("/DangJianMap/moblie/infoUnitMap/getUnitDetailById.mpw").size() == 1);
        assertTrue(backend.requests("/DangJianMap/moblie/infoUnitMap/getUnitDetailById.mpw").get(0).contains("unitId=3601003"));
    }

    @Test
    public void searchesByKeyword() {
        map.findViewById(R.id.tv_search).performClick();
        final MapSearchActivity search = Screens.follow(map);
        ((EditText) search.findViewById(R.id.tv_search)).setText("会展");
        final RecyclerView results = search.findViewById(R.id.recyclerViewHistory);
        // the keyword itself and the three units found
        MainLooper.idleUntil(() -> results.getAdapter().getItemCount() == 4);
        assertTrue(backend.requests("/DangJianMap/moblie/infoUnitMap/listSearchInfoUnitMap.mpw").get(0).contains("keywords=会展"));
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        // Child 2 is the second unit found, after the keyword row and the first unit.
        assertEquals("红谷滩区会展中心党支部", text(results.getChildAt(2), R.id.tv_title));

        results.getChildAt(2).performClick();
        assertTrue(search.isFinishing());
        // Choosing a result also stores its name in the mapSearchHistory preference.
        assertTrue(search.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).getString("mapSearchHistory", "").contains("红谷滩区会展中心党支部"));
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        MainLooper.idleUntil(() -> backend.requests("/DangJianMap/moblie/infoUnitMap/getUnitDetailById.mpw").size() == 1);
        assertTrue(backend.requests("/DangJianMap/moblie/infoUnitMap/getUnitDetailById.mpw").get(0).contains("unitId=3601002"));
    }

    @Test
    public void givesDirectionsInAnotherApp() {
        tap(clusters().get(0));
        waitFor(() -> panelList().getAdapter().getItemCount() == 3);
        // tv_guide opens a popup listing map apps.
        panelList().getChildAt(0).findViewById(R.id.tv_guide).performClick();
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.findViewById(R.id.tv_baidu_map).performClick();
        // No such app is installed in the test environment, so this choice ends in a toast instead
        // of an intent.
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());

        // The guide link is tapped again to get a new options popup.
        panelList().getChildAt(0).findViewById(R.id.tv_guide).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tencent_map).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // Only the fixed start point and the encoded unit name are checked. The value after
        // tocoord is not checked.
        assertTrue(route.getDataString(), route.getDataString().contains("&fromcoord=28.6921,115.8485&to=" + android.net.Uri.encode("红谷滩区机关第一党支部") + "&tocoord="));
    }

    @Test
    public void picksOneOfMyOrganisations() {
        map.findViewById(R.id.iv_mine).performClick();
        // After the avatar tap, the picker activity is fetched by its class.
        final SelectUnitActivity units = FreshApp.started(SelectUnitActivity.class);
        final RecyclerView list = units.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("红谷滩区机关党委", text(list.getChildAt(1), R.id.tv_unit_name));

        // Row 1 is the unit checked above. The dashboard launch is not immediate, so the test
        // idles until an intent is queued.
        list.getChildAt(1).performClick();
        MainLooper.idleUntil(() -> shadowOf(units).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(units).getNextStartedActivity();
        assertEquals(MyOrganizationActivity.class.getName(), dashboard.getComponent().getClassName());
        // With this data the permissionId is the unitId with a leading p.
        assertEquals("3601000", dashboard.getStringExtra("unitId"));
        assertEquals("p3601000", dashboard.getStringExtra("permissionId"));
    }
}
