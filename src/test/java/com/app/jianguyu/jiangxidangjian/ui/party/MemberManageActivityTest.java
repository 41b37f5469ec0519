/*
 * Opens member management through the router. Three counts fill TextViews, and a ViewPager holds
 * three MemberManageFragment tabs, each with a searchKey argument and each requesting
 * unitMemberInfoList. The first test reads the searchKey 1 tab and opens a member's profile. The
 * second waits until all three tabs hold data and clears the log. It then delivers a new intent
 * carrying a unit name and permissionId, and checks that both the count request and the list
 * requests send the new id.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Member management (counts per type, one list per type, a member's profile).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberManageActivityTest {

    /**
     * A fresh backend whose request log separates the count, list and detail requests by path.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    /**
     * Runs before each test: signs in and creates a new host for the router.
     */
    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0031D");
        host = UnitTesting.host();
    }

    @Test
    public void countsTypesAndAMembersProfile() {
        ARouter.getInstance().build("/base/memberManager").navigation(host);
        MemberManageActivity screen = Screens.follow(host);
        // Waits for the total of 26; the other counts are read directly after it.
        awaitText(screen, R.id.tv_all_menber, "26");
        assertEquals("20", text(screen, R.id.tv_official_menber));
        assertEquals("1", text(screen, R.id.tv_apply_member));
        // One page per member type, three in all.
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());

        // Laying out the screen lets the pager create its tab fragments and their views, which
        // firstTabList needs.
        UnitTesting.layout(screen);
        RecyclerView list = firstTabList(screen);
        awaitRows(list, 2);
        assertEquals("张伟", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("流出地: 第三党支部", text(list.getChildAt(1), R.id.tv_part_from));
        // the three tabs ask at once, in no fixed order
        assertTrue(backend.requests("/mobile/v1/partymebermanage/unitMemberInfoList.lm").stream().anyMatch(r -> r.contains("searchKey=1")));

        // Clicking the first row opens that member's profile, whose detail request must carry
        // userId 20001.
        list.getChildAt(0).performClick();
        MemberInfoActivity profile = Screens.follow(screen);
        awaitText(profile, R.id.tv_id_card, "360102197901011234");
        assertEquals("第一党支部", text(profile, R.id.tv_unit));
        assertEquals("2004-07-01", text(profile, R.id.tv_regular_time));
        assertTrue(backend.requests("/mobile/v1/partymebermanage/unitMemberInfoDetail.lm").get(0).contains("userId=20001"));
    }

    @Test
    public void unitPickedInSearchReloadsCounts() {
        ARouter.getInstance().build("/base/memberManager").navigation(host);
        MemberManageActivity screen = Screens.follow(host);
        awaitText(screen, R.id.tv_all_menber, "26");
        // the first load ends when each of its three tabs has the list it asked for
        awaitTabLists(screen);
        // Clearing the log here means that index 0 below and the count of three refer only to the
        // reload. Without it, the first load's requests would come first.
        backend.clearLog();

        // Called directly with the unit name and permissionId the unit search would deliver.
        screen.onNewIntent(new Intent().putExtra("unitName", "第二党支部").putExtra("permissionId", "p1002"));
        assertEquals("第二党支部", text(screen, R.id.tv_search));
        UnitTesting.layout(screen);
        // Three list requests, one for each tab, mark the end of the reload.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("/mobile/v1/partymebermanage/unitMemberInfoList.lm").size() == 3;
            }
        });
        assertTrue(backend.requests("/mobile/v1/partymebermanage/unitMemberCountInfo.lm").get(0).contains("permissionId=p1002"));
        assertTrue(backend.requests("/mobile/v1/partymebermanage/unitMemberInfoList.lm").get(0).contains("permissionId=p1002"));
    }

    /**
     * Polls until three MemberManageFragment tabs each have a view whose adapter holds data. The
     * screen is laid out again on every poll so views created in the meantime are counted.
     */
    private static void awaitTabLists(final MemberManageActivity screen) {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UnitTesting.layout(screen);
                int answered = 0;
                for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                    // Tabs without a view are skipped. The adapter is cast to BaseQuickAdapter to
                    // reach its data list.
                    if (fragment instanceof MemberManageFragment && fragment.getView() != null && !((BaseQuickAdapter) ((RecyclerView)
                            fragment.getView().findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty()) {
                        answered++;
                    }
                }
                return answered == 3;
            }
        });
    }

    /**
     * Picks the tab by its searchKey argument, not by position, because the shown code fixes no
     * order for the fragment manager's list. Throws AssertionError with a message when no such tab
     * with a view exists.
     */
    private static RecyclerView firstTabList(MemberManageActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MemberManageFragment && fragment.getArguments().getInt("searchKey") == 1
                    && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no list for the first member type");
    }
}
