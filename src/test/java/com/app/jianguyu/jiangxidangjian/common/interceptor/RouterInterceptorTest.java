/*
 * Checks, through ARouter navigation from a bare Robolectric activity, which screen and extras the
 * route interceptor produces for three routes. Each test runs after FreshApp.reset and then
 * SignedInUser.signIn, so the token, phone and user id in the expected URLs belong to the
 * signed-in test user. Navigation does not start the screen at once. started() and the
 * sign-manager test therefore pump the main looper until an activity start is recorded, and only
 * then read it.
 */
package com.app.jianguyu.jiangxidangjian.common.interceptor;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.ui.sign.SignManagerSJActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route interceptor every navigation passes: web routes (extras 2 and 3) get their
 * address, and the sign-in manager of a type 1 sign-in goes to the Shanjiao manager.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterInterceptorTest {

    /**
     * This is the context passed to navigation(). The web routes' screens are recorded as started
     * from it, but the sign-manager redirect is recorded on the application instead.
     */
    private Activity host;

    @Before
    public void open() {
        // The app state is reset before the user signs in, so the session then holds only the test
        // user's token, phone and id.
        FreshApp.reset();
        SignedInUser.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newsRouteWithoutAddressGetsTheNewsPage() {
        // No url extra is given, so the expected address is built from channelId 5 and contentId
        // 9. The areacode field stays empty in the expected string.
        ARouter.getInstance().build("/base/newsWeb").withInt("channelId", 5).withInt("contentId", 9).navigation(host);
        assertEquals(ApiClient.baseUrl + "news/info?uuid=" + UserSession.getInstance().getToken() + "&phone=" + SignedInUser.PHONE
                + "&areacode=&userid=" + SignedInUser.USER_ID + "&channelid=5&contentid=9", started().getStringExtra("url"));
    }

    @Test
    public void autoAddInfoAppendsTheUsersFields() {
        // autoAddInfo true makes the interceptor append the phone, token and user id. The given
        // url already has "?id=1", so the expected fields follow with "&".
        ARouter.getInstance().build("/base/libraryWeb").withString("url", "http://files.example/lib?id=1")
                .withBoolean("autoAddInfo", true).navigation(host);
        assertEquals("http://files.example/lib?id=1&userPhonenumber=" + SignedInUser.PHONE + "&uuid=" + UserSession.getInstance().getToken()
                + "&userId=" + SignedInUser.USER_ID, started().getStringExtra("url"));
    }

    @Test
    public void typeOneSignInGoesToTheShanjiaoManager() {
        SignInfo info = new SignInfo();
        info.setType(1);
        ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", info).navigation(host);
        // The redirect is started from the application context, so the wait watches the
        // application's started activities, not the host's.
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignManagerSJActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((SignInfo) next.getParcelableExtra("signInfo")).getType());
        // The redirect replaces the host-side start, so nothing is left queued on the host.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    private Intent started() {
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity then
        // takes the same intent the wait saw.
        MainLooper.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }
}
