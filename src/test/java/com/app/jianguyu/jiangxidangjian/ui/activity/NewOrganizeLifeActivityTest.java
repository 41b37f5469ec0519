/*
 * Opens the organisation-life screen on a given tag and checks its tag pages, the cards of that
 * tag's page and what a card opens. openWithTag passes the tag through the route; the pager then
 * selects the matching page, and pageList finds that page's list among the fragments by the tagId
 * argument each page fragment carries. Every test signs in with postType 1 first.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Activities by tag; a card opens the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrganizeLifeActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInAsBranchSecretary() {
        FreshApp.reset();
        SignedInUser.signIn();
        UnitTesting.put("postType", 1);
    }

    private NewOrganizeLifeActivity openWithTag(int tagId) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The route's tagId picks the page selected on opening; tag 4 here yields page 2 of 4,
        // titled 志愿服务.
        ARouter.getInstance().build("/base/newOrganizeLife").withInt("tagId", tagId).navigation(host);
        return (NewOrganizeLifeActivity) NextScreen.open(host).get();
    }

    @Test
    public void showsTheTagsActivitiesAndOpensOne() {
        final NewOrganizeLifeActivity screen = openWithTag(4);
        final ViewPager pager = screen.findViewById(R.id.pager);
        // Waits for both the adapter and the move to page 2, which happen only after the tags
        // load.
        MainLooper.idleUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 2);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("志愿服务", pager.getAdapter().getPageTitle(2).toString());

        // The list is looked up by tag id 4, not by page index 2.
        final RecyclerView list = pageList(screen, 4);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View card = ListRows.row(list, 0);
        assertEquals("主题教育", ((TextView) card.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("已结束", ((TextView) card.findViewById(R.id.tv_activity_status)).getText().toString());
        // The card shows the activity's tag, its ended state and a comment count of 3.
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        card.performClick();
        // Only the started intent is read; it must name the detail screen and carry activityId
        // 101, the id the detail tests open.
        Intent next = NextScreen.intent(screen);
        assertEquals(NewActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("activityId", 0));
    }

    /**
     * The list of the page made for tagId (0: the "全部" page).
     */
    private static RecyclerView pageList(NewOrganizeLifeActivity screen, int tagId) {
        // Goes over every attached fragment; a page the ViewPager has not yet created has no view
        // and is skipped, so a page is found only once its view exists.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewOrganizeLifeFragment && fragment.getArguments().getInt("tagId") == tagId
                    && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page for tag " + tagId);
    }
}
