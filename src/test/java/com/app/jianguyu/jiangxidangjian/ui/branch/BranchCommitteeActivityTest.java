/*
 * Opens BranchCommitteeActivity from a signed-in host and checks, in order, the committee rows
 * loaded into the list, the term-end notice built from the stubbed remind information, and the
 * reminder dialog that posts a new lead time. It ends by tapping a member row, which should open a
 * one-to-one chat addressed to that member's account. Every time in the stub is derived from the
 * current clock, so the term end is always in the future whenever the test runs.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.chat.CustomP2PMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The branch committee (a member opens a chat) and the term-end reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchCommitteeActivityTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000, a long so that products such as
     * 1095 * DAY (about 9.5 × 10^10) do not overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0030D");
    }

    @Test
    public void committeeAndTermReminder() {
        long now = System.currentTimeMillis();
        // The term ends 60 days from now, so the notice's date is in the future and can be
        // formatted for the check below.
        long end = now + 60 * DAY;
        // The start is 1095 days (three 365-day years) before the end and the reminder 90 days
        // (three 30-day months) before it, matching the 3 years and 3 months the dialog is
        // expected to show.
        backend.reply("mobile/v1/getRemindInformation.lm", "{\"STATUS\": true, \"INFO\": \"\", \"trasitionInfo\": {\"selectedTime\": "
                + (end - 1095 * DAY) + ", \"endTime\": " + end + ", \"remindTime\": " + (end - 90 * DAY) + "}}");
        Activity host = UnitTesting.host();
        host.startActivity(new Intent(host, BranchCommitteeActivity.class));
        final BranchCommitteeActivity screen = Screens.follow(host);
        RecyclerView list = screen.findViewById(R.id.re_branch_committee);
        awaitRows(list, 3);
        assertEquals("张伟", text(list.getChildAt(1), R.id.name));
        assertEquals("组织委员", text(list.getChildAt(2), R.id.post));
        assertEquals("2021-01-01", text(list.getChildAt(1), R.id.time));
        // The notice is shown only after the remind request returns, so its visibility is awaited
        // before its text is read.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.tv_commitee_remind).getVisibility() == View.VISIBLE;
            }
        });
        // The expected date is formatted with the JVM's default time zone, since the format is
        // given none.
        assertEquals("支部委员会于" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)) + "任期届满",
                text(screen, R.id.tv_commitee_remind));

        // the reminder: three months ahead of a three-year term, changed to two
        screen.findViewById(R.id.img_remind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText months = dialog.findViewById(R.id.et_dialog_month);
        assertEquals("3", months.getText().toString());
        assertEquals("本届任期3年", text(dialog.getWindow().getDecorView(), R.id.et_dialog_year));
        months.setText("2");
        dialog.findViewById(R.id.tv_dialog_enter).performClick();
        // Success is visible only through the toast, which appears once the remind request has
        // completed.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设置提醒成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // get(0) is the first logged call; substring checks ignore the order of fields, and the
        // body is passed as the failure message.
        String body = backend.requests("/mobile/v1/remindUnitMembersTransition.lm").get(0);
        assertTrue(body, body.contains("unitId=1001") && body.contains("advanceTime=2"));

        // a member opens a chat with them
        list.getChildAt(2).performClick();
        // Row 2 is the member whose post was checked above; the chat opened for it must be
        // addressed to account 10002.
        CustomP2PMessageActivity chat = Screens.follow(screen);
        assertEquals("10002", chat.getIntent().getStringExtra("account"));
    }
}
