package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.app.Activity;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unfinished, and nothing opens it: confirming sets an empty OK result and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestObjectActivityTest {

    /** A test that ends on a click leaves ButterKnife's click gate shut for the next test. */
    @After
    public void openTheClickGate() {
        FreshApp.reset();
    }

    @Test
    public void confirmClosesWithAnEmptyResult() {
        FreshApp.reset();
        SuggestObjectActivity screen = Robolectric.setupActivity(SuggestObjectActivity.class);
        screen.findViewById(R.id.rl_select_org).performClick();
        FreshApp.reset();
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
