/*
 * Opens the suggestion screen through its route and checks its title and that the second list row
 * holds the text box. No backend rule is used and nothing is idled: the title and both rows are
 * already there right after the screen opens.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The suggestion page offers a text box to fill in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySuggestionActivityTest {

    @Test
    public void offersASuggestionToFillIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/activitySuggestion").navigation(host);
        ActivitySuggestionActivity screen = (ActivitySuggestionActivity) NextScreen.open(host).get();
        assertEquals("填写意见", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the header and one suggestion
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the header, so the box is looked up in row 1.
        EditText box = ListRows.row(list, 1).findViewById(R.id.et_suggest);
        assertNotNull(box);
    }
}
