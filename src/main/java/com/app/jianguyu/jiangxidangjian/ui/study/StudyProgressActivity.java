/*
 * Shows the user's study record: avatar, total browse time, a streak of consecutive study days and
 * a bar chart of study time per day. initView starts the request for the per-day data, sets the
 * title, loads the avatar and styles the chart. When data arrives, handleLearnData sorts the days
 * newest first, counts the streak, fills the text views and passes labels and values to
 * showBarChart, which draws them oldest first. Values are treated as seconds and shown as whole
 * minutes. daysSince turns a year-month-day key into a count of days before now, and both the sort
 * and the streak depend on it.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserManager;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StudyProgressActivity extends BaseActivity {

    @BindView(R.id.tv_browse_news_time)
    TextView tv_browse_news_time;
    @BindView(R.id.icon_user_portrait)
    CircleImageView imageView;
    @BindView(R.id.building_material_count)
    TextView tv_series_days;
    @BindView(R.id.chart_bar)
    BarChart chart_bar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_study_progress;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        loadSevenDayLearn();

        tvBarTitle.setText("学习记录");
        StringUtils2.loadAvatar(this, imageView);
        setupChart();
    }

    @OnClick({R.id.img_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default: {
            }
        }
    }

    private void loadSevenDayLearn() {
        subscribeOn(ApiClient.getInstance().getHttpInterface()
                        .getSevenDayLearnMesNew(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken()),
                new HttpSubscriber<Map<String, Long>>(this, "sevenDayLearnMes") {
                    @Override
                    public void onSuccess(final Map<String, Long> data) {
                        handleLearnData(data);
                    }

                    public void handleLearnData(Map<String, Long> sevenDayLearnMes) {
                        final List<String> labels = new ArrayList<>(7);
                        final List<Integer> data = new ArrayList<>(7);
                        // The entries are copied into a list so they can be sorted by date, since
                        // the map's own order is not used.
                        List<Map.Entry<String, Long>> entries = new ArrayList<>(sevenDayLearnMes.entrySet());
                        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
                            @Override
                            public int compare(Map.Entry<String, Long> entry1, Map.Entry<String, Long> entry2) {
                                // Ascending days-since puts today first; a key that cannot be
                                // parsed gives -1 and sorts ahead of today.
                                return daysSince(entry1.getKey()) - daysSince(entry2.getKey());
                            }
                        });
                        int index = 0;
                        int continuousDays = 0;
                        // The streak counts while the i-th entry is exactly i days old. For
                        // example, entries 0, 1, 2 and 4 days old match at indices 0 to 2, giving
                        // a streak of 3, and the 4-day entry at index 3 does not match. If there
                        // is no entry for today, or an unparsable key sits at the front and shifts
                        // every index, the streak stays 0.
                        for (Map.Entry<String, Long> entry : entries) {
                            labels.add(entry.getKey());
                            data.add(entry.getValue().intValue());
                            int daysSince = daysSince(entry.getKey());
                            if (daysSince == index) {
                                continuousDays = daysSince + 1;
                            }

                            index++;
                        }
                        // Shown as the day count followed by 天.
                        tv_series_days.setText(String.format(Locale.getDefault(), "%d天", continuousDays));

                        long totalSeconds = getLong("totalMinutes");
                        tv_browse_news_time.setText(DateUtils2.formatMinutesDuration(totalSeconds));
                        showBarChart(labels, data);
                    }

                    // Errors are ignored, so the views and chart stay as initView left them.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Sets the axis and legend styling once; the data and the x-axis formatter come later from
     * showBarChart.
     */
    private void setupChart() {
        chart_bar.setDrawBarShadow(false);
        chart_bar.setDrawValueAboveBar(false);
        chart_bar.getDescription().setEnabled(false);

        chart_bar.setMaxVisibleValueCount(1440);

        // scaling can now only be done on x- and y-axis separately
        chart_bar.setPinchZoom(false);
        chart_bar.setDrawGridBackground(false);
        chart_bar.setDragEnabled(false);
        chart_bar.setScaleEnabled(false);

        XAxis xAxis = chart_bar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis axisLeft = chart_bar.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setLabelCount(5, false);
        axisLeft.setGridLineWidth(1f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        // Caps the left axis at 1800 seconds (30 minutes) so small values share a fixed scale;
        // showBarChart removes the cap once any bar reaches 1200.
        axisLeft.setAxisMaximum(1800f);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                // Axis labels are whole minutes: 1800 shows as 30 and 90 as 1.
                return "" + (int) (value / 60);
            }
        });
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGridColor(Color.parseColor("#f9f9f9"));

        chart_bar.getAxisRight().setEnabled(false);

        Legend l = chart_bar.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);

        // The legend is styled above but hidden here.
        l.setEnabled(false);
    }

    /**
     * The input lists are newest first, and bars are laid out from x = 0 as oldest. With three
     * days, x 0 gets the last input (oldest) and x 2 gets the first (today).
     */
    private void showBarChart(final List<String> labels, List<Integer> data) {
        // labels in reversed order, matching the bar entries
        final List<String> dataset = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();
        int j = 0;
        for (int i = labels.size() - 1; i >= 0; i--, j++) {
            int element = data.get(i);
            values.add(new BarEntry(j, element));
            // A bar of 1200 seconds or more switches the axis to an automatic maximum, and nothing
            // here sets the 1800 cap again for later calls.
            if (element >= 1200) {
                chart_bar.getAxisLeft().resetAxisMaximum();
            }
            dataset.add(labels.get(i));
        }

        chart_bar.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is the bar's index into the reversed labels; a year-month-day key is
                // shown as month-day, and a key with fewer than three dash-separated parts throws
                // here.
                String[] label = dataset.get((int) value).split("-");
                return label[1] + "-" + label[2];
            }
        });

        BarDataSet set1;

        if (chart_bar != null) {
            set1 = new BarDataSet(values, "学习时间");
            set1.setColors(new int[]{Color.parseColor("#50a3ff")});
            set1.setHighLightColor(Color.parseColor("#499BF7"));
            set1.setHighLightAlpha(255);

            // Value labels show whole minutes; for example, 150 seconds reads as 2分钟.
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return (int)(value/60) + "分钟";
                }
            });
            set1.setValueTextColor(Color.parseColor("#666666"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData dataAll = new BarData(dataSets);
            dataAll.setBarWidth(.6f);
            dataAll.setValueTextSize(10f);
            // One x label per day, so every bar gets its date.
            chart_bar.getXAxis().setLabelCount(labels.size());
            // Overrides the false set in setupChart, so value labels sit above the bars.
            chart_bar.setDrawValueAboveBar(true);
            chart_bar.setData(dataAll);
            chart_bar.invalidate();
        }
    }

    /**
     * Returns the whole days between a year-month-day string and now, truncated, so the same day
     * gives 0 and yesterday gives 1. Missing fields or non-numeric parts make it -1.
     */
    public static int daysSince(String day) {
        long days;
        try {
            String[] dayFields = day.split("-");
            Calendar now = Calendar.getInstance();


            Calendar then = Calendar.getInstance();
            then.set(Calendar.YEAR, Integer.parseInt(dayFields[0]));
            then.set(Calendar.MONTH, Integer.parseInt(dayFields[1]) - 1);
            then.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayFields[2]));
            // Only milliseconds are cleared; hour, minute and second stay those of now, so the
            // difference is whole days plus under a second.
            then.set(Calendar.MILLISECOND, 0);
            days = (now.getTimeInMillis() - then.getTimeInMillis()) / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
            days = -1;
        }
        return (int) days;
    }
}
