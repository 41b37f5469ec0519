/*
 * Tests the community search screen with a signed-in user who is also logged in to IM as 10001.
 * Each test routes from a bare host activity to the search screen and uses Screens.follow to pick
 * up the screen it started. The first test types a keyword, fires the keyboard search action and
 * waits for the sectioned result list. It then reads a few rows and opens a chat from the person
 * row. The second test checks that voice input fills the keyword once the microphone request is
 * granted.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Searching everything lists people, teams, Q&amp;A and documents by section; a person opens a
 * chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCommunityActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * A plain activity built and set up for each test. It only serves as the context that ARouter
     * navigates from and that Screens.follow reads the next screen from.
     */
    private Activity host;

    @Before
    public void signIn() {
        // Reset comes first so that state from an earlier test cannot leak in; the app sign-in and
        // the IM login follow in that order.
        FreshApp.reset();
        SignedInUser.signIn();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "tok-1"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void findsEveryKindAndOpensAChat() {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "李家村党小组");
        // The team has the creator 10001 and one invited member 10002, which is why the team row
        // checked below ends in "(2人)".
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("10002"));

        ARouter.getInstance().build("/base/searchCommunity").navigation(host);
        SearchCommunityActivity search = Screens.follow(host);
        // Measures and lays out the whole window so the search field and the fragment views have
        // real sizes before they are used.
        layout(search);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("李");
        // The search is fired through the editor action, as if the keyboard's search key had been
        // pressed.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The result list lives in the screen's first fragment, not in the activity's own layout,
        // so it is looked up through that fragment's view.
        final RecyclerView results = search.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recyclerView);
        // a title and one row each for people, teams, Q&A and documents
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Eight items are four section titles, each followed by one row. That puts titles
                // at 0, 2, 4 and 6 and the person, team, Q&A and document rows at 1, 3, 5 and 7,
                // which are the positions read below.
                return ((BaseQuickAdapter) results.getAdapter()).getData().size() == 8;
            }
        });
        // Laid out again after the data arrives, because findViewHolderForAdapterPosition only
        // returns holders for rows that have been laid out.
        layout(search);
        assertEquals("联系人", text(results, 0, R.id.tv_title));
        assertEquals("李四", text(results, 1, R.id.tv_user_name));
        assertEquals("李家村党小组(2人)", text(results, 3, R.id.tv_user_name));
        assertEquals("如何按时交纳党费？", text(results, 5, R.id.tv_answer_name));
        assertEquals("党费交纳办法.pdf", text(results, 7, R.id.tv_file_title));

        // Position 1 is the person row; tapping it opens a one-to-one chat whose session id is
        // that person's account.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        CustomP2PMessageActivity chat = Screens.follow(search);
        assertEquals("10002", chat.getSessionId());
    }

    @Test
    public void voiceSearchOpensOnceTheMicrophoneIsGranted() {
        // The recognised speech text is read from this system property. It is cleared in finally
        // so that it cannot reach later tests, even if the wait below fails.
        System.setProperty("speech.text", "党费");
        try {
            ARouter.getInstance().build("/base/searchCommunity").navigation(host);
            SearchCommunityActivity search = Screens.follow(host);
            search.findViewById(R.id.img_voice).performClick();
            // Voice input only proceeds after the permission the screen asked for last has been
            // granted.
            UnitTesting.grantLastRequest(search);
            final EditText keyword = search.findViewById(R.id.et_search);
            MainLooper.idleUntil(() -> "党费".equals(keyword.getText().toString()));
        } finally {
            System.clearProperty("speech.text");
        }
    }

    /**
     * Reads the text of a TextView inside the row at an adapter position. The row must already be
     * laid out, otherwise there is no view holder to read.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Gives the window an exact 480 by 1600 size and lays it out from the origin, so list rows get
     * bound and become reachable by position.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }
}
