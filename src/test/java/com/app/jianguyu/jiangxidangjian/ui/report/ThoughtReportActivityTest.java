/*
 * Robolectric builds the thought report screen for a signed-in user with a chosen postType. The
 * test finds the thought-reports tab by its reportType argument. As an ordinary member it checks
 * the list, that only the user's own report offers delete, opening another member's report,
 * deleting the own report and the "+" popup. As a manager it picks a member category in the list's
 * first row and expects a filtered list request. FreshApp.reset runs before each later click to
 * reopen the click gate that the previous click shut.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Thought reports: the list, a report opened, the user's own report deleted, the "+" menu;
 * managers filter the list by member category.
 */
@RunWith(RobolectricTestRunner.class)
public class ThoughtReportActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * postType is stored before the activity is built, so it is already in place when the screen
     * and its tabs start; the tests use 0 for a member and 1 for a manager. The intent names only
     * the class, as the user centre's entry does.
     */
    private ThoughtReportActivity open(int postType) {
        FreshApp.reset();
        SignedInUser.signIn();
        UnitTesting.put("postType", postType);
        // as the user centre's "思想汇报" opens it
        return Robolectric.buildActivity(ThoughtReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThoughtReportActivity.class)).setup().get();
    }

    /**
     * Returns the page whose "reportType" argument is 1. Every fragment is assumed to have
     * arguments, since getInt is called on them without a null check.
     */
    private static Fragment thoughtReports(ThoughtReportActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("reportType") == 1) {
                return fragment;
            }
        }
        throw new AssertionError("no thought reports page");
    }

    /** A test that ends on a click leaves ButterKnife's click gate shut for the next test. */
    @After
    public void openTheClickGate() {
        FreshApp.reset();
    }

    @Test
    public void listsOpensAndDeletesReports() {
        final ThoughtReportActivity screen = open(0);
        final RecyclerView list = thoughtReports(screen).getView().findViewById(R.id.recyclerView);
        // Both tabs load at start, so the test waits for this page's two reports before checking
        // requests or rows.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // both tabs ask for their lists at once, in no fixed order
        assertTrue(backend.requests("/mobile/v1/getReportListSXHB.lm").stream().anyMatch(l -> l.contains("reportType=1")));
        // Lays the list out so its rows exist as child views.
        UnitTesting.layout(list);
        // only the user's own report can be edited or deleted
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tv_delete).getVisibility());

        // The click on row 1 needs the gate open again after the setup clicks.
        FreshApp.reset();
        // Row 1 is the other member's report, so clicking it must open the detail with that
        // report's id and author.
        list.getChildAt(1).performClick();
        Intent detail = NextScreen.intent(screen);
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7002", detail.getStringExtra("reportId"));
        assertEquals("王芳", detail.getStringExtra("reportUser"));

        FreshApp.reset();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted row is removed from the adapter after the request, leaving one of the two.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete request carries 7001, the id of row 0, the user's own report.
        assertTrue(backend.requests("/mobile/v1/deleteReport.lm").get(0).contains("reportId=7001"));

        // "+" offers a thought report or study notes
        FreshApp.reset();
        screen.findViewById(R.id.img_bar_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The "+" bar button shows a popup menu rather than starting a screen.
        assertTrue(menu.isShowing());
    }

    @Test
    public void managersFilterByMemberCategory() {
        final ThoughtReportActivity screen = open(1);
        final RecyclerView list = thoughtReports(screen).getView().findViewById(R.id.recyclerView);
        // The count check uses >= because the manager's first row is the category grid rather than
        // a report.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        UnitTesting.layout(list);
        GridView categories = list.getChildAt(0).findViewById(R.id.gridView);
        // the second category, 入党积极分子 (5)
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.item_gridView_select).performClick();
        // Three requests in all: one per tab at start, plus the one sent by the category pick.
        MainLooper.idleUntil(() -> backend.requests("/mobile/v1/getReportListSXHB.lm").size() == 3);
        // the other tab's first request may come after the filtered one
        assertTrue(backend.requests("/mobile/v1/getReportListSXHB.lm").stream().anyMatch(l -> l.contains("userType=5")));
    }
}
