/*
 * Robolectric drives the reminders screen for a signed-in user whose postType is 1. The screen is
 * opened through the /base/activityRemind route and the test waits for the month tabs' dots to
 * load. January and June are marked and February is not. The current month's page is then found
 * among the fragments by its "month" argument, and its two reminders are read. Clicking the first
 * reminder must start the activity detail for id 101.
 */
package com.app.jianguyu.jiangxidangjian.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.activity.NewActivityDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * A month's reminders, the months marked with a dot, and a reminder opening its item.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRemindActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheMonthsRemindersAndOpensAnActivity() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The bottom bar asserted visible below depends on this postType being in place before the
        // screen opens.
        UnitTesting.put("postType", 1);
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/activityRemind").navigation(host);
        // NextScreen.open follows the activity that the route started from the host and returns
        // it, already set up.
        final ActivityRemindActivity screen = (ActivityRemindActivity) NextScreen.open(host).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rll_bottom).getVisibility());

        final TabLayout months = screen.findViewById(R.id.rv_month);
        // The dots load asynchronously, so the test waits until the sixth tab's dot shows. The
        // first tab is also marked, and the second stays INVISIBLE, not GONE.
        MainLooper.idleUntil(() -> months.getTabAt(5).getCustomView().findViewById(R.id.rtv_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, months.getTabAt(0).getCustomView().findViewById(R.id.rtv_tip).getVisibility());
        assertEquals(View.INVISIBLE, months.getTabAt(1).getCustomView().findViewById(R.id.rtv_tip).getVisibility());

        // Only the page for the current calendar month is read, because its fragment is the one
        // whose view is guaranteed to exist.
        final RecyclerView list = currentMonthList(screen);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Forces a layout pass so the RecyclerView creates child views that getChildAt can return.
        UnitTesting.layout(list);
        View first = list.getChildAt(0);
        assertEquals("发起支部：第一党支部", ((TextView) first.findViewById(R.id.tv_activity_unit)).getText().toString());
        // Start and end are both shown as MM月dd日 HH:mm, joined by " - ".
        assertEquals("06月01日 09:00 - 06月01日 11:00", ((TextView) first.findViewById(R.id.tv_activity_time)).getText().toString());

        first.performClick();
        Intent next = NextScreen.intent(screen);
        assertEquals(NewActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the reminder's id as an int extra; 0 would mean the extra was
        // missing.
        assertEquals(101, next.getIntExtra("activityId", 0));
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the fragments' "month"
     * argument; in June, 5 + 1 = 6. Fragments without arguments or without a created view are
     * skipped. If no page matches, an AssertionError names the month.
     */
    private static RecyclerView currentMonthList(ActivityRemindActivity screen) {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("month") == month && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page for month " + month);
    }
}
