/*
 * Opens the suggestion list through the party-affairs route with a chosen postType and checks its
 * two pages. Each page is a fragment whose isMine argument marks it as the user's own or the
 * organisation's. list() finds a page by that argument and lays out its rows. The tests reset the
 * click gate before each click and read the next started intent to check which screen a tap opens.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The user's own suggestions and, for leaders, their organisation's, with the reply icon
 * that only leaders get; a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestListActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private SuggestListActivity open(int postType) {
        FreshApp.reset();
        SignedInUser.signIn();
        // postType 1 gives the leader view with the page switch and reply icons, and 0 gives
        // neither.
        UnitTesting.put("postType", postType);
        // as the party-affairs grid opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/suggest").withInt("position", 0).navigation(host);
        return Screens.follow(host);
    }

    private static RecyclerView list(SuggestListActivity screen, int page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Page 0 is the fragment with isMine true, and any other page number matches the
            // organisation's fragment.
            if (fragment.getArguments().getBoolean("isMine") == (page == 0)) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                // The layout pass gives the rows as children, and because list() runs inside each
                // poll below, every check sees fresh rows.
                UnitTesting.layout(list);
                return list;
            }
        }
        // The test fails with a message instead of a null list when no fragment matches.
        throw new AssertionError("no page " + page);
    }

    @Test
    public void listsMineAndTheOrganisationsAndOpensOne() {
        final SuggestListActivity screen = open(1);
        // The page switch is shown for postType 1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rll_select).getVisibility());
        // Both pages load asynchronously: one row of the user's own and two of the organisation's.
        MainLooper.idleUntil(() -> list(screen, 0).getAdapter().getItemCount() == 1 && list(screen, 1).getAdapter().getItemCount() == 2);
        RecyclerView mine = list(screen, 0);
        // The user's own suggestions get no reply icon, even when the user is a leader.
        assertEquals(View.GONE, mine.getChildAt(0).findViewById(R.id.img_reply).getVisibility());

        FreshApp.reset();
        // This click switches to the organisation's page.
        screen.findViewById(R.id.ll_suggest_list).performClick();
        RecyclerView org = list(screen, 1);
        assertEquals(View.VISIBLE, org.getChildAt(0).findViewById(R.id.img_reply).getVisibility());
        FreshApp.reset();
        // The reply icon opens the reply screen with that row's suggestion, 5002.
        org.getChildAt(0).findViewById(R.id.img_reply).performClick();
        Intent reply = NextScreen.intent(screen);
        assertEquals(SuggestReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("5002", reply.<SuggestBean>getParcelableExtra("suggest").getSuggessId());

        FreshApp.reset();
        // Tapping the rest of a row opens its detail with suggestion 5003.
        org.getChildAt(1).performClick();
        Intent detail = NextScreen.intent(screen);
        assertEquals(SuggestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5003", detail.<SuggestBean>getParcelableExtra("suggest").getSuggessId());
    }

    @Test
    public void onlyLeadersGetTheReplyIcon() {
        final SuggestListActivity screen = open(0);
        // Without leader rights the page switch is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rll_select).getVisibility());
        MainLooper.idleUntil(() -> list(screen, 1).getAdapter().getItemCount() == 2);
        // The organisation's rows also lack the reply icon for a non-leader.
        assertEquals(View.GONE, list(screen, 1).getChildAt(0).findViewById(R.id.img_reply).getVisibility());
    }
}
