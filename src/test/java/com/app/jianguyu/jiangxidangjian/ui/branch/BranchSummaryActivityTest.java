/*
 * Covers BranchSummaryActivity in three tests: the overview's texts and its expand and collapse
 * toggle, the re-login dialog shown when the summary request fails with INFO 7, and the branch
 * ranking screen it opens. The ranking test also checks the parameters sent for each ranking
 * period, switches the period through a spinner, and opens one row's score detail dialog. Each
 * test signs in as unit 1 beforehand and uses its own TestBackend.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "比学赶超" branch overview from the workbench, its expandable detail and its
 * re-login dialog, and the branch red/black ranking it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchSummaryActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0030D");
    }

    @Test
    public void overviewFromTheWorkbench() throws Exception {
        // Reaches the screen through the workbench tile with code BXGANCHAO and that title, so the
        // tile's routing is covered, not only the activity.
        BranchSummaryActivity overview = UnitTesting.openWorkbenchTile(backend, "BXGANCHAO", "比学赶超");
        assertEquals("比学赶超", text(overview, R.id.tv_bar_title));
        assertEquals("第一党支部党内统计数据概览", text(overview, R.id.title));
        // awaitText waits for the summary request to fill this view; the two texts after it are
        // then read without waiting.
        awaitText(overview, R.id.tv_content_sum, "本支部共有党员36名，其中女党员12名，少数民族党员1名。");
        assertEquals("1.党员情况：正式党员33名，预备党员3名。", text(overview, R.id.tv_party_group));
        assertEquals("学习情况：本月人均学习时长126分钟。", text(overview, R.id.tv_party_activity));

        // The detail starts hidden; each click on the look-detail row flips it, and the label
        // reads collapse while it is open and expand while it is closed.
        View detail = overview.findViewById(R.id.ll_party_group_detail);
        assertEquals(View.GONE, detail.getVisibility());
        overview.findViewById(R.id.ll_look_detail).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("收起", text(overview, R.id.tv_spread_group));
        overview.findViewById(R.id.ll_look_detail).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals("展开", text(overview, R.id.tv_spread_group));
    }

    @Test
    public void signedInElsewhereAsksToSignInAgain() {
        // A failed status with INFO 7 is the reply that should bring up the signed-in-elsewhere
        // dialog in place of the summary.
        backend.reply("mobile/v1/getTotalMes.lm", "{\"STATUS\": false, \"INFO\": 7}");
        BranchSummaryActivity overview = openOverview();
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only an AlertDialog ends the wait, so an earlier dialog of another kind does
                // not.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账号在其他设备上登录，请重新登录", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the button click posted to the main looper, so an activity start made in
        // one of them is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(overview).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Reading with a default of 0 makes a missing extra fail the check for 1.
        assertEquals(1, login.getIntExtra("loginShowPsw", 0));
    }

    @Test
    public void branchRanking() {
        BranchSummaryActivity overview = openOverview();
        overview.findViewById(R.id.rl_party_branch_rank).performClick();
        BranchRankActivity rank = Screens.follow(overview);
        RecyclerView list = rank.findViewById(R.id.rv_branch_discover);
        awaitRows(list, 3);
        assertEquals("第一党支部", text(list.getChildAt(0), R.id.party_branch_name));
        assertEquals("96.5", text(list.getChildAt(0), R.id.activity_count));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_rank));
        Spinner units = rank.findViewById(R.id.spinner_units);
        assertEquals(3, units.getAdapter().getCount());
        assertEquals("系统默认", units.getAdapter().getItem(0));
        // Compared exactly, including the trailing spaces after each weight and the line break
        // after the second.
        awaitText(rank, R.id.tv_rule, "三会一课40.0%   学习时长30.0%   \n志愿服务30.0%   ");
        // The first ranking request is for the default period: status=3, matter type 1, rule unit
        // 0, first page of 30.
        String body = backend.requests("/mobile/v1/getScoreListByType.lm").get(0);
        assertTrue(body, body.contains("status=3") && body.contains("matterType=1") && body.contains("ruleUnitId=0")
                && body.contains("offset=0") && body.contains("limit=30"));

        // the year's ranking
        backend.clearLog();
        ((Spinner) rank.findViewById(R.id.spinner_rank)).setSelection(2);
        // The log was cleared before selecting spinner position 2, so the request awaited here is
        // the one that selection sent, and get(0) below reads it with status=1 rather than the
        // initial status=3.
        FreshApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("/mobile/v1/getScoreListByType.lm").isEmpty();
            }
        });
        assertTrue(backend.requests("/mobile/v1/getScoreListByType.lm").get(0).contains("status=1"));

        // a row's score detail
        awaitRows(list, 3);
        // Rows are awaited again because the new period reloads the list; clicking row 0 asks for
        // that branch's score detail.
        list.getChildAt(0).performClick();
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                // The dialog must be showing and contain the report-count view, so an older dialog
                // does not satisfy the wait.
                return shown != null && shown.isShowing() && shown.findViewById(R.id.tv_report_num) != null;
            }
        });
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail request carries id=1001, and the dialog is expected to show 4 reports and 1
        // for fzNum, with the fzNum row visible.
        assertTrue(backend.requests("/mobile/v1/getScoreDetailsByType.lm").get(0).contains("id=1001"));
        assertEquals("4", text(detail.getWindow().getDecorView(), R.id.tv_report_num));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_fzNum));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fzNum).getVisibility());
    }

    /** The overview as the workbench's tile opens it. */
    private BranchSummaryActivity openOverview() {
        // Starts the overview directly from the host, bypassing the workbench; Screens.follow
        // returns the BranchSummaryActivity that start launched.
        Activity host = UnitTesting.host();
        host.startActivity(new Intent(host, BranchSummaryActivity.class));
        return Screens.follow(host);
    }
}
