/*
 * Opens the unit dues screen through the router as the signed-in user and checks its totals and
 * member rows. It also checks that both requests carry the session's unit id. The totals and the
 * member list come from separate requests, so each is waited on by itself. Finally the bar's right
 * button starts the personal PaymentActivity.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dues of the session's unit, its member rows, and the way to my own dues.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyDuesPaymentActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheUnitsDuesAndMembers() {
        FreshApp.reset();
        SignedInUser.signIn();
        // A bare Activity is enough as a host for the router to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/base/paymentWithPost").navigation(host);
        PartyDuesPaymentActivity screen = Screens.follow(host);

        // The shown values end in two spaces, so the wait and checks compare the exact strings.
        MainLooper.idleUntil(() -> "30.00  ".equals(text(screen, R.id.tv_paid_num)));
        assertEquals("2  ", text(screen, R.id.tv_payable_people));
        assertEquals("80.00  ", text(screen, R.id.tv_payable_num));
        assertTrue(backend.requests("/mobile/v1/getUnitPartyPayDue.lm").get(0).contains("unitId=20001"));
        // the member list is asked for together with the totals: wait for its own answer
        RecyclerView members = screen.findViewById(R.id.recycler_view);
        MainLooper.idleUntil(() -> members.getAdapter().getItemCount() == 2);
        String list = backend.requests("/mobile/v1/getUnitPartyPayDueList.lm").get(0);
        // type=user marks the member-row query, unlike the type=unit query the search screen
        // sends.
        assertTrue(list, list.contains("unitId=20001") && list.contains("type=user"));

        // A layout pass creates the row views before their texts are read.
        UnitTesting.layout(members);
        assertEquals("张伟", text(members.getChildAt(0), R.id.tv_name));
        assertEquals("2024-02", text(members.getChildAt(0), R.id.tv_date));
        // Member amounts are shown with the "元" unit and no decimals, unlike the totals.
        assertEquals("30元", text(members.getChildAt(1), R.id.tv_pay_num));

        FreshApp.reset();
        screen.findViewById(R.id.tv_bar_right).performClick();
        PaymentActivity mine = FreshApp.started(PaymentActivity.class);
        assertEquals("党费缴纳", text(mine, R.id.tv_bar_title));
    }
}
