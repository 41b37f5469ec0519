/*
 * Checks that the org-life items chosen on the need-to-do grid are carried into the activity form.
 * The grid loads through the TestBackend rule; two items are then tapped and confirmed. The
 * started CreateHuodongActivity gets the chosen items' tags joined by ## and their names joined by
 * 、.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.activity.CreateHuodongActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The org-life items chosen go to the activity form.
 */
@RunWith(RobolectricTestRunner.class)
public class NeedDoWorkActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void chosenOrgLifeItemsOpenTheActivityForm() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/needDoWork").navigation(host);
        NeedDoWorkActivity screen = (NeedDoWorkActivity) NextScreen.open(host).get();
        final RecyclerView grid = screen.findViewById(R.id.rcv_need_do_task);
        // two titled sections of two items, and the hint below
        MainLooper.idleUntil(() -> grid.getAdapter().getItemCount() == 7);

        // 三会一课 and 主题教育
        ListRows.row(grid, 1).performClick();
        ListRows.row(grid, 2).performClick();
        assertEquals("工作任务", ((TextView) ListRows.row(grid, 4).findViewById(R.id.tv_title)).getText().toString());
        // Confirm starts the form at once; the next started intent is read without idling.
        screen.findViewById(R.id.tv_confirm).performClick();

        Intent next = NextScreen.intent(screen);
        assertEquals(CreateHuodongActivity.class.getName(), next.getComponent().getClassName());
        // With two picks, there is one ## between the tags and one 、 between the names.
        assertEquals("1##16", next.getStringExtra("huodongTags"));
        assertEquals("三会一课、主题教育", next.getStringExtra("huodongNames"));
    }
}
