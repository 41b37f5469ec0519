/*
 * Opens MainActivity on tab index 3 (MOVE_POSITION) for a signed-in user, with the TestBackend
 * rule supplying replies. It waits until the heart count appears, then checks the question and
 * favourite counts, the signature and the name. Finally it clicks the hearts label and expects
 * IntegralActivity to be the next screen started.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.ui.integral.IntegralActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Mine" tab shows my counts and leads to the red hearts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserCenterFragmentTest {

    /**
     * JUnit applies the rule around each test because it is a public field; the counts checked
     * below come from its replies.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsMyCountsAndOpensTheRedHearts() {
        FreshApp.reset();
        SignedInUser.signIn();
        ARouter.getInstance().build("/base/main").withInt(MainActivity.MOVE_POSITION, 3).navigation();
        MainActivity main = FreshApp.started(MainActivity.class);
        TextView hearts = main.findViewById(R.id.tv_heart_count);
        // The counts are filled in after the screen starts, so the looper is idled until the heart
        // count reads 25 before any other field is read; asserting straight away would see views
        // not yet filled.
        MainLooper.idleUntil(() -> "25".equals(hearts.getText().toString()));
        assertEquals("6", ((TextView) main.findViewById(R.id.tv_question_count)).getText().toString());
        assertEquals("8", ((TextView) main.findViewById(R.id.tv_fav_count)).getText().toString());
        assertEquals("一句话承诺：做合格党员", ((TextView) main.findViewById(R.id.tv_signature)).getText().toString());
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        main.findViewById(R.id.tv_heart).performClick();
        // Robolectric only records the intent the click starts, so the target class is read from
        // the shadow's next started activity.
        assertEquals(IntegralActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
