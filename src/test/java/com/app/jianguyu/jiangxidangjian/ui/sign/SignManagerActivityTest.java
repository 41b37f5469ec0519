/*
 * Drives the daily check-in board through the route the app uses, with a fake location held in
 * system properties and canned replies from the TestBackend rule. Each test starts from a fresh
 * app with a signed-in user, opens the board from a plain host activity, and then waits on the
 * main looper for lists or labels to change rather than asserting right after a click. The
 * location properties are set before each test and cleared after it, so the coordinates asserted
 * in one request stay in that test.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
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

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The daily check-in board, the check-in itself (and its out-of-range answer) and a member's
 * calendar opened from the board.
 */
@RunWith(RobolectricTestRunner.class)
public class SignManagerActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInAtTheOffice() {
        FreshApp.reset();
        SignedInUser.signIn();
        UnitTesting.put("postType", 1);
        // The check-in request reads these back: lng is sent as locationX, lat as locationY and
        // adcode as areaCode, as showsWhoSignedAndSignsIn checks.
        System.setProperty("location.lat", "28.6921");
        System.setProperty("location.lng", "115.8485");
        System.setProperty("location.adcode", "360113");
        System.setProperty("location.address", "江西省南昌市红谷滩区丰和中大道1198号");
    }

    @After
    public void clearFix() {
        // System properties last for the whole JVM, so they are cleared by key or later test
        // classes would still see this location.
        for (String key : new String[]{"location.lat", "location.lng", "location.adcode", "location.address"}) {
            System.clearProperty(key);
        }
    }

    private SignManagerActivity open() {
        // The counts make the two summary labels differ: signedCount 2 shows as 2 people signed,
        // and total 3 minus 2 leaves 1 not signed.
        SignInfo info = new SignInfo();
        info.setTotal(3);
        info.setSignedCount(2);
        info.setDysjCount(2);
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", info).navigation(host);
        final SignManagerActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows arrive from the backend, so the test waits until at least three are bound
        // before any test clicks or counts them.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() >= 3);
        return screen;
    }

    @Test
    public void showsWhoSignedAndSignsIn() {
        final SignManagerActivity screen = open();
        assertEquals("2人", text(screen, R.id.tv_sign_has));
        // This value is derived rather than passed in: total 3 minus signedCount 2 gives 1.
        assertEquals("1人", text(screen, R.id.tv_sign_no));
        assertEquals("签到", text(screen, R.id.rtv_sign));

        screen.findViewById(R.id.rtv_sign).performClick();
        // The check-in reply is asynchronous, and the button text turning to signed is the sign
        // that it was handled.
        MainLooper.idleUntil(() -> "已签到".equals(text(screen, R.id.rtv_sign)));
        String request = backend.requests("/mobile/v1/signLogin.lm").get(0);
        assertTrue(request, request.contains("locationX=115.8485") && request.contains("locationY=28.6921") && request.contains("areaCode=360113"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outOfRangeIsRefused() {
        // A reply that succeeds but has signState 0 with this villageSign must produce the
        // out-of-range toast and leave the button unchanged.
        backend.reply("mobile/v1/signLogin.lm", "{\"STATUS\": true, \"INFO\": \"\", \"result\": {\"signState\": 0, \"villageSign\": 4}}");
        final SignManagerActivity screen = open();
        screen.findViewById(R.id.rtv_sign).performClick();
        MainLooper.idleUntil(() -> "超出打卡范围".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到", text(screen, R.id.rtv_sign));
    }

    @Test
    public void opensAMembersCalendar() {
        SignManagerActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Children exist only after a layout pass, and without one getChildAt(1) would return
        // null.
        UnitTesting.layout(list);
        list.getChildAt(1).performClick();
        final PersonalSignActivity calendar = FreshApp.started(PersonalSignActivity.class);
        final RecyclerView records = calendar.findViewById(R.id.recyclerView);
        // the allowed place, the day's state and its two records
        MainLooper.idleUntil(() -> records.getAdapter().getItemCount() == 4);
        assertEquals("王芳", text(calendar, R.id.tv_bar_title));
        // The history request must carry the id of the member in the clicked second row.
        assertTrue(backend.requests("/mobile/v1/getNormalHistory.lm").get(0).contains("userId=1002"));
    }

    @Test
    public void aFirstSecretaryRefreshWithoutRowsEmptiesTheList() {
        SignInfo info = new SignInfo();
        info.setType(1);
        Activity host = Robolectric.setupActivity(Activity.class);
        // With isOld set, a type 1 info stays on this board instead of being passed on to
        // SignManagerSJActivity.
        ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", info).withBoolean("isOld", true).navigation(host);
        SignManagerActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        UnitTesting.layout(screen);

        // This reply is registered after the first load, so only the reload that the button
        // triggers gets the empty list.
        backend.reply("mobile/v1/getSignListByUnitOfDYSJ.lm", "{\"STATUS\": true, \"INFO\": \"\", \"result\": {\"list\": []}}");
        screen.findViewById(R.id.rtv_sign).performClick();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        UnitTesting.layout(screen);
        // The empty result replaces both earlier rows with a single placeholder row instead of
        // keeping the old ones.
        assertEquals(1, list.getChildCount());
        assertEquals("暂无更多", ((TextView) list.getChildAt(0).findViewById(R.id.tv_empty_tip)).getText().toString());
    }
}
