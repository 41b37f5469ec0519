/*
 * Shows a month calendar of sign records, marks the days the server reports as signed, and opens a
 * per-day history screen when a date is tapped. initView reads the isSJSign argument and the host
 * SignManagerActivity's SignInfo, then installs two calendar listeners. On a month change, the
 * month's marks reload through loadSignHistory and the year and month go to the IntPairCallback.
 * On a date selection, SignHistoryFragment is pushed. The skipSelect flag links the two: it is set
 * on each month change so the next selection event is ignored and opens no history page.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfoShuji;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.sign.presenter.IntPairCallback;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SignCalendarFragment extends BaseFragment {

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;

    /**
     * Set only through newInstance; it is a plain field and not part of the arguments Bundle.
     */
    private IntPairCallback monthChangeListener;

    /**
     * Day of month carried across month changes. It starts as today's date and is later replaced
     * by the day read from the label or the last selected day.
     */
    private int day;

    /**
     * Starts true, so the first date selection is ignored; each month change sets it true again.
     */
    private boolean skipSelect = true;
    private SignInfo signInfo;
    private boolean sjSign;


    public static SignCalendarFragment newInstance(boolean isSJSign,IntPairCallback monthChangeListener) {
        Bundle args = new Bundle();
        args.putBoolean("isSJSign",isSJSign);
        SignCalendarFragment fragment = new SignCalendarFragment();
        fragment.setMonthChangeListener(monthChangeListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_sign_calendar;
    }



    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // getArguments must be non-null here, so the fragment has to be made through newInstance.
        sjSign = getArguments().getBoolean("isSJSign");
        this.day = calendar.get(Calendar.DATE);
        // The cast means this fragment works only inside SignManagerActivity.
        signInfo = ((SignManagerActivity)getActivity()).getSignInfo();
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                skipSelect = true;
                if(tvSignDate == null)
                    return;
                String selectDate = tvSignDate.getText().toString();
                // For a label ending in "3月15日", the text between 月 and 日 is "15", which gives day
                // 15.
                if(!TextUtils.isEmpty(selectDate) &&selectDate.contains("日")){
                    // parseDay returns 0 when that slice is not a number, and the 0 then shows in
                    // the label below.
                    day =parseDay(selectDate.substring(selectDate.indexOf("月")+1,selectDate.indexOf("日")));
                }
                if (monthChangeListener != null){
                    monthChangeListener.call(year,month);
                }
                // The kept day is not checked against the new month's length, so day 31 carries
                // over unchanged into a 30-day month.
                tvSignDate.setText(String.format(Locale.getDefault(),"%d年%d月%d日",year,month,day));
                // For SignInfo type 1 the query sends type "1" and the full day as year-month-day
                // without zero padding. Otherwise both are empty, and loadSignHistory builds a
                // whole-month query instead.
                if (signInfo!=null && signInfo.getType()==1){
                    loadSignHistory("1",year+"-"+month+"-"+day,year,month);
                }else{
                    loadSignHistory("","",year,month);
                }

            }
        });

        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(com.evverio.component.view.calendarview.Calendar calendar, boolean isClick) {
                // day is updated before the skip check, so even an ignored selection changes the
                // day used by the next month change.
                day = calendar.getDay();
                if (skipSelect) {
                    skipSelect = false;
                    return;
                }
                // A user id of "0" never opens the history page, but the label below still
                // updates.
                if (!"0".equals(UserSession.getInstance().getUserId())){
                    start(SignHistoryFragment.newInstance(calendar.getYear(),calendar.getMonth(),calendar.getDay(),sjSign));
                }

                tvSignDate.setText(String.format(Locale.getDefault(),"%d年%d月%d日",calendar.getYear(),calendar.getMonth(),day));

            }
        });
    }

    /**
     * Returns 0 for any text that is not an integer, including an empty string, after printing the
     * stack trace.
     */
    private int parseDay(String day){
        int dayInt = 0;
        try {
            dayInt = Integer.parseInt(day);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dayInt;
    }


    private void loadSignHistory(String signType, String signDate, int year, int month) {/*构造查询月的时间格式 yyyy-MM*/
        // Month 3 gives "year-03" and month 11 gives "year-11". When a full signDate is sent,
        // monthTime stays empty.
        String monthTime = TextUtils.isEmpty(signDate)? (year+"-"+ (month > 9 ? month : "0" + month)):"";
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getNormalSignHistory(signType,signDate,monthTime,null), new HttpSubscriber<SignInfoShuji>(getContext(),"result") {
            @Override
            public void onSuccess(SignInfoShuji o) {
                showSignMonths(o);
            }

            // Each returned day string becomes an entry with scheme "1" in the requested year and
            // month. A null list leaves the calendar's current marks as they are.
            public void showSignMonths(SignInfoShuji signUserInfo){
                List<com.evverio.component.view.calendarview.Calendar> displayCalendars = new ArrayList<>();
                if (signUserInfo.getSignMonth()!= null){
                    for (int i = 0; i < signUserInfo.getSignMonth().size();i++){
                        displayCalendars.add(buildCalendarDay(year,month,parseDay(signUserInfo.getSignMonth().get(i)),"1"));
                    }
                    calendarView.setSchemeDate(displayCalendars);
                }

            }
            // Errors are ignored, so whatever marks were set before stay on the calendar.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Builds a calendar-view entry for one day, with type as its scheme value.
     */
    private com.evverio.component.view.calendarview.Calendar buildCalendarDay(int year, int month, int day,String type) {
        com.evverio.component.view.calendarview.Calendar calendar = new com.evverio.component.view.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(type);
        return calendar;
    }


    /**
     * The callback fires only if this is set before a month change; a null listener is skipped.
     */
    public void setMonthChangeListener(IntPairCallback monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }



}
