/*
 * Checks the study screens against replies canned per endpoint: the seven-day record's streak,
 * total time and bar chart, the ranking page and its branch filter, and the study record a video
 * leaves in shared preferences. The replies are built from the current clock, with day() giving
 * the date keys and DAY the offsets, so the expected streaks hold on any run day. Screens start
 * from a host activity through open() or the route, and the asynchronous loads are awaited through
 * the looper helpers.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 7-day study record, the study record with the learning-time ranking, and a
 * study video whose watching time is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyActivitiesTest {

    /**
     * One day in milliseconds, kept as a long so that now - k * DAY stays in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void sevenDayStudyRecord() {
        UnitTesting.signIn(0, "A0030D");
        long now = System.currentTimeMillis();
        // studied today, yesterday and the day before, then not on day 3
        backend.reply("mobile/v1/getSevenDayLearnMesNew.lm", "{\"STATUS\": true, \"INFO\": \"\", \"totalMinutes\": 126, \"sevenDayLearnMes\": {"
                + "\"" + day(now) + "\": 1500, \"" + day(now - DAY) + "\": 900, \"" + day(now - 2 * DAY) + "\": 300, \""
                + day(now - 5 * DAY) + "\": 600, \"" + day(now - 6 * DAY) + "\": 120}}");
        // as the user centre's "学习记录" opens it
        StudyProgressActivity screen = open(StudyProgressActivity.class);
        assertEquals("学习记录", text(screen, R.id.tv_bar_title));
        // The streak is three days: today, yesterday and the day before all have entries and day 3
        // has none, so the run stops there and days 5 and 6 do not count.
        awaitText(screen, R.id.building_material_count, "3天");
        // 126 minutes shows as 2 hours and 6 minutes.
        assertEquals("2小时6分", text(screen, R.id.tv_browse_news_time));
        BarChart chart = screen.findViewById(R.id.chart_bar);
        // There is one bar for each of the five dates in the reply, and days with no entry get no
        // bar.
        assertEquals(5, chart.getData().getDataSetByIndex(0).getEntryCount());
        // today is the last bar, its label month-day
        assertEquals(day(now).substring(5), chart.getXAxis().getValueFormatter().getFormattedValue(4, chart.getXAxis()));
        // The last bar, index 4, holds today's 1500 from the reply.
        assertEquals(1500f, chart.getData().getDataSetByIndex(0).getEntryForIndex(4).getY(), 0f);
    }

    @Test
    public void studyRecordWithRanking() {
        UnitTesting.signIn(1, "A0031D");
        // sessions at noon today and yesterday
        Calendar noon = Calendar.getInstance();
        // Setting the time to noon keeps the 30-minute and 20-minute sessions inside their own
        // days, so they count as two separate days.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long today = noon.getTimeInMillis();
        // The times value holds one "##start@@end" entry in milliseconds per session, so two
        // sessions on two days give a streak of 2.
        backend.reply("mobile/v1/getSevenDayLearnMes.lm", "{\"STATUS\": true, \"INFO\": \"\", \"totalMinutes\": 126.5, \"sevenDayLearnMes\": {\"times\": \"##"
                + today + "@@" + (today + 30 * 60 * 1000L) + "##" + (today - DAY) + "@@" + (today - DAY + 20 * 60 * 1000L) + "\"}}");
        StudyStatusActivity screen = open(StudyStatusActivity.class);
        final List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        // The two pages are added asynchronously, so the test waits until both exist and the
        // ranking page has its view.
        FreshApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.size() == 2 && pages.get(1).getView() != null;
            }
        });
        View record = pages.get(0).getView();
        awaitText(record, R.id.building_material_count, "2天");
        // 126.5 minutes still shows as 2 hours and 6 minutes, because the half minute is dropped.
        assertEquals("2小时6分", text(record, R.id.tv_browse_news_time));

        final View rank = pages.get(1).getView();
        final RecyclerView list = rank.findViewById(R.id.rv_discover);
        // Four rows are needed so that the fourth, the first one without a medal, is present.
        UnitTesting.awaitRows(list, 4);
        assertEquals("李四", text(list.getChildAt(0), R.id.people_name));
        assertEquals("126.0", text(list.getChildAt(0), R.id.activity_count));
        // medals for the first three, the number from the fourth on
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_rank).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.iv_rank).getVisibility());
        assertEquals("4", text(list.getChildAt(3), R.id.tv_rank));
        // The user's own time and name come from a separate request and may arrive later than the
        // list.
        awaitText(rank, R.id.tv_study_time, "60.0");
        assertEquals("张伟", text(rank, R.id.tv_user_name));
        String asked = backend.requests("/mobile/v1/getLearnTimeRankByUnit.lm").get(0);
        // The first load asks for the whole ranking from index 1, ten rows per page, with no
        // unitId filter.
        assertTrue(asked, asked.contains("state=3") && asked.contains("index=1") && asked.contains("pageSize=10") && !asked.contains("unitId"));

        // the user's own branch
        final Spinner units = rank.findViewById(R.id.spinner_units);
        assertEquals(View.VISIBLE, units.getVisibility());
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return units.getAdapter() != null;
            }
        });
        // Clearing the log makes get(0) below the request sent after the selection instead of the
        // first load.
        backend.clearLog();
        // Item 1 of the spinner is the user's own branch, whose id 1001 must reach both requests.
        units.setSelection(1);
        // the ranking and my own rank are asked for at once, and either may be logged first
        FreshApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("/mobile/v1/getLearnTimeRankByUnit.lm").isEmpty()
                        && !backend.requests("/mobile/v1/getLearnTimeRankOwnId.lm").isEmpty();
            }
        });
        assertTrue(backend.requests("/mobile/v1/getLearnTimeRankByUnit.lm").get(0).contains("unitId=1001"));
        assertTrue(backend.requests("/mobile/v1/getLearnTimeRankOwnId.lm").get(0).contains("unitId=1001"));
    }

    @Test
    public void studyVideoCountsTheTimeShown() {
        UnitTesting.signIn(0, "A0030D");
        final Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/video").withString("url", backend.url() + "video/lesson1.mp4")
                .withString("title", "党章学习第一课").withString("thumbUrl", "").navigation(host);
        // NextScreen.open returns a controller, so the test can drive the video screen's lifecycle
        // itself.
        ActivityController<VideoActivity> video = NextScreen.open(host);
        assertEquals("党章学习第一课", text(video.get(), R.id.tv_bar_title));
        // Pausing is what writes the study record, so the preferences are read only after this
        // call.
        video.pause();
        SharedPreferences studied = RuntimeEnvironment.getApplication().getSharedPreferences("xuexi_10001", Context.MODE_PRIVATE);
        // Each field is a list of "##"-prefixed entries, and here it holds the one watched title.
        assertEquals("##党章学习第一课", studied.getString("StudyContent", ""));
        // The time report has the same "##start@@end" digit form as the times value in
        // studyRecordWithRanking.
        assertTrue(studied.getString("StudyTimeReport", "").matches("##\\d+@@\\d+"));
        assertEquals("##-2", studied.getString("channelIds", ""));
    }

    private static <T extends Activity> T open(Class<T> type) {
        Activity host = UnitTesting.host();
        // The screen is started from a host activity, and Screens.follow returns the activity that
        // was launched.
        host.startActivity(new Intent(host, type));
        return Screens.follow(host);
    }

    private static String day(long time) {
        // Gives the date in local time in the form of the seven-day reply's keys, and substring(5)
        // of it yields the month-day chart label.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
