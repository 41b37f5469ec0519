/*
 * Exercises the points screen under Robolectric: the score, stage badge and task list, exchanging
 * goods in the mall page through its JavaScript bridge, and the heart history screen. open()
 * resets app state, signs in, opens the screen and waits until the score reads "25个". Every test
 * therefore starts from data the backend has already delivered. List rows are checked only after a
 * manual measure and layout, because a RecyclerView creates no child views until it is laid out.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red hearts and tasks, the points mall, the heart history.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private IntegralActivity activity;

    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        activity = Robolectric.setupActivity(IntegralActivity.class);
        final TextView score = activity.findViewById(R.id.tv_integral_point);
        // The score text is set only after the backend reply is handled, so waiting on it ensures
        // each test sees loaded data.
        MainLooper.idleUntil(() -> "25个".equals(score.getText().toString()));
    }

    @Test
    public void showsScoreStageAndTasks() {
        RecyclerView tasks = activity.findViewById(R.id.recyclerView);
        // Five rows: "线上" and "线下" at positions 0 and 3 are section headings, and rows 1 and 2 are
        // tasks with their states. A 480x2000 layout makes all five exist as children, because
        // getChildAt returns nothing before layout.
        MainLooper.idleUntil(() -> tasks.getAdapter().getItemCount() == 5);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 480, 2000);
        assertEquals("线上", text(tasks.getChildAt(0), R.id.tv_task_name));
        assertEquals("每日登录", text(tasks.getChildAt(1), R.id.tv_task_name));
        assertEquals("已完成", text(tasks.getChildAt(1), R.id.tv_task_state));
        assertEquals("未完成", text(tasks.getChildAt(2), R.id.tv_task_state));
        assertEquals("线下", text(tasks.getChildAt(3), R.id.tv_task_name));
        // The stage image is checked by the resource its drawable was created from.
        assertEquals(R.drawable.heart_zunyi, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_changzheng)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void exchangesGoodsFromTheMall() throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 1 of the pager is the mall, a web page inside IntegralFragment.
        IntegralFragment mall = (IntegralFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RSWebView webView = mall.getView().findViewById(R.id.webView);
        // Calls the interface the web view registered under BRIDGE_NAME by reflection, as the
        // page's script would. The action is "ui.alert" with goods id 5, type 1 and price 10, the
        // context module is "score.mall", and the last argument is "1".
        Object bridge = shadowOf(webView).getJavascriptInterface(RSWebView.BRIDGE_NAME);
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "ui.alert", "{\"title\":\"党徽\",\"msg\":{\"id\":5,\"type\":1,\"price\":10}}", "{\"mdu\":\"score.mall\"}", "1");

        Dialog exchange = ShadowDialog.getLatestDialog();
        // One tap on add makes the count 2, and that amount must reach the request.
        exchange.findViewById(R.id.img_exchange_add).performClick();
        assertEquals("2", ((TextView) exchange.findViewById(R.id.tv_exchange_count)).getText().toString());
        // The exchange button opens a confirmation dialog; only its enter button sends the
        // exchange.
        exchange.findViewById(R.id.tv_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_enter).performClick();

        // The result dialog appears only after the backend replies, so the looper runs until a
        // dialog with the tip view exists.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_exchange_tip) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("党徽*2", text(result.getWindow().getDecorView(), R.id.tv_exchange_title));
        assertEquals("兑换成功,快去社区领取吧", text(result.getWindow().getDecorView(), R.id.tv_exchange_tip));
        // The request must carry amount 2, the signed-in user's phone and goods id 5.
        String sent = backend.requests("/exchange/exchangeGoods.score").get(0);
        assertTrue(sent, sent.contains("amount=2") && sent.contains("targetPhone=" + SignedInUser.PHONE) && sent.contains("id=5"));
    }

    @Test
    public void showsHeartHistory() {
        // Tapping the score opens the heart history screen.
        activity.findViewById(R.id.tv_integral_point).performClick();
        HeartDetailActivity detail = Screens.follow(activity);
        assertEquals("25", text(detail.getWindow().getDecorView(), R.id.tv_my_heart));
        assertEquals("总消耗红心：95", text(detail.getWindow().getDecorView(), R.id.tv_used_heart));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Three records; row 1 is the exchange of one badge, and its -10 matches the price of 10
        // sent earlier.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("兑换 党徽*1", text(list.getChildAt(1), R.id.tv_description));
        assertEquals("-10", text(list.getChildAt(1), R.id.tv_score));
    }
}
