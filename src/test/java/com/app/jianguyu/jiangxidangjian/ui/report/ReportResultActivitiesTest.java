package com.app.jianguyu.jiangxidangjian.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The confirmations after a thought report or study notes are submitted; back leads to the
 * matching page of the reports screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportResultActivitiesTest {

    @Before
    public void fresh() {
        FreshApp.reset();
    }

    /** Starts the screen as the report upload does after a submit, and presses its back button. */
    private static Intent back(Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        if (type == SummitThoughtResultActivity.class) {
            assertEquals("提交思想汇报成功!", ((TextView) screen.findViewById(R.id.tv_release_result)).getText().toString());
        }
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThoughtReportActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A test that ends on a click leaves ButterKnife's click gate shut for the next test. */
    @After
    public void openTheClickGate() {
        FreshApp.reset();
    }

    @Test
    public void thoughtReportSubmitted() {
        assertEquals(1, back(SummitThoughtResultActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void studyNotesSubmitted() {
        assertEquals(2, back(FeelingsResultActivity.class).getIntExtra("type", 0));
    }
}
