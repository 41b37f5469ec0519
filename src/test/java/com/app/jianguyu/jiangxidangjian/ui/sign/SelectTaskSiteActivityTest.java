package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.PlaceInfo;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.FreshApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing an activity's place: the located city and address, input tips for a name, the
 * pin moved to the chosen tip and its address, posted as the place on confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTaskSiteActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private PlaceInfo place;

    @Subscribe
    public void onPlace(PlaceInfo info) {
        place = info;
    }

    @Before
    public void locateInNanchang() {
        FreshApp.reset();
        System.setProperty("location.lat", "28.6921");
        System.setProperty("location.lng", "115.8485");
        System.setProperty("location.city", "南昌市");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (String key : new String[]{"location.lat", "location.lng", "location.city"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void picksAPlaceFromTheTips() {
        // as the activity's place-and-sign screen opens it
        final SelectTaskSiteActivity screen = Robolectric.setupActivity(SelectTaskSiteActivity.class);
        final TextView city = screen.findViewById(R.id.tv_city);
        final AutoCompleteTextView site = screen.findViewById(R.id.et_site_detail);
        // the located city, and the address under the pin at the located place
        waitFor(() -> "南昌".equals(city.getText().toString()) && "丰和中大道1198号".equals(site.getText().toString()));

        long now = SystemClock.uptimeMillis();
        site.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        site.setText("展览");
        final ListView tips = screen.findViewById(R.id.inputlist);
        // tips come back per keystroke; wait for the answer to the whole keyword
        waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1
                && "南昌国际展览中心".equals(((TextView) tips.getAdapter().getView(0, null, tips).findViewById(R.id.poi_field_id)).getText().toString()));

        tips.performItemClick(null, 0, 0);
        waitFor(() -> "会展路999号".equals(site.getText().toString()));
        screen.findViewById(R.id.confirm_site).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("会展路999号", place.getName());
        assertEquals(28.6875, place.getLatitude(), 0.001);
        assertEquals(115.8523, place.getLongitude(), 0.001);
    }
}
