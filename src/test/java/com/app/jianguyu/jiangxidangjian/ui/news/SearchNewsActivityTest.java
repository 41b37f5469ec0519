/*
 * Covers the news search screen opened from the news tab's search bar. One test checks a title
 * search request and its result row opening the news page. The others check the keyword history
 * kept as a JSON array under newSearchHistory in the jiangxidangjian preferences. openSearch
 * builds a fresh main screen each time, so a second call shows history saved by an earlier screen.
 * search types a keyword, taps confirm and idles the main looper. storedHistory returns the raw
 * stored string, or null when the key is absent.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.views.webview.NewsWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Searching news by title from the news tab's search bar, and the search history it keeps
 * in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        SignedInUser.signIn();
        FreshApp.reset();
    }

    private SearchNewsActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
        main.findViewById(R.id.ll_search).performClick();
        return (SearchNewsActivity) NextScreen.open(main).get();
    }

    /**
     * The history assertions read preferences straight after this call, with only the main looper
     * idled in between.
     */
    private void search(SearchNewsActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.tv_search)).setText(keyword);
        screen.findViewById(R.id.tv_search_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String storedHistory() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE)
                .getString("newSearchHistory", null);
    }

    @Test
    public void findsNewsByTitleAndOpensOne() {
        SearchNewsActivity screen = openSearch();
        search(screen, "党史");
        final RecyclerView results = screen.findViewById(R.id.recyclerView);
        // the loading view comes first, then the rows
        MainLooper.idleUntil(() -> results.getChildCount() > 0 && results.getChildAt(0).findViewById(R.id.tv_news_title) != null);
        // The keyword travels in the title parameter of the search request.
        assertTrue(backend.requests("/mobile/v1/getContentListByTitle.lm").get(0).contains("title=党史"));
        assertEquals("党史学习教育深入开展",
                ((TextView) results.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());

        results.getChildAt(0).performClick();
        Intent next = NextScreen.intent(screen);
        assertEquals(NewsWebActivity.class.getName(), next.getComponent().getClassName());
        // The page gets the result's channel and content ids as int extras; a missing extra would
        // read as the default 0 and fail here.
        assertEquals(675, next.getIntExtra("channelId", 0));
        assertEquals(9201, next.getIntExtra("contentId", 0));
    }

    @Test
    public void historyKeepsTheLatestKeywordsNewestFirstWithoutRepeats() {
        SearchNewsActivity screen = openSearch();
        // Eleven distinct keywords overflow the ten-entry cap, so the first one, 一, is gone and
        // the rest are stored newest first.
        for (String keyword : new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一"}) {
            search(screen, keyword);
        }
        assertEquals("[\"十一\",\"十\",\"九\",\"八\",\"七\",\"六\",\"五\",\"四\",\"三\",\"二\"]", storedHistory());
        // a repeated keyword moves to the top; the list is cut to ten before the old entry goes
        search(screen, "三");
        // Trace: 三 goes on top, giving eleven entries; the cut to ten drops 二 from the end, and
        // removing the older 三 leaves nine.
        assertEquals("[\"三\",\"十一\",\"十\",\"九\",\"八\",\"七\",\"六\",\"五\",\"四\"]", storedHistory());

        // a new search screen shows what was kept
        SearchNewsActivity again = openSearch();
        RecyclerView history = again.findViewById(R.id.recyclerViewHistory);
        // The new screen's history list holds those same nine entries.
        assertEquals(9, history.getAdapter().getItemCount());
    }

    @Test
    public void historyEntriesCanBeRemovedOneByOneOrAllAtOnce() {
        SearchNewsActivity screen = openSearch();
        search(screen, "党建");
        search(screen, "廉政");
        ((EditText) screen.findViewById(R.id.tv_search)).setText("");
        final RecyclerView history = screen.findViewById(R.id.recyclerViewHistory);
        MainLooper.idleUntil(() -> history.getChildCount() == 2);

        // Removing the first row removes 廉政, the newest entry.
        history.getChildAt(0).findViewById(R.id.iv_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[\"党建\"]", storedHistory());

        // Clear-all removes the preference key itself, so contains returns false rather than
        // finding an empty list.
        screen.findViewById(R.id.img_clear_all).performClick();
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE)
                .contains("newSearchHistory"));
    }
}
