/*
 * Checks how the home tab's content changes with the signed-in role, the organisation code and the
 * minimalism flag, and that a check-in reply out of range is refused with a toast. Each test signs
 * in its own way before openHomeTab, so there is no shared @Before. Row counts differ per case (13
 * for the member, 22 for managers), and each test waits for its own count before reading rows by
 * index.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.openHomeTab;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.row;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The workbench's rules: what a plain member, a manager of a party-building organisation
 * (A0052D) or of a community (A0057D) and the simple version get, and the check-in out of range.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyAffairsRulesTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void memberGetsBranchOnlineWithoutStatistics() {
        UnitTesting.signIn(0, "A0031D");
        // These values are stored after the sign-in; with them the tab shows the post-switch icon
        // checked below.
        UnitTesting.put("userType", 0);
        UnitTesting.put("isMultiplePost", 1);
        View tab = openHomeTab().getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        awaitRows(list, 13);
        assertEquals("支部在线", text(list.getChildAt(6), R.id.tv_title));
        // A member's tab never sends either statistics request, not even an empty one.
        assertTrue(backend.requests("/mobile/v1/datashow.lm").isEmpty());
        assertTrue(backend.requests("/mobile/v1/managepartyhomeV2.lm").isEmpty());
        // members get the notices as the ticker at the top; the sign card is for sign-in users only
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_notice).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_sign).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img_post_switch).getVisibility());

        row(list, R.id.tv_title, "支部在线").performClick();
        // The module row leads to BranchOnlineActivity, whose bar carries the same title.
        BranchOnlineActivity branch = Screens.follow((android.app.Activity) tab.getContext());
        assertEquals("支部在线", text(branch, R.id.tv_bar_title));

        tab.findViewById(R.id.img_post_switch).performClick();
        SwitchRoleActivity posts = Screens.follow((android.app.Activity) tab.getContext());
        assertEquals("职务切换", text(posts, R.id.tv_bar_title));
    }

    @Test
    public void partyBuildingOrganisationPutsItsWorkBeforeStatistics() {
        UnitTesting.signIn(1, "A0052D");
        View tab = openHomeTab().getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        awaitRows(list, 22);
        // For this organisation the work module (row 7) comes before the statistics heading (row
        // 16).
        assertEquals("党建工作", text(list.getChildAt(7), R.id.tv_title));
        assertEquals("本月数据统计", text(list.getChildAt(16), R.id.tv_title));

        list.getChildAt(7).performClick();
        OrgHomeActivity work = Screens.follow((android.app.Activity) tab.getContext());
        assertEquals("党建工作", text(work, R.id.tv_bar_title));
    }

    @Test
    public void communityManagersSeeNoReplies() {
        UnitTesting.signIn(1, "A0057D");
        RecyclerView list = openHomeTab().getView().findViewById(R.id.recyclerView);
        awaitRows(list, 22);
        // The last of the 22 rows is a suggestion; community managers see its name but neither its
        // content nor the reply icon.
        View suggestion = list.getChildAt(21);
        assertEquals("王芳的问题", text(suggestion, R.id.tv_feedback_name));
        assertEquals(View.GONE, suggestion.findViewById(R.id.tv_feedback_content).getVisibility());
        assertEquals(View.GONE, suggestion.findViewById(R.id.img_reply).getVisibility());
    }

    @Test
    public void simpleVersionShowsTheSummary() {
        UnitTesting.signIn(1, "A0031D");
        UnitTesting.put("minimalism", 1);
        View tab = openHomeTab().getView();
        // The simple summary joins the reminder count and the first reminder's title into one
        // text.
        awaitText(tab, R.id.tv_remind, "您当前有 3 条提醒主题党日");
        awaitText(tab, R.id.tv_notice, "通知公告：关于开展2024年度民主评议党员工作的通知");
        // The simple version leaves the list without an adapter.
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter() == null ? 0 : 1);
    }

    @Test
    public void checkInOutOfRangeIsRefused() {
        // This reply keeps the counts but sets signState to 0, and with it the tab refuses the
        // check-in.
        backend.reply("mobile/v1/signLogin.lm", "{\"STATUS\": true, \"INFO\": \"\", \"result\": "
                + "{\"total\": 22, \"signedCount\": 18, \"signState\": 0, \"percent\": \"81.8%\", \"villageSign\": 4}}");
        UnitTesting.signIn(1, "A0031D");
        openHomeTab();
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test passes once the out-of-range toast appears.
                return "超出打卡范围".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
