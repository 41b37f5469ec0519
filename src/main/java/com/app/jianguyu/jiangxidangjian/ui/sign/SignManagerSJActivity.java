/*
 * Shows a sign-in screen with a month calendar, the day's sign-in history list and a button that
 * signs in at the device's current location. Route parameters are injected first, and the screen
 * is set up only when the injected signInfo has type 1. Calendar callbacks and the sign button
 * share the year, month and day fields and the flags that steer them. Each date pick, month change
 * and successful sign-in calls requestSignHistory, whose response refills the list and the
 * calendar marks. Signing is a two-step chain: the location presenter reports a position, then the
 * sign presenter submits it and calls back with success, fail or error.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfoShuji;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.LocationContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.LocationPresenter;
import com.app.jianguyu.jiangxidangjian.ui.sign.contract.SignContract;
import com.app.jianguyu.jiangxidangjian.ui.sign.presenter.SignPresenter;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.calendarview.CalendarView;
import com.evverio.component.view.empty.RecyclerEmptyHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/base/signSJManager")
public class SignManagerSJActivity extends BaseActivity implements LocationContract.LocationView, SignContract.SignView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Row adapter taken from SignManagerActivity. It wraps mItemResults, so that list must be
     * changed in place and never replaced.
     */
    private SignManagerActivity.SignAdapter signAdapter;
    @BindView(R.id.rtv_sign)
    TextView rtvSign;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @Autowired
    SignInfo signInfo;
    @Presenter
    LocationPresenter locationPresenter;
    @Presenter
    SignPresenter signPresenter;
    /**
     * Rows shown in recyclerView. Each history response clears and refills this list before
     * notifyDataSetChanged.
     */
    private List<MultiItemResult> mItemResults;
    private RecyclerEmptyHelper emptyView;
    /**
     * Selected month and day of month. The month is one-based (1 to 12), unlike
     * java.util.Calendar.
     */
    private int month, day;
    private int year;
    @BindView(R.id.tv_rest_location)
    TextView tvRestLocation;
    // true: the location is only refreshed; false: the location is used to sign in
    private boolean isOnlyLocation;
    // the date selection fired right after a month change is skipped
    private boolean isFrist = true;
    // the first month change after setup does not request the history again
    private boolean isOneTime = false;
    /**
     * Time in milliseconds of the latest sign-in. signSuc sets it, and so does the last record in
     * a history response. The sign button refuses a new attempt within 60 seconds of it.
     */
    private long lastSignTime = 0;

    public SignInfo getSignInfo() {
        return signInfo;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection must run before the type check, because it is what sets signInfo from the
        // intent.
        ARouter.getInstance().inject(this);
        // For any other type, or a missing extra, none of the listeners, the list or the location
        // request are set up.
        if (signInfo != null && signInfo.getType() == 1) {
            initShuJiManagerView();
        }
    }

    private void initShuJiManagerView() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the displayed month number; for example,
        // 0 becomes 1.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        tvSignDate.setText(year + "年" + month + "月" + day + "日");
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(com.evverio.component.view.calendarview.Calendar calendar, boolean isClick) {
                // onMonthChange sets isFrist, so the selection that follows a month change does
                // not send a second request. Only later picks do.
                if (isFrist) {
                    isFrist = false;
                } else {
                    day = calendar.getDay();
                    tvSignDate.setText(year + "年" + month + "月" + day + "日");
                    // The day key is built without zero padding (month 3, day 5 give a "-3-5"
                    // ending). The month key built inside requestSignHistory is padded.
                    requestSignHistory(year + "-" + month + "-" + day, year, month);
                }
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Re-arms the skip so that the date selection arriving with the new month is
                // ignored.
                isFrist = true;
                SignManagerSJActivity.this.year = year;
                SignManagerSJActivity.this.month = month;
                if (!isOneTime) {
                    // Selects today when the new page is the current month, and the first day
                    // otherwise.
                    if (SignManagerSJActivity.this.year == DateUtils2.currentYear() && SignManagerSJActivity.this.month == DateUtils2.currentMonth()) {
                        SignManagerSJActivity.this.day = DateUtils2.currentDayOfMonth();
                    } else {
                        SignManagerSJActivity.this.day = 1;
                    }
                    tvSignDate.setText(SignManagerSJActivity.this.year + "年" + SignManagerSJActivity.this.month + "月" + SignManagerSJActivity.this.day + "日");
                    // Here year and month are the listener parameters, while day is the field just
                    // set.
                    requestSignHistory(year + "-" + month + "-" + day, year, month);
                }
                // This is cleared on every call, so the skip lasts for exactly one month change.
                isOneTime = false;
            }
        });
        mItemResults = new ArrayList<>();
        signAdapter = new SignManagerActivity.SignAdapter(mItemResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(signAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setFooterText("暂无更多")
                .build();
        // An empty or null address shows as blank text.
        tvLocation.setText(TextUtils.isEmpty(signInfo.getAddress()) ? "" : signInfo.getAddress());
        rtvSign.setText("签到");
        // Fetches the location at startup only to display it. Because isOnlyLocation is true,
        // locationSuc will not sign.
        isOnlyLocation = true;
        locationPresenter.getLocation();
        emptyView.showLoading();
        // Paired with the initial request below. The flag lets the next onMonthChange update the
        // fields and date text without requesting the same history twice.
        isOneTime = true;
        // The initial request uses today's date in yyyy-MM-dd form together with the current year
        // and month.
        requestSignHistory(DateUtils2.formatCurrentDate("yyyy-MM-dd"), year, month);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_new_sj_sign;
    }

    @OnClick({R.id.img_back, R.id.rtv_sign, R.id.tv_rest_location, R.id.tv_sign_date1, R.id.tv_sign_date4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rtv_sign:
                // A null signInfo only produces a toast, and no location is requested.
                if (signInfo != null) {
                    // at most one sign-in per minute
                    if (System.currentTimeMillis() - lastSignTime > 60 * 1000) {
                        // Stays disabled until locationFailure, signSuc, signFail or signError
                        // turns it back on, which blocks repeat taps while a request is pending.
                        rtvSign.setEnabled(false);
                        // Switches locationSuc to the sign path for the position that follows.
                        isOnlyLocation = false;
                        locationPresenter.getLocation();
                    } else {
                        ToastUtils.showToast(SignManagerSJActivity.this, "你刚刚签到过了，请不要频繁签到");
                    }
                } else {
                    ToastUtils.showToast(SignManagerSJActivity.this, "你已经签到过了");
                }
                break;
            case R.id.tv_rest_location:
                // Only refreshes the position; locationSuc then shows a toast instead of signing.
                isOnlyLocation = true;
                locationPresenter.getLocation();
                break;
            case R.id.tv_sign_date1:
                // Opens the other sign-in screen with the same signInfo and isOld set to true.
                ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", signInfo).withBoolean("isOld", true).navigation();
                break;
            case R.id.tv_sign_date4:
                ARouter.getInstance().build("/base/sjSignRule").navigation();
                break;
        }
    }

    /**
     * Parses a day number from the history data and returns 0 for anything Integer.parseInt
     * rejects, null included. For example, "07" gives 7 and "x" gives 0.
     */
    private int strToInt(String str) {
        int i = 0;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public void locationSuc(AMapLocation aMapLocation) {
        // isOnlyLocation decides whether this position is submitted as a sign-in or only confirmed
        // with a toast.
        if (!isOnlyLocation) {
            signPresenter.sign(aMapLocation, true, "1");
        } else {
            if (signInfo != null && signInfo.getType() == 1) {
                ToastUtils.showLongToast(SignManagerSJActivity.this, "定位成功");
            }
        }
    }

    @Override
    public void locationFailure(String errorMsg) {
        // Re-enables the button that the sign path disabled; this has no effect when only
        // refreshing.
        rtvSign.setEnabled(true);
        ToastUtils.showToast(SignManagerSJActivity.this, "定位失败，请重试");
    }

    @Override
    public void signSuc(SignInfo signInfo) {
        // Starts the 60-second guard from now, and the returned result replaces the injected
        // signInfo.
        lastSignTime = System.currentTimeMillis();
        rtvSign.setEnabled(true);
        this.signInfo = signInfo;
        tvLocation.setText(signInfo.getAddress());
        // A signState of 1 means success. Otherwise villageSign selects the message, and only code
        // 3 marks the button as signed; any other villageSign value shows no toast.
        if (signInfo.getSignState() == 1) {
            rtvSign.setText("签到");
            ToastUtils.showToast(SignManagerSJActivity.this, "签到成功");
        } else {
            rtvSign.setText("签到");
            if (signInfo.getVillageSign() == 1) {
                ToastUtils.showToast(SignManagerSJActivity.this, "未设置第一书记打卡地点，请联系党务管理员");
            } else if (signInfo.getVillageSign() == 2) {
                ToastUtils.showToast(SignManagerSJActivity.this, "当前位置定位失败");
            } else if (signInfo.getVillageSign() == 4) {
                ToastUtils.showToast(SignManagerSJActivity.this, "您没有在签到有效范围内");
            } else if (signInfo.getVillageSign() == 3) {
                rtvSign.setText("已签到");
                ToastUtils.showToast(SignManagerSJActivity.this, "签到成功");
            }
        }
        // Refreshes the list for today's date, while the month key comes from the year and month
        // fields, which follow the calendar page on display.
        requestSignHistory(DateUtils2.formatCurrentDate("yyyy-MM-dd"), year, month);
    }

    @Override
    public void signFail() {
        rtvSign.setEnabled(true);
        ToastUtils.showToast(SignManagerSJActivity.this, "超出打卡范围");
    }

    @Override
    public void signError() {
        rtvSign.setEnabled(true);
        ToastUtils.showToast(SignManagerSJActivity.this, "签到失败，请重试");
    }

    /**
     * Loads the sign history for one day (time) and one month (year and month), then renders it
     * into the list and calendar. The month key is zero-padded: month 3 gives "-03" and month 11
     * gives "-11".
     */
    private void requestSignHistory(String time, int year, int month) {
        final String date = year + "-" + (month > 9 ? month : ("0" + month));
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getNormalSignHistory("1", time, date, null), new HttpSubscriber<SignInfoShuji>(this, "result") {
            @Override
            public void onSuccess(SignInfoShuji data) {
                renderSignHistory(data);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request shows the empty state but leaves the earlier rows in
                // mItemResults.
                emptyView.showNoData();
            }

            public void renderSignHistory(SignInfoShuji mHistoryBean) {
                // Old rows are dropped before anything else, so each response fully replaces the
                // list.
                mItemResults.clear();
                if (mHistoryBean == null) {
                    emptyView.showNoData();
                    return;
                }
                // Flags whether the requested day is on or before today, using the same time
                // string the request was sent with.
                mHistoryBean.setToday(DateUtils2.isOnOrBeforeDate(time));
                List<com.evverio.component.view.calendarview.Calendar> schemes = new ArrayList<>();
                // Each signMonth entry is a day number string, turned into a calendar mark with
                // scheme "1" in the requested month. The marks are replaced only when signMonth is
                // present.
                if (mHistoryBean.getSignMonth() != null) {
                    for (int i = 0; i < mHistoryBean.getSignMonth().size(); i++) {
                        schemes.add(getSchemeCalendar(year, month, strToInt(mHistoryBean.getSignMonth().get(i)), "1"));
                    }
                    calendarView.setSchemeDate(schemes);
                }

                // Row order is fixed: one type-4 row per rule location, then one type-5 status
                // row, then type-6 rows for the day's sign records.
                for (SignInfoShuji.RuleLocationBean item : mHistoryBean.getRuleLocation()) {
                    mItemResults.add(new MultiItemResult(4, item.getVillage_name(), ""));
                }
                // The status tag is "1" for a holiday, "2" when the day has no sign records, and
                // "3" when it has some.
                if (mHistoryBean.isIsHoliday()) {
                    mItemResults.add(new MultiItemResult(5, mHistoryBean, "1"));
                } else {
                    if (mHistoryBean.getSignListTheDay() == null || mHistoryBean.getSignListTheDay().size() == 0) {
                        mItemResults.add(new MultiItemResult(5, mHistoryBean, "2"));
                    } else {
                        mItemResults.add(new MultiItemResult(5, mHistoryBean, "3"));
                    }
                }

                if (mHistoryBean.getSignListTheDay() != null && mHistoryBean.getSignListTheDay().size() > 0) {
                    for (int i = 0; i < mHistoryBean.getSignListTheDay().size(); i++) {
                        // The last record gets tag "2" and the rest get "1"; with three records,
                        // for example, the tags are 1, 1, 2.
                        if (i == mHistoryBean.getSignListTheDay().size() - 1) {
                            SignInfoShuji.SignListTheDayBean bean = mHistoryBean.getSignListTheDay().get(i);
                            mItemResults.add(new MultiItemResult(6, bean, "2"));
                            // The last record's creation time feeds lastSignTime, so the
                            // one-minute guard also covers sign-ins loaded from the server.
                            lastSignTime = DateUtils2.parseDateTime(bean.getGmt_create());
                        } else
                            mItemResults.add(new MultiItemResult(6, mHistoryBean.getSignListTheDay().get(i), "1"));
                    }
                }
                signAdapter.notifyDataSetChanged();
                // The "暂无更多" footer appears only when the list is long enough to scroll; otherwise
                // it is removed.
                if (RefreshHelper.canScroll(recyclerView)) {
                    emptyView.showNoMoreFooter();
                } else {
                    emptyView.removeFooter();
                }
            }
        });
    }

    /**
     * Builds a calendar mark for one day and stores value as its scheme.
     */
    private com.evverio.component.view.calendarview.Calendar getSchemeCalendar(int year, int month, int day, String value) {
        com.evverio.component.view.calendarview.Calendar calendar = new com.evverio.component.view.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(value);
        return calendar;
    }
}
