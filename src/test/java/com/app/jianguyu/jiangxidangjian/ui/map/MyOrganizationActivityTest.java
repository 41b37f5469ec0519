/*
 * Opens MyOrganizationActivity through ARouter with unitId 3601001, as a user whose saved userType
 * is 1. It then reads the three fragments the screen holds: the survey, the activities list and
 * the evaluation. After waiting for all three to fill, it checks the unit name, the member count,
 * the five age slices, the unitId in the orgsummaryinfo.lm request and the evaluation count. Last,
 * it checks that the tv_site link starts MapActivity with the same unitId.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My organisation's dashboard, as the party-affairs statistics card opens it: the profile
 * with its charts, the activity data and the evaluation; the site link opens the map at the unit.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrganizationActivityTest {

    /**
     * A new backend for each test instance.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInAsBranchSecretary() {
        FreshApp.reset();
        // The session, including userType, is written to preferences before any screen opens.
        // UserSession is cleared so it does not keep an earlier test's values.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "1001").putString("token", "tok-1001").putInt("userType", 1).commit();
        UserSession.getInstance().clear();
    }

    @Test
    public void showsTheDashboard() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/myOrganization").withString("unitId", "3601001").navigation(host);
        final MyOrganizationActivity screen = Screens.follow(host);
        assertEquals("我的组织", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        // Fragments are taken by position: 0 is the survey, 1 the activities and 2 the evaluation.
        // Changing the order in the screen breaks these lookups.
        final View survey = screen.getSupportFragmentManager().getFragments().get(0).getView();
        final View activities = screen.getSupportFragmentManager().getFragments().get(1).getView();
        final View evaluation = screen.getSupportFragmentManager().getFragments().get(2).getView();
        // the evaluation's counts show 0 until their answer
        MainLooper.idleUntil(() -> text(survey, R.id.tv_unit_name).length() > 0
                && ((RecyclerView) activities.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4
                && !text(evaluation, R.id.tv_unit_num).equals("0"));
        assertEquals("红谷滩区机关第一党支部", text(survey, R.id.tv_unit_name));
        assertEquals("36", text(survey, R.id.tv_member_num));
        // The age chart has five entries with this data.
        assertEquals(5, ((PieChart) survey.findViewById(R.id.pieChart_age)).getData().getEntryCount());
        assertTrue(backend.requests("/mobile/v1/orgsummaryinfo.lm").get(0).contains("unitId=3601001"));
        assertEquals("12", text(evaluation, R.id.tv_unit_num));

        survey.findViewById(R.id.tv_site).performClick();
        // MapActivity is started through the application context, so the intent is read from the
        // application shadow and not from the activity's.
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("3601001", map.getStringExtra("unitId"));
    }
}
