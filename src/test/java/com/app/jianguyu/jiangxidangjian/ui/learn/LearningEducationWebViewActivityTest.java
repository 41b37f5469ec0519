/*
 * Opens channel 31 in setUp and taps its first article the way a user would, so the article screen
 * starts from the intent the channel built. The tests check the page URL, the collect action, and
 * how the article's reading time is placed between the channel's own spans. The channel controller
 * is kept across each test so its pause and resume can be ordered around the article's lifecycle.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A study article opened from a channel's list (/base/learningEducationWeb), and how its
 * reading time joins the channel's study time.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningEducationWebViewActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Stays open for the whole test; the article is built on top of it.
     */
    private ActivityController<LearningEducationActivity> channel;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        Activity home = UnitTesting.host();
        ARouter.getInstance().build("/base/leanEducation").withLong("channelId", 31).navigation(home);
        channel = NextScreen.open(home);
    }

    /** Taps the first article of the channel, as the user does, and opens what it asked for. */
    private ActivityController<LearningEducationWebViewActivity> openFirstArticle() {
        // The list must exist and be laid out before its first row can be tapped.
        MainLooper.idleUntil(() -> channel.get().findViewById(R.id.rvContent) != null
                && ((RecyclerView) channel.get().findViewById(R.id.rvContent)).getChildCount() > 0);
        ((RecyclerView) channel.get().findViewById(R.id.rvContent)).getChildAt(0).performClick();
        // The started intent is read without launching anything; the channel is paused before the
        // article is built, as the system would do, ending its first span.
        Intent next = NextScreen.intent(channel.get());
        channel.pause();
        return Robolectric.buildActivity(LearningEducationWebViewActivity.class, next).setup();
    }

    @Test
    public void theArticlePageLoadsAndCanBeCollected() {
        LearningEducationWebViewActivity article = openFirstArticle().get();
        RSWebView web = article.findViewById(R.id.rsWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must start with the article id 5001 and the signed-in user's passport;
        // startsWith allows further parameters after them.
        assertTrue(url, url.startsWith(backend.url() + "edu/detail?contentid=5001&passport=passport-10001"));

        // Collecting sends the article id 5001 to insertActivityCollection.
        article.findViewById(R.id.iv_collect).performClick();
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/studyCustomController/insertActivityCollection.lm").isEmpty());
        assertTrue(backend.requests("/mobile/v1/studyCustomController/insertActivityCollection.lm").get(0).contains("5001"));
    }

    @Test
    public void readingTimeIsCountedBetweenTheChannelsTimes() throws Exception {
        // Gives the channel's first span some length before the article opens.
        Thread.sleep(100);
        ActivityController<LearningEducationWebViewActivity> article = openFirstArticle();
        Thread.sleep(300);
        // finish() alone does not run the lifecycle callbacks under Robolectric, so pause, stop
        // and destroy are driven by hand before the channel resumes.
        article.get().finish();
        article.pause().stop().destroy();
        channel.resume();
        // Closing the channel sends all three spans in one request.
        channel.get().finish();
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/addLearnTime.lm").isEmpty());

        String sent = backend.requests("/mobile/v1/addLearnTime.lm").get(0);
        assertEquals("##理论学习##习近平新时代中国特色社会主义思想学习纲要（一）##理论学习", StudyTimes.field(sent, "titles"));
        List<long[]> spans = StudyTimes.spans(StudyTimes.field(sent, "times"));
        assertEquals(3, spans.size());
        // the article's span lies between the channel's two, and lasts as long as it was open
        assertTrue(spans.get(0)[1] <= spans.get(1)[0] && spans.get(1)[1] <= spans.get(2)[0]);
        // The article's span lasts at least the 300 ms it was open.
        assertTrue(spans.get(1)[1] - spans.get(1)[0] >= 300);
    }
}
