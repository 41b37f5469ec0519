/*
 * Exercises the news tab of the main screen against the recorded backend. It covers the channel
 * titles, the first channel's feed rows, a tap that opens the news web page and reports a read,
 * and the video channel's tag pages. setUp leaves each test on the news tab. channels and
 * firstFeed poll the main looper until the pager has four channels and the first feed has three
 * rows, so tests can index children directly. channels is public and static so
 * EditCategoryActivityTest reuses the same wait.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.views.webview.NewsWebActivity;
import com.app.jianguyu.jiangxidangjian.views.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab of the main screen, its channels and feeds, and a news page opened from it
 * (/base/newsWeb).
 */
@RunWith(RobolectricTestRunner.class)
public class RSNewsFragmentTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private MainActivity main;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        FreshApp.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
    }

    /** The news tab's channel pager, once its channels are in. */
    public static ViewPager channels(MainActivity main) {
        final ViewPager pager = main.findViewById(R.id.viewPager);
        // The adapter is set only once channels arrive, so null is checked before the count; the
        // wait ends at exactly four.
        MainLooper.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return pager;
    }

    private RecyclerView firstFeed() {
        final ViewPager pager = channels(main);
        // findViewById on the pager returns the first feed found among its attached pages, and it
        // is polled until that feed has three children.
        MainLooper.idleUntil(() -> pager.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) pager.findViewById(R.id.recyclerView)).getChildCount() == 3);
        return pager.findViewById(R.id.recyclerView);
    }

    @Test
    public void showsTheChannelsAndTheFeedOfTheFirst() {
        RecyclerView feed = firstFeed();
        ViewPager pager = channels(main);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("视频", pager.getAdapter().getPageTitle(2));
        assertEquals("全省基层党建工作推进会在南昌召开",
                ((TextView) feed.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        // The comment count is shown as the number followed by its suffix, so a count of 4 gives
        // this text.
        assertEquals("4评论", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_news_comment)).getText().toString());
        // three pictures make the three-picture row
        assertEquals(View.VISIBLE, feed.getChildAt(2).findViewById(R.id.img_news3).getVisibility());
    }

    @Test
    public void aTapOpensTheNewsPageAndRecordsTheRead() {
        RecyclerView feed = firstFeed();
        // Tapping the second row starts NewsWebActivity; NextScreen.intent returns that started
        // intent so the page can be built from it directly.
        feed.getChildAt(1).performClick();

        Intent next = NextScreen.intent(main);
        assertEquals(NewsWebActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(NewsWebActivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        // The detail url starts at the backend's news/info path and ends with the row's channel
        // and content ids, 671 and 9002.
        assertTrue(url, url.startsWith(backend.url() + "news/info?"));
        assertTrue(url, url.endsWith("&channelid=671&contentid=9002"));
        assertEquals(9002, ((RsNews) next.getParcelableExtra("rsNews")).getId());

        // The read is reported asynchronously; after that request is seen, the row's view count
        // shows 59.
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/recordUserActions.lm").isEmpty());
        assertTrue(backend.requests("/mobile/v1/recordUserActions.lm").get(0).contains("contentId=9002"));
        assertEquals("59浏览", ((TextView) feed.getChildAt(1).findViewById(R.id.tv_news_view_count)).getText().toString());
    }

    @Test
    public void theVideoChannelListsVideosByTag() {
        ViewPager pager = channels(main);
        // Moving to page 2 makes the video channel request its content by tag, and the test waits
        // for that request before reading the page.
        pager.setCurrentItem(2);
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/getVideoContentListByTag.lm").isEmpty());
        // getItem(2) gives the fragment the adapter holds for the video page; its view holds a
        // nested tag pager and a video list.
        final View videoPage = ((RSNewsFragment.CategoryPagerAdapter) pager.getAdapter()).getItem(2).getView();
        final ViewPager tags = videoPage.findViewById(R.id.viewPager);
        assertEquals("微党课", tags.getAdapter().getPageTitle(1));
        final RecyclerView videos = videoPage.findViewById(R.id.recyclerView);
        // Both the item count and attached children are required, since the adapter can report its
        // items before layout attaches rows.
        MainLooper.idleUntil(() -> videos.getAdapter().getItemCount() == 2 && videos.getChildCount() > 0);
        assertEquals("微党课：初心与使命",
                ((TextView) videos.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
    }
}
