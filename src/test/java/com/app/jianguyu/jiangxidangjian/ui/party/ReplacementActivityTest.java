/*
 * Drives the term-change screen through its router path against a recording test backend, checking
 * the rows of its list and the requests the screen sends. The setup signs in, opens the screen
 * from a plain host activity and waits for five rows, so both tests start from the same loaded
 * list. One test reminds a pending sub-unit through a dialog and checks the posted form. The other
 * picks a status in the filter and checks the sub-unit request that follows.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Term-change management, my unit and the sub-units, the status filter and a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private ReplacementActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        UnitTesting.signIn(1, "A0031D");
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/replacement").navigation(host);
        // Screens.follow gives the activity the router started from the host, cast to the field's
        // type.
        screen = Screens.follow(host);
        list = screen.findViewById(R.id.recyclerView);
        // Five rows are expected: my term's title, its report row, the sub-unit title, then one
        // pending and one finished sub-unit, which the first test reads by index.
        awaitRows(list, 5);
    }

    @Test
    public void remindsASubUnit() {
        assertEquals("我的换届", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("上报", text(list.getChildAt(1), R.id.rtv_remind));
        assertEquals("下级换届", text(list.getChildAt(2), R.id.tv_title));
        View pending = list.getChildAt(3);
        assertEquals("第一党小组", text(pending, R.id.tv_replace_title));
        assertEquals("待换届", text(pending, R.id.tv_replace_status));
        assertEquals("已换届", text(list.getChildAt(4), R.id.tv_replace_status));

        // The remind button sits on the pending row (index 3), so the reminder is for that
        // sub-unit.
        pending.findViewById(R.id.rtv_remind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("催办", text(dialog.getWindow().getDecorView(), R.id.tv_tip));
        dialog.findViewById(R.id.tv_replace_remind).performClick();
        // The tip request goes out off the click, so the main looper is run until it is logged
        // before the body is read.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("/mobile/v1/replacement/replacementTip.lm").size() == 1;
            }
        });
        String body = backend.requests("/mobile/v1/replacement/replacementTip.lm").get(0);
        // The body is passed as the message, so a failure prints the whole form that was sent.
        assertTrue(body, body.contains("replacementId=511") && body.contains("type=1"));
    }

    @Test
    public void filtersByStatus() {
        // Clearing the log makes the first logged sub-unit request below the one the filter
        // causes, not one from the initial load.
        backend.clearLog();
        screen.findViewById(R.id.rfl_select_status).performClick();
        // Lays the screen out so the filter's RecyclerView creates its three rows.
        UnitTesting.layout(screen);
        RecyclerView choices = screen.findViewById(R.id.rv_replace_filter);
        awaitRows(choices, 3);
        // The second choice (index 1) is the pending status: the label shows "待换届" and the reload
        // carries replacementStatus=1.
        choices.getChildAt(1).performClick();
        assertEquals("待换届", text(screen, R.id.tv_select_status));
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("/mobile/v1/replacement/listSubUnitReplacementV2.lm").size() == 1;
            }
        });
        assertTrue(backend.requests("/mobile/v1/replacement/listSubUnitReplacementV2.lm").get(0).contains("replacementStatus=1"));
    }
}
