/*
 * Opens the member search screen in two modes through the searchPayment flag, types one keyword
 * and checks both pager tabs, the unit list and the member list. In member-management mode a unit
 * row starts MemberManageActivity with its name and permission id, and a member row opens that
 * member's profile. In dues mode the member rows show amounts, and a unit row starts the unit dues
 * screen with its id. The helper search opens the screen and types. The helper list finds the
 * fragment whose arguments hold the typed keyword.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching organisations and members, for member management and for dues.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMemberActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0031D");
        // The host is the activity the router starts the search screen from; search needs it set.
        host = UnitTesting.host();
    }

    @Test
    public void unitsAndMembersForMemberManagement() {
        SearchMemberActivity screen = search(false);
        RecyclerView unitList = list(screen, SearchUnitFragment.class);
        awaitRows(unitList, 2);
        List<String> units = backend.requests("/mobile/v1/trUnit/listTrUnitLikePermission.lm");
        // Only the last logged request must carry the keyword; the earlier one is the empty search
        // that search waits for.
        assertTrue(units.get(units.size() - 1).contains("searchKey=第一"));
        // The second unit row (index 1) is the one named "第二党支部", and its name view is what takes
        // the click.
        unitList.getChildAt(1).findViewById(R.id.tv_unit_name).performClick();
        // getNextStartedActivity takes the next intent the app started, here the one from the
        // unit-name click.
        Intent unit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberManageActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals("第二党支部", unit.getStringExtra("unitName"));
        assertEquals("p1002", unit.getStringExtra("permissionId"));

        RecyclerView memberList = list(screen, SearchMemberFragment.class);
        awaitRows(memberList, 2);
        assertEquals("刘敏", text(memberList.getChildAt(1), R.id.tv_name));
        memberList.getChildAt(0).performClick();
        MemberInfoActivity profile = Screens.follow(screen);
        assertEquals("20001", profile.userId);
    }

    @Test
    public void unitsAndMembersForDues() {
        SearchMemberActivity screen = search(true);
        RecyclerView memberList = list(screen, SearchMemberFragment.class);
        awaitRows(memberList, 2);
        // In dues mode the member row shows an amount with the "元" unit instead of management
        // details.
        assertEquals("50.0元", text(memberList.getChildAt(0), R.id.tv_pay_num));

        RecyclerView unitList = list(screen, SearchUnitFragment.class);
        awaitRows(unitList, 2);
        // All logged dues-list requests are joined into one string, so the keyword's query matches
        // whichever one it is, and the string also serves as the failure message.
        String dues = backend.requests("/mobile/v1/getUnitPartyPayDueList.lm").toString();
        assertTrue(dues, dues.contains("keyWords=第一&page=10&pageSize=10&type=unit"));
        unitList.getChildAt(0).findViewById(R.id.tv_unit_name).performClick();
        Intent unit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The regex removes everything up to the last dot, so ".ui.pay.PartyDuesPaymentActivity"
        // becomes "PartyDuesPaymentActivity" however the short name is written.
        assertEquals("PartyDuesPaymentActivity", unit.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("1001", unit.getStringExtra("unitId"));
    }

    private SearchMemberActivity search(boolean payment) {
        // The searchPayment extra picks the mode: true for dues, false for member management.
        ARouter.getInstance().build("/base/searchMember").withBoolean("searchPayment", payment).navigation(host);
        SearchMemberActivity screen = Screens.follow(host);
        if (!payment) {
            // the unit tab first searches with no keyword: let that search be logged before typing,
            // so that the keyword's search is the last one logged
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !backend.requests("/mobile/v1/trUnit/listTrUnitLikePermission.lm").isEmpty();
                }
            });
        }
        ((EditText) screen.findViewById(R.id.et_search)).setText("第一");
        // A layout pass lets the pager's current fragments create their row views.
        UnitTesting.layout(screen);
        return screen;
    }

    /** The list of the pager's current fragment of that type (each keystroke makes new ones). */
    private static RecyclerView list(SearchMemberActivity screen, Class<? extends Fragment> type) {
        RecyclerView found = null;
        // The loop keeps the last match, so if several fragments of the type carry the keyword,
        // the one listed last by the fragment manager wins.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null
                    && "第一".equals(fragment.getArguments().getString("searchKey"))) {
                found = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails with the fragment type's name instead of a null list further on.
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }
}
