/*
 * Tests two screens reached from the branch overview, which the setup opens for a signed-in user.
 * The ranking test builds the ranking screen by hand from the overview's started intent, so that a
 * layout listener can be attached before the screen is shown. It then checks the list, the rule
 * text and the first request, picks another branch and checks its request, and opens a member's
 * score dialog. The counts test follows the sub-unit screen and checks names, counts and shared
 * ranks.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Spinner;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.branch.BranchSummaryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two screens, both opened from the branch overview: the members' points ranking with its rule,
 * branch and period pickers, and the member counts of the sub-units.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRankActivitiesTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The branch overview, opened again before each test; each test starts by clicking one of its
     * rows.
     */
    private BranchSummaryActivity overview;

    @Before
    public void openOverview() {
        UnitTesting.signIn(1, "A0030D");
        Activity host = UnitTesting.host();
        host.startActivity(new Intent(host, BranchSummaryActivity.class));
        overview = Screens.follow(host);
    }

    @Test
    public void membersPointsRanking() {
        overview.findViewById(R.id.rl_party_member_rank).performClick();
        // The first load asks for the all-branch ranking when the rules spinner reports its first
        // pick, and again when the branch spinner reports its own ("所有支部") if the rules had
        // theirs by then. Spinners report on their first layout with a list, the rules spinner
        // first: note whether the rules had their list when the branch spinner was laid out with its.
        ActivityController<PartyMemberRankActivity> opening = Robolectric.buildActivity(PartyMemberRankActivity.class,
                shadowOf(overview).getNextStartedActivity()).create();
        // Only create has run at this point, so the listener below is in place before the first
        // layout.
        PartyMemberRankActivity rank = opening.get();
        final Spinner rules = rank.findViewById(R.id.spinner_units_rules);
        final Spinner units = rank.findViewById(R.id.spinner_units);
        // Null until the branch spinner is first laid out with an adapter. It is then set to true
        // if the rules spinner already had one, which means the first load sends two all-branch
        // requests.
        final Boolean[] asksTwice = new Boolean[1];
        units.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first layout with an adapter is recorded; later layouts leave the value
                // as it is.
                if (asksTwice[0] == null && units.getAdapter() != null) {
                    asksTwice[0] = rules.getAdapter() != null;
                }
            }
        });
        // The remaining lifecycle steps, ending visible and top-resumed, lay out the spinners and
        // so trigger their first picks.
        opening.start().postCreate(null).resume().visible().topActivityResumed(true);
        RecyclerView list = rank.findViewById(R.id.rv_discover);
        awaitRows(list, 3);
        assertEquals("李四", text(list.getChildAt(0), R.id.people_name));
        assertEquals("第一党支部", text(list.getChildAt(0), R.id.party_branch_name));
        assertEquals("96.5", text(list.getChildAt(0), R.id.activity_count));
        // Each rule weight is shown as a percentage with one decimal and three trailing spaces,
        // with a line break after the second.
        awaitText(rank, R.id.tv_rule, "三会一课40.0%   学习时长30.0%   \n志愿服务30.0%   ");
        assertEquals(View.VISIBLE, rank.findViewById(R.id.ll_select_branch).getVisibility());
        assertEquals("系统默认", ((Spinner) rank.findViewById(R.id.spinner_units_rules)).getAdapter().getItem(0));
        String all = backend.requests("/mobile/v1/getScoreListByType.lm").get(0);
        // The first ranking request is the all-branch one: ruleUnitId 0 and allIn set.
        assertTrue(all, all.contains("status=3") && all.contains("matterType=2") && all.contains("ruleUnitId=0") && all.contains("allIn=allIn"));

        // one branch's members, once the first load's all-branch requests are all logged
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for one or two logged requests, as recorded above, means that clearing
                // the log cannot drop a late all-branch request, which would then be read as the
                // branch request.
                return asksTwice[0] != null
                        && backend.requests("/mobile/v1/getScoreListByType.lm").size() == (asksTwice[0] ? 2 : 1);
            }
        });
        backend.clearLog();
        // The branch spinner has eight entries; choosing position 2 is expected to send unitId
        // 1002.
        assertEquals(8, units.getAdapter().getCount());
        units.setSelection(2);
        FreshApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("/mobile/v1/getScoreListByType.lm").isEmpty();
            }
        });
        String one = backend.requests("/mobile/v1/getScoreListByType.lm").get(0);
        // The branch request starts again at offset 0 and keeps the default rule, ruleUnitId 0.
        assertTrue(one, one.contains("unitId=1002") && one.contains("ruleUnitId=0") && one.contains("offset=0"));

        // a member's score detail
        awaitRows(list, 3);
        // The second row's member, id 10003, is the one the detail request must ask for.
        list.getChildAt(1).performClick();
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                // Waits for a showing dialog that has the score view, so the checks below read the
                // detail dialog.
                return shown != null && shown.isShowing() && shown.findViewById(R.id.tv_activity_score) != null;
            }
        });
        Dialog detail = ShadowDialog.getLatestDialog();
        List<String> asked = backend.requests("/mobile/v1/getScoreDetailsByType.lm");
        assertTrue(asked.get(0).contains("id=10003") && asked.get(0).contains("matterType=2"));
        // The score is read from the dialog window's decor view.
        assertEquals("60", text(detail.getWindow().getDecorView(), R.id.tv_activity_score));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_fzNum).getVisibility());
    }

    @Test
    public void memberCountsOfTheSubUnits() {
        overview.findViewById(R.id.rl_party_group).performClick();
        // Screens.follow returns the activity that the overview row started.
        PartyGroupRankActivity counts = Screens.follow(overview);
        RecyclerView list = counts.findViewById(R.id.rv_discover);
        awaitRows(list, 3);
        assertEquals("第一党小组", text(list.getChildAt(0), R.id.party_branch_name));
        assertEquals("12", text(list.getChildAt(0), R.id.activity_count));
        // equal counts share a rank, and the next count comes after both
        assertEquals("1", text(list.getChildAt(1), R.id.tv_rank));
        assertEquals("3", text(list.getChildAt(2), R.id.tv_rank));
    }
}
