/*
 * Walks from the organisation-life screen to per-branch activity statistics and then into one
 * branch's statistics, checking what each screen shows once its data has arrived. Each step opens
 * a screen by a click, takes it from NextScreen, then idles the main looper until the loaded text
 * and adapter counts appear, so later asserts never read a half-filled screen. The TestBackend
 * rule answers the screens' requests.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Activity statistics per branch, then one branch's totals by tag, from the organisation-life
 * title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNumActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void statisticsPerBranchThenPerTag() {
        FreshApp.reset();
        SignedInUser.signIn();
        // postType is put before any screen opens, so the screens can read it from their first
        // start; the other organisation-life tests set the same value.
        UnitTesting.put("postType", 1);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The bare host activity only serves as the context ARouter navigates from; NextScreen
        // then yields the screen it started.
        ARouter.getInstance().build("/base/newOrganizeLife").navigation(host);
        NewOrganizeLifeActivity life = (NewOrganizeLifeActivity) NextScreen.open(host).get();
        life.findViewById(R.id.img_bar_right).performClick();
        final ActivityNumActivity branches = (ActivityNumActivity) NextScreen.open(life).get();
        final TextView sum = branches.findViewById(R.id.tv_activity_sum);
        final RecyclerView list = branches.findViewById(R.id.rv_activity_num);
        // Waits on both the sum text and the row count, since either may be filled first;
        // asserting after only one could see the other still empty.
        MainLooper.idleUntil(() -> "19".equals(sum.getText().toString()) && list.getAdapter().getItemCount() == 2);
        View first = ListRows.row(list, 0);
        assertEquals("第一党支部", ((TextView) first.findViewById(R.id.tv_unit_name)).getText().toString());

        // Clicking the first row, the 第一党支部 branch, opens that branch's statistics under the same
        // unit name, as the assert below checks.
        first.performClick();
        final ActivityStatisticsActivity branch = (ActivityStatisticsActivity) NextScreen.open(branches).get();
        final TextView unitNum = branch.findViewById(R.id.tv_activity_num);
        final ViewPager pager = branch.findViewById(R.id.pager);
        // The pager adapter is set only after the load, so its title and page count are read only
        // once it is not null.
        MainLooper.idleUntil(() -> "12".equals(unitNum.getText().toString()) && pager.getAdapter() != null);
        assertEquals("第一党支部", ((TextView) branch.findViewById(R.id.tv_unit_name)).getText().toString());
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        assertEquals(4, pager.getAdapter().getCount());
    }
}
