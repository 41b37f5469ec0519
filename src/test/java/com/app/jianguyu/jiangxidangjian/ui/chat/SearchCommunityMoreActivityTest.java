/*
 * Tests the "more Q&A results" screen, which is opened through the router with a section type, an
 * answer type and a keyword. The first test waits for the single Q&A row to load, checks the ask
 * button and checks the request sent to the backend. The second test checks that voice input
 * replaces the keyword once the microphone request is granted.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * All Q&amp;A results for a keyword, with the "ask" button.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCommunityMoreActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        // The app state is reset before signing in so that each test starts from the same user. No
        // IM login is done here.
        FreshApp.reset();
        SignedInUser.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listsQuestionsForTheKeyword() {
        // The answerType extra reaches the backend as type and the key extra as searchKey, as the
        // request check at the end of this test shows.
        ARouter.getInstance().build("/base/searchCommunityMore")
                .withInt("type", 5).withInt("answerType", 1).withString("key", "党费").navigation(host);
        SearchCommunityMoreActivity more = Screens.follow(host);
        final RecyclerView list = more.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The backend returns one question for this keyword, so the wait ends once the
                // adapter holds exactly one item.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1;
            }
        });
        // Measuring with zero specs leaves both sizes unspecified; the layout call then gives the
        // list a 480 by 800 area so its first child exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("如何按时交纳党费？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer_name)).getText().toString());
        assertEquals(View.VISIBLE, more.findViewById(R.id.fl_answer).getVisibility());
        // This is the first recorded request to the Q&A search endpoint, which is the one made
        // when the screen opened.
        String request = backend.requests("/qaSearch/getQASearchList.qa").get(0);
        assertTrue(request.contains("searchKey=党费") && request.contains("type=1"));
    }

    @Test
    public void voiceSearchStartsOnceTheMicrophoneIsGranted() {
        // The recognised text differs from the starting keyword, so the wait below only succeeds
        // once voice input has actually replaced it.
        System.setProperty("speech.text", "入党");
        try {
            ARouter.getInstance().build("/base/searchCommunityMore")
                    .withInt("type", 5).withInt("answerType", 1).withString("key", "党费").navigation(host);
            SearchCommunityMoreActivity more = Screens.follow(host);
            more.findViewById(R.id.img_voice).performClick();
            UnitTesting.grantLastRequest(more);
            final EditText keyword = more.findViewById(R.id.et_search);
            MainLooper.idleUntil(() -> "入党".equals(keyword.getText().toString()));
        } finally {
            System.clearProperty("speech.text");
        }
    }
}
