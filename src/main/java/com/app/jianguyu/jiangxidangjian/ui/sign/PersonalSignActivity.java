/*
 * Shows one user's normal sign-in history on a month calendar, with a list below it. The selected
 * year, month and day are kept in fields. Picking a day or changing the month builds a
 * year-month-day date and calls requestSignHistory. Its response marks the month's sign-in days on
 * the calendar and rebuilds the list rows for sign locations, the day's status and the day's
 * records. initView sets isOneTime for the first load, so the next month-change callback does not
 * send a second request.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfoShuji;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.calendarview.CalendarView;
import com.evverio.component.view.empty.RecyclerEmptyHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/base/personalSign")
public class PersonalSignActivity extends BaseActivity {


    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Autowired
    boolean isSj;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Autowired
    String userId;
    @Autowired
    String userName;

    /**
     * mItemResults is handed to this adapter at construction; each response clears and refills it
     * before notifyDataSetChanged.
     */
    private SignManagerActivity.SignAdapter signAdapter;
    private List<MultiItemResult> mItemResults;
    private RecyclerEmptyHelper emptyView;

    /**
     * month is 1-based, so January is 1. Together with year it tracks the calendar page shown, and
     * day is the day of month used in the header and the request.
     */
    private int year;
    private int month;
    private int day;
    /**
     * True only between the initial request and the next month-change callback, which then skips
     * its own request and resets the flag.
     */
    private boolean isOneTime = false;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_new_personal_sign;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //组件通信
        ARouter.getInstance().inject(this);
        // userName is available here because the injection call just above filled it from the
        // intent.
        tvBarTitle.setText(userName);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: when MONTH is 2, month becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tvSignDate.setText(String.format(Locale.getDefault(), "%d年%d月%d日", year, month, day));
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(com.evverio.component.view.calendarview.Calendar calendar, boolean isClick) {
                day = calendar.getDay();
                tvSignDate.setText(String.format(Locale.getDefault(), "%d年%d月%d日", year, month, day));
                // The date is not zero-padded: month 3 and day 5 give "…-3-5".
                String date = year + "-" + month + "-" + day;
                requestSignHistory(date, year, month);
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year1, int month1) {
                // The page the calendar moved to is stored, so the day-click listener later uses
                // this year and month.
                year = year1;
                month = month1;
                // On an ordinary page change the day defaults to today in the current month and to
                // the 1st in any other month, and that day is then requested.
                if (!isOneTime) {
                    if (year == DateUtils2.currentYear() && month == DateUtils2.currentMonth()) {
                        day = DateUtils2.currentDayOfMonth();
                    } else {
                        day = 1;
                    }
                    tvSignDate.setText(String.format(Locale.getDefault(), "%d年%d月%d日", year, month, day));
                    String date = year + "-" + month + "-" + day;
                    requestSignHistory(date, year, month);
                }
                // Reset on every call, so only the first month change after initView is skipped.
                isOneTime = false;
            }
        });

        mItemResults = new ArrayList<>();
        signAdapter = new SignManagerActivity.SignAdapter(mItemResults);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(signAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setFooterText("暂无更多")
                .build();
        // The loading state stays until a response replaces it with rows, a footer or the no-data
        // view.
        emptyView.showLoading();
        isOneTime = true;
        // The first request uses a zero-padded yyyy-MM-dd date, unlike the unpadded dates built in
        // the listeners.
        String date = DateUtils2.formatCurrentDate("yyyy-MM-dd");
        requestSignHistory(date, year, month);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @OnClick({R.id.img_back, R.id.img_cal_left, R.id.img_cal_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_cal_left:
                calendarView.showPreviousMonth();
                break;
            case R.id.img_cal_right:
                calendarView.showNextMonth();
                break;
        }
    }

    /**
     * Returns 0 when the text is not an integer, so a bad day value becomes day 0 on the calendar
     * instead of throwing.
     */
    private int strToInt(String str) {
        int in = 0;
        try {
            in = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * 请求签到历史
     *
     * @param date  请求具体某天的数据signHistoryTheDay
     */
    private void requestSignHistory(String date, int requestedYear, int requestedMonth) {
        String type = "1"; // 1 普通签到
        // Pads the month to two digits: month 3 gives "…-03", and month 11 stays "…-11".
        String dateYM = requestedYear + "-" + (requestedMonth > 9 ? requestedMonth : ("0" + requestedMonth));
        // The sign-in data is read under the response's "result" key. An error shows the no-data
        // view and leaves the current rows in the list.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getNormalSignHistory(type, date, dateYM,userId), new HttpSubscriber<SignInfoShuji>(this, "result") {
            @Override
            public void onError(Throwable e) {
                emptyView.showNoData();
            }

            @Override
            public void onSuccess(SignInfoShuji resData) {
                handleSignInfo(resData);
            }

            public void handleSignInfo(SignInfoShuji signInfoShuji) {

                // Cleared first so that each response replaces the previous rows instead of
                // appending to them.
                mItemResults.clear();
                //签到信息
                if (signInfoShuji == null) {
                    emptyView.showNoData();
                } else {
                    signInfoShuji.setToday(DateUtils2.isOnOrBeforeDate(date));
                    //签到时间
                    List<com.evverio.component.view.calendarview.Calendar> schemeCalendarList = new ArrayList<>();
                    // Each getSignMonth entry is a day-of-month string that becomes a mark with
                    // scheme "1" in the requested year and month. When the list is null,
                    // setSchemeDate is not called and the calendar keeps its earlier marks.
                    if (signInfoShuji.getSignMonth() != null) {
                        for (int i = 0; i < signInfoShuji.getSignMonth().size(); i++) {
                            schemeCalendarList.add(getSchemeCalendar(requestedYear, requestedMonth, strToInt(signInfoShuji.getSignMonth().get(i)), "1"));
                        }
                        calendarView.setSchemeDate(schemeCalendarList);
                    }

                    //签到地点
                    for (SignInfoShuji.RuleLocationBean locationBean : signInfoShuji.getRuleLocation()) {
                        // One type-4 row per rule location, carrying only the village name.
                        mItemResults.add(new MultiItemResult(4, locationBean.getVillage_name(), ""));

                    }
                    //签到状态
                    if (signInfoShuji.isIsHoliday()) {
                        // A holiday gets tag "1"; otherwise the tag is "3" when the day has sign
                        // records and "2" when it has none, so exactly one type-5 status row is
                        // added.
                        mItemResults.add(new MultiItemResult(5, signInfoShuji, "1"));
                    } else {
                        if (signInfoShuji.getSignListTheDay() != null && signInfoShuji.getSignListTheDay().size() != 0) {
                            mItemResults.add(new MultiItemResult(5, signInfoShuji, "3"));
                        } else {
                            mItemResults.add(new MultiItemResult(5, signInfoShuji, "2"));
                        }
                    }

                    //签到记录
                    if (signInfoShuji.getSignListTheDay() != null && signInfoShuji.getSignListTheDay().size() > 0) {
                        // One type-6 row per record, with the last tagged "2" and the others "1":
                        // three records give tags 1, 1, 2.
                        for (int i = 0; i < signInfoShuji.getSignListTheDay().size(); i++) {
                            if (i == signInfoShuji.getSignListTheDay().size() - 1) {
                                mItemResults.add(new MultiItemResult(6, signInfoShuji.getSignListTheDay().get(i), "2"));
                            } else {
                                mItemResults.add(new MultiItemResult(6, signInfoShuji.getSignListTheDay().get(i), "1"));
                            }
                        }
                    }

                    signAdapter.notifyDataSetChanged();
                    // The footer state is chosen by inspecting the recycler after notifying, not
                    // by checking mItemResults.
                    if (RefreshHelper.isEmpty(recyclerView)) {
                        emptyView.showNoMoreFooter();
                    } else {
                        emptyView.removeFooter();
                    }
                }
            }
        });
    }

    /**
     * Builds a calendar marker for one day, with type stored as its scheme; requestSignHistory
     * passes "1" for days that have sign-ins.
     */
    private com.evverio.component.view.calendarview.Calendar getSchemeCalendar(int year, int month, int day, String type) {
        com.evverio.component.view.calendarview.Calendar calendar = new com.evverio.component.view.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(type);
        return calendar;
    }
}
