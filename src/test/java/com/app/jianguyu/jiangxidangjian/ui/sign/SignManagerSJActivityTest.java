/*
 * Covers the type 1 path, where the check-in route ends on SignManagerSJActivity, with its own
 * fake location in system properties. openTypeOneSigning routes from a plain host activity and
 * waits for the record list to fill. Each test then clicks the sign button and follows the backend
 * log or the button's state. Unlike the board's tests, no adcode is set here.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A first secretary's clock-in (the check-in route passes it on for type 1), and the
 * places where signing counts, opened from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignManagerSJActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The sign request carries lat as locationY, and tv_location shows the address.
        System.setProperty("location.lat", "28.7601");
        System.setProperty("location.lng", "115.7302");
        System.setProperty("location.address", "新建区石埠镇乌井村村委会");
    }

    @After
    public void clearFix() {
        for (String key : new String[]{"location.lat", "location.lng", "location.address"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void clocksInAndShowsTheAllowedPlaces() {
        SignManagerSJActivity screen = openTypeOneSigning();
        assertEquals("新建区石埠镇乌井村村委会", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        screen.findViewById(R.id.rtv_sign).performClick();
        // The test waits on the request count rather than on a label, and it expects exactly one
        // sign request.
        MainLooper.idleUntil(() -> backend.requests("/mobile/v1/signLogin.lm").size() == 1);
        assertTrue(backend.requests("/mobile/v1/signLogin.lm").get(0).contains("locationY=28.7601"));

        // The fourth date cell opens the screen that lists the allowed places.
        screen.findViewById(R.id.tv_sign_date4).performClick();
        SJSignRuleActivity rule = FreshApp.started(SJSignRuleActivity.class);
        final RecyclerView places = rule.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> places.getAdapter().getItemCount() == 2);
        UnitTesting.layout(places);
        // The backend gives two places, and the first row puts the label text in front of the
        // allowed address.
        assertEquals("签到地址: 新建区石埠镇乌井村村委会", ((TextView) places.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void letsTheSecretarySignAgainAfterAFailedSign() {
        // A failed reply must bring up the retry toast and enable the button again.
        backend.reply("mobile/v1/signLogin.lm", "{\"STATUS\": false, \"INFO\": 0}");
        SignManagerSJActivity screen = openTypeOneSigning();

        final View sign = screen.findViewById(R.id.rtv_sign);
        sign.performClick();
        // This is checked right after the click, before the looper runs, so the button must be
        // disabled at once to block a second tap while the request is pending.
        assertFalse(sign.isEnabled());
        MainLooper.idleUntil(sign::isEnabled);
        // The one click reached the backend only once, because the disabled button allowed no
        // repeat.
        assertEquals(1, backend.requests("/mobile/v1/signLogin.lm").size());
        assertEquals("签到失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    // Opens a type 1 sign-in and waits for the allowed place, the day's state and its two records.
    private SignManagerSJActivity openTypeOneSigning() {
        SignInfo info = new SignInfo();
        info.setType(1);
        info.setAddress("新建区石埠镇乌井村村委会");
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", info).navigation(host);
        // Type 1 is passed on by the route, so the started screen is picked up from the app rather
        // than followed from the host.
        final SignManagerSJActivity screen = FreshApp.started(SignManagerSJActivity.class);
        final RecyclerView records = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> records.getAdapter().getItemCount() == 4);
        return screen;
    }
}
