/*
 * Opens the study channel screen through its ARouter route, as the home grid does, and checks the
 * channel tabs, the article list and the study-time report. A channel screen collects timed spans
 * while it is in the foreground. When it closes, the spans go in a single addLearnTime request,
 * including spans of a video opened from it. open() navigates from a host activity and returns a
 * controller, so tests can pause, resume and finish the screen themselves. StudyTimes reads the
 * logged form back into fields and start/end spans.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.party.PartyAffairsFragment;
import com.app.jianguyu.jiangxidangjian.ui.study.VideoActivity;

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

/**
 * Study by channel, opened as the party-affairs grid opens it (/base/leanEducation), on the
 * channel of the study cell tapped there, and the study time it reports; a study video's
 * watching time is sent with the channel's.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningEducationActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity home;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        home = UnitTesting.host();
    }

    /**
     * NextScreen.open builds the activity that the navigation started, and returns its controller
     * so its lifecycle can be driven step by step.
     */
    private ActivityController<LearningEducationActivity> open(long channelId) {
        ARouter.getInstance().build("/base/leanEducation").withLong("channelId", channelId).navigation(home);
        return NextScreen.open(home);
    }

    @Test
    public void showsTheChannelsAndTheArticlesOfTheChosenOne() {
        final LearningEducationActivity screen = open(31).get();
        final ViewPager pager = screen.findViewById(R.id.viewPager);
        // Channel 31 gives three tabs, and the pager adapter is set only after the channel list
        // arrives, so the wait checks for null first.
        MainLooper.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("理论学习", pager.getAdapter().getPageTitle(0));
        assertEquals("微党课", pager.getAdapter().getPageTitle(1));

        final RecyclerView list = screen.findViewById(R.id.rvContent);
        // Both conditions are needed: getChildAt(0) below requires the list to have been laid out,
        // and not only filled.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_news_title);
        assertEquals("习近平新时代中国特色社会主义思想学习纲要（一）", title.getText().toString());
        // The article list request is made for the channel passed in, 31.
        assertEquals("31", StudyTimes.field(backend.requests("/mobile/v1/studyCustomController/getCustomContentList.lm").get(0), "columnId"));
    }

    @Test
    public void opensOnTheChannelChosenOnThePartyAffairsTab() {
        // Scripts a column list of two channels, 101 and 102, so the grid's study cells map to
        // known ids.
        backend.reply("mobile/v1/listColumn.lm", "{\"STATUS\": true, \"INFO\": 0, \"result\": ["
                + "{\"channelId\": 101, \"channelName\": \"学习强国\", \"funCode\": \"\", \"url\": \"\"},"
                + "{\"channelId\": 102, \"channelName\": \"党章党规\", \"funCode\": \"\", \"url\": \"\"}]}");
        PartyAffairsFragment tab = UnitTesting.openHomeTab();
        final RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The grid gets children only after layout, so layout runs inside each poll until the cell
        // exists.
        MainLooper.idleUntil(() -> {
            UnitTesting.layout(list);
            return list.findViewById(R.id.ll_small1) != null;
        });
        // the second study cell is channel 102
        list.findViewById(R.id.ll_small1).performClick();
        final ViewPager pager = ((LearningEducationActivity) NextScreen.open(tab.getActivity()).get()).findViewById(R.id.viewPager);
        MainLooper.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The screen must open on the second tab, index 1, which is channel 102 in the scripted
        // list.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theTimeSpentInAChannelIsSentWhenTheScreenCloses() throws Exception {
        // before and after bracket the test, so every reported time must fall inside that window.
        long before = System.currentTimeMillis();
        ActivityController<LearningEducationActivity> controller = open(31);
        MainLooper.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        // The sleeps set minimum lengths: 300 ms in the foreground, 400 ms paused and 100 ms after
        // resuming.
        Thread.sleep(300);
        // time in the background is not study time
        controller.pause();
        Thread.sleep(400);
        controller.resume();
        Thread.sleep(100);
        // Finishing the screen is what sends the accumulated times.
        controller.get().finish();
        long after = System.currentTimeMillis();
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/addLearnTime.lm").isEmpty());

        String sent = backend.requests("/mobile/v1/addLearnTime.lm").get(0);
        // Two entries for the same tab, one for each foreground stretch, each with channel -1.
        // Each list starts with "##", and spans() skips the empty piece this leaves.
        assertEquals("##理论学习##理论学习", StudyTimes.field(sent, "titles"));
        assertEquals("##-1##-1", StudyTimes.field(sent, "channels"));
        List<long[]> spans = StudyTimes.spans(StudyTimes.field(sent, "times"));
        assertEquals(2, spans.size());
        // Worked through: span 0 lasts at least 300, the gap between spans is at least 400, so
        // paused time is excluded, and span 1 lasts at least 100.
        assertTrue(spans.get(0)[0] >= before && spans.get(1)[1] <= after);
        assertTrue(spans.get(0)[1] - spans.get(0)[0] >= 300);
        assertTrue(spans.get(1)[0] - spans.get(0)[1] >= 400);
        assertTrue(spans.get(1)[1] - spans.get(1)[0] >= 100);
    }

    @Test
    public void aVideoWatchedFromAChannelIsSentWithTheChannelsTimes() throws Exception {
        // Channel 32 opens on its video tab; the visible page is found by its user-visible hint,
        // and it has three rows.
        ActivityController<LearningEducationActivity> channel = open(32);
        RecyclerView[] videos = new RecyclerView[1];
        MainLooper.idleUntil(() -> {
            for (Fragment page : channel.get().getSupportFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getView() != null) {
                    videos[0] = page.getView().findViewById(R.id.rvContent);
                }
            }
            return videos[0] != null && videos[0].getChildCount() == 3;
        });
        // row 0 is the banner
        videos[0].getChildAt(1).performClick();
        // The video is built from the intent the channel started, and the channel is paused before
        // setup, as the system orders it, so the channel's first span closes before the video's
        // starts.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, NextScreen.intent(channel.get()));
        channel.pause();
        video.setup();
        Thread.sleep(300);
        video.pause().stop().destroy();
        channel.resume();
        // The back button closes the channel screen, which sends the report.
        channel.get().findViewById(R.id.img_back).performClick();
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/addLearnTime.lm").isEmpty());
        String sent = backend.requests("/mobile/v1/addLearnTime.lm").get(0);
        // Three entries: channel, video and channel again, and the video's entry alone has channel
        // -2.
        assertEquals("##微党课##第一讲 不忘初心##微党课", StudyTimes.field(sent, "titles"));
        assertEquals("##-1##-2##-1", StudyTimes.field(sent, "channels"));
        // Span 1 is the video's, open at least the 300 ms slept.
        long[] watched = StudyTimes.spans(StudyTimes.field(sent, "times")).get(1);
        assertTrue(watched[1] - watched[0] >= 300);
    }
}
