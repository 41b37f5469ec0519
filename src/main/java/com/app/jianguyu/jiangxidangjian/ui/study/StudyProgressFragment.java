/*
 * Shows the user's study record: a total study time, a seven-day bar chart and a count of
 * consecutive study days ending today. onCreateView binds the views, reads phone and token from
 * shared preferences, requests the seven-day data with them and draws the portrait. The network
 * callback stores the server's total minutes and a raw session string in fields, then posts
 * message 1 to the handler. On that message the handler formats the total, parses the sessions
 * into per-day milliseconds, builds the week list and the streak, and fills the text views and the
 * chart.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.study.StudyMessageBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.ChartView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class StudyProgressFragment extends Fragment {
    @BindView(R.id.tv_browse_news_time) TextView tv_browse_news_time;
    @BindView(R.id.icon_user_portrait) ImageView imageView;
    @BindView(R.id.building_material_count)TextView tv_series_days;
    @BindView(R.id.chartView) ChartView chartView;
    /**
     * Total in milliseconds. refreshTimeText replaces it with the server total.
     */
    private Long totalStudyMillis = 0L;
    private String token;
    private String userPhone;
    /**
     * Total study time in minutes as sent by the server; refreshTimeText converts it to
     * milliseconds.
     */
    private double totalMinutes;

    private Unbinder unbinder;
    private StudyMessageBean studyMessage;
    /**
     * Raw session string from the server, set just before message 1 is posted and parsed by
     * parseStudyTime.
     */
    private String studyTime;
    private String logTag = "StudyProgressActivity";
    /**
     * Number of consecutive days with at least one whole minute, counted back from today; reset to
     * zero on each message before it is recounted.
     */
    private int seriesDays = 0;
    /**
     * These four lists are parallel, indexed by session: entry i of each comes from the same
     * start/end pair.
     */
    private List<Long> startTimes = new ArrayList<>();
    private List<Long> endTimes = new ArrayList<>();
    private List<String> startDates = new ArrayList<>();
    private List<String> endDates = new ArrayList<>();
    /**
     * Maps a yyyy-MM-dd start date to the summed session length; the values are milliseconds, not
     * minutes.
     */
    private Map<String, Long> dailyMinutes = new HashMap<>();
    /**
     * Seven entries each, oldest day first and today last; weekMinutes is what the chart receives.
     */
    private List<String> weekDates = new ArrayList<>();
    private List <Integer> weekMinutes = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_progress,container, false);
        unbinder = ButterKnife.bind(this, view);
        // Binding comes first because the loaders write to bound views, and preferences must be
        // read before the request, which sends the phone and token.
        loadUserPrefs();
        loadSevenDayData();
        loadPortrait();
        return view;
    }



    private void refreshTimeText() {
        // Example: 1505 minutes is 90,300,000 ms, giving 1 day, 1 hour (3,900,000 ms left) and 5
        // minutes, shown as 1天1小时5分; 45 minutes shows only 45分. Fractional minutes are truncated
        // by the long cast and the divisions.
        totalStudyMillis = (long) (totalMinutes * 60 * 1000);
        long days = totalStudyMillis / (1000 * 60 * 60 * 24);
        long hours = (totalStudyMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (totalStudyMillis % (1000 * 60 * 60)) / (1000 * 60);
        String timeString;
        if (days != 0) {
            timeString = days + "天" + hours + "小时" + minutes + "分";
        } else if (hours != 0) {
            timeString = hours + "小时" + minutes + "分";
        } else {
            timeString = minutes + "分";
        }
        // The binding nulls this view on unbind, so a late message after destroy sets no text.
        if (tv_browse_news_time != null) {
            tv_browse_news_time.setText(timeString);
        }
    }


    private void loadPortrait() {
        Bitmap bitmap = StringUtils2.getPortraitBitmap(getActivity());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; message 1 is posted only
     * after a successful seven-day response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshTimeText();
                // Clearing every list and the streak first keeps a repeated message from counting
                // sessions or days twice.
                startTimes.clear();
                endTimes.clear();
                startDates.clear();
                endDates.clear();
                dailyMinutes.clear();
                weekDates.clear();
                weekMinutes.clear();
                seriesDays = 0;
                LogUtils.debug(logTag, "studyTimeFromServer:" + studyTime);
                parseStudyTime(studyTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar sevenDaysAgo = Calendar.getInstance();
                sevenDaysAgo.setTime(new Date());
                // Starts one day before the window because the loop advances the day before
                // formatting; Calendar's lenient set rolls across month and year boundaries.
                sevenDaysAgo.set(Calendar.DATE, sevenDaysAgo.get(Calendar.DATE) - 7);
                if (AppConfig.isDebug && dailyMinutes != null) {
                    Log.e(logTag, "studyShowList:" + dailyMinutes.size());
                    for(Map.Entry<String, Long> entry : dailyMinutes.entrySet()) {
                        Log.e(logTag, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    }
                }
                // Produces today minus six days through today. Days absent from the map get 0;
                // present ones are truncated to whole minutes, so 1,800,000 ms gives 30 and
                // anything under 60,000 ms gives 0.
                for (int i = 0; i < 7; i++) {
                    sevenDaysAgo.set(Calendar.DATE, sevenDaysAgo.get(Calendar.DATE) + 1);
                    String date = format.format(sevenDaysAgo.getTime());
                    weekDates.add(date);
                    if (dailyMinutes.containsKey(date)) {
                        weekMinutes.add((int)(dailyMinutes.get(date) / 60000));
                        LogUtils.debug(logTag, "i:" + i + weekMinutes.get(i));
                    } else {
                        weekMinutes.add(0);
                    }
                }
                // Counts non-zero days backwards from today and stops at the first zero. Example:
                // [0, 5, 0, 12, 30, 9, 8] gives 4; if today is 0 the streak is 0.
                for (int i = 6; i >= 0; i--) {
                    if (weekMinutes.get(i) != 0) {
                        seriesDays++;
                    } else {
                        break;
                    }
                }
                // tv_series_days and chartView are nulled together on unbind, so this one check
                // guards both.
                if (tv_series_days != null) {
                    tv_series_days.setText(seriesDays + "天");
                    chartView.setValues(weekMinutes);
                }
            }
        }
    };

    private void parseStudyTime(String timeStamps) {
        String[] times = timeStamps.split("##");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (times != null && times.length > 1) {
            for (int i = 1; i < times.length; i++) {
                String[] timeInfo = times[i].split("@@");
                if (timeInfo.length > 1) {
                    startTimes.add(Long.parseLong(times[i].split("@@")[0]));
                    // Dates are formatted in the device's default time zone, so the day a session
                    // falls on depends on that zone.
                    startDates.add(format.format(Long.parseLong(times[i].split("@@")[0])));
                    endTimes.add(Long.parseLong(times[i].split("@@")[1]));
                    endDates.add(format.format(Long.parseLong(times[i].split("@@")[1])));
                }
            }
        }
        // Only start dates are used, so a session that runs past midnight is credited wholly to
        // the day it began.
        accumulateDaily(startDates);
    }

    /**
     * Relies on the lists being parallel: index i of dates must match index i of startTimes and
     * endTimes. Example: two sessions on one day lasting 600,000 and 1,200,000 ms sum to 1,800,000
     * ms.
     */
    private void accumulateDaily(List<String> dates) {

        for (int i = 0; i < dates.size(); ++i) {
            String currentDate = dates.get(i);
            if (dailyMinutes.containsKey(currentDate)) {
                dailyMinutes.put(currentDate, sumMillis(endTimes.get(i) - startTimes.get(i),
                        dailyMinutes.get(currentDate)));
            } else {
                dailyMinutes.put(currentDate, endTimes.get(i) - startTimes.get(i));
            }
        }
    }

    private long sumMillis(long newMillis, long oldMillis) {
        return newMillis + oldMillis;
    }

    /**
     * Missing keys fall back to empty strings, which are then sent with the request as they are.
     */
    private void loadUserPrefs() {
        SharedPreferences preferences = getActivity().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone = preferences.getString("userphone", "");
        token = preferences.getString("token", "");
    }


    /**
     * The request runs on the io scheduler and callbacks on the main thread; onError and
     * onCompleted do nothing, so a failed request leaves the views unchanged.
     */
    private void loadSevenDayData() {
        ApiClient.getInstance().getHttpInterface().getSevenDayLearnMes(userPhone, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override public void onCompleted() { }

                    @Override public void onError(Throwable e) { }

                    @Override public void onNext(Object responseBody) {
                        handleResponse((ResponseBody) responseBody);
                    }

                    public void handleResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(getActivity(), response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String responseBody) {
                                try {
                                    Gson gson = new Gson();
                                    org.json.JSONObject jsonBody = new org.json.JSONObject(responseBody);
                                    // getDouble throws JSONException if the key is missing or not
                                    // a number, and then nothing is posted.
                                    totalMinutes = jsonBody.getDouble("totalMinutes");
                                    studyMessage = gson.fromJson(jsonBody.getJSONObject("sevenDayLearnMes").toString(),
                                            StudyMessageBean.class);
                                    // A null bean skips the post, leaving totalMinutes updated but
                                    // not displayed; otherwise all list work happens in the
                                    // handler.
                                    if (studyMessage != null) {
                                        studyTime = studyMessage.getTimes();
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which the null checks in refreshTimeText and the
        // handler rely on.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
