/*
 * Robolectric starts the record-saved confirmation the way the new-record screen does, with result
 * true and activity 101. The test checks the success message. Pressing back must finish the screen
 * and start the activity detail marked as coming from releaseResult.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.content.Intent;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "record saved" confirmation; going back opens the activity detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseResultActivityTest {

    @Test
    public void confirmsAndGoesBackToTheActivity() {
        FreshApp.reset();
        // as the new-record screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseResultActivity.class)
                .putExtra("result", true).putExtra("activityID", 101);
        ReleaseResultActivity screen = Robolectric.buildActivity(ReleaseResultActivity.class, intent).setup().get();
        assertEquals("恭喜您！记录成功!", ((TextView) screen.findViewById(R.id.tv_release_result)).getText().toString());

        // After the back button, the screen finishes and the next started activity is read from
        // it.
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
        Intent next = NextScreen.intent(screen);
        // The target is compared by class-name string rather than by class literal.
        assertEquals("com.app.jianguyu.jiangxidangjian.ui.activity.NewActivityDetailActivity", next.getComponent().getClassName());
        // fromType lets the detail screen know it was reached from this confirmation.
        assertEquals("releaseResult", next.getStringExtra("fromType"));
    }
}
