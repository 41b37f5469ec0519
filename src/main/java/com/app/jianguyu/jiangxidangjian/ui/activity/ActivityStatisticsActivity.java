/*
 * Shows activity statistics for one unit: two totals in the header labels and a tabbed pager with
 * an all-activities tab plus one tab per activity tag fetched from the server. Startup reads the
 * unit, month and starting totals from the launching Intent and the phone and token from shared
 * preferences, then requests the tag list; its arrival is posted to the handler, which builds the
 * pager. The filter icon or the month label opens a month picker dialog; confirming rebuilds the
 * pager and refetches totals for the picked month, while cancelling an active filter clears the
 * month and does the same. yearMonth is the shared state that every fragment and request reads.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityTagBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentStatePagerAdapter;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered as the picker's listener in initDialog, so each picker change lands in
 * onTimeSelected.
 */
public class ActivityStatisticsActivity extends BaseActivity implements PickTimeView.OnTimeSelectedListener {

    @BindView(R.id.tabStrip)
    DachshundTabLayout mTabStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tv_unit_name)
    TextView tv_unit_name;
    @BindView(R.id.tv_activity_num)
    TextView tv_activity_num;
    @BindView(R.id.tv_activity_sum)
    TextView tv_activity_sum;

    /**
     * Read from shared preferences by loadUserInfo, defaulting to empty strings, and sent with
     * both requests.
     */
    private String userPhone,token;
    /**
     * Selected month as four-digit year, dash and two-digit month, or null for no month filter;
     * passed to each tab fragment and to the totals request.
     */
    private String yearMonth;
    private String unitId;
    private String unitName;

    /**
     * Totals shown in the header: first taken from Intent extras, later replaced by the totals
     * response.
     */
    private int unitActivityNum;
    private int activitySum;

    /**
     * Activity tags from the server; tab i (counting from 1) maps to tags.get(i - 1). Replaced as
     * a whole when the tag response is parsed.
     */
    private List<ActivityTagBean> tags = new ArrayList<>();

    @BindView(R.id.img_bar_right)
    ImageView iv_filter;
    @BindView(R.id.tv_bar_right)
    TextView tv_filter_time;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    /**
     * Built once and shown again on each filter click, with dialogView reused across shows.
     */
    private AlertDialog.Builder dialogBuilder;
    private View dialogView;

    private PickTimeView pickTimeView;
    private LinearLayout pickContainer;

    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Set when the dialog is shown and cleared by either button, so repeated filter clicks don't
     * stack a second dialog.
     */
    private boolean dialogShowing;

    /**
     * Message 0 follows a parsed tag list and builds the pager only when the list is non-empty;
     * message 1 follows parsed totals and copies both counts into the header labels.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if(tags != null && tags.size() > 0){
                        setupViewPager();
                    }
                    break;
                case 1:
                    tv_activity_sum.setText(""+activitySum);
                    tv_activity_num.setText(""+unitActivityNum);
                    break;
            }
        };
    };

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: the tag request below needs unitId from the Intent and the phone and
        // token from preferences, so both loads run first. Totals are not fetched here; the Intent
        // values stand until the filter changes.
        loadIntentData();

        loadUserInfo();

        loadActivityTypes();

        // Builds the picker that the filter click handlers rely on.
        initDialog();

    }

    /**
     * Replaces the pager adapter so that new fragments pick up the current yearMonth and unitId;
     * runs when tags arrive and after each filter change.
     */
    private void setupViewPager(){
        // One extra slot for the leading all-activities tab: with 3 tags there are 4 titles, and
        // tab 2 shows tags.get(1).
        String[] titles = new String[tags.size()+1];
        titles[0] = "全部";
        for (int i = 1; i < tags.size()+1; i++) {
            titles[i] = tags.get(i-1).getName();
        }
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles){
            @Override
            public Fragment getItem(int position) {
                // Arguments are read when each page is created, so a changed yearMonth reaches the
                // tabs only through a new adapter.
                NewOrganizeLifeFragment fragment = new NewOrganizeLifeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                if(position == 0){
                    bundle.putBoolean("isAllActivity", true);
                }else {
                    bundle.putInt("tagId", tags.get(position - 1).getId());
                }
                bundle.putString("yearMonth",yearMonth);
                bundle.putString("unitId", unitId);
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        mTabStrip.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabStrip.setChildMargin(DensityUtils.dp2px(this,20));
    }

    private void initDialog() {
        dialogBuilder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // tv_filter_time is null once the bindings are cleared, and then no reload
                        // happens.
                        if(tv_filter_time != null){
                            // yearMonth already holds the picked month, because showFilterDialog
                            // seeds it and onTimeSelected updates it on every change.
                            tv_filter_time.setText(yearMonth);
                            tv_filter_time.setVisibility(View.VISIBLE);
                            iv_filter.setVisibility(View.GONE);

                            //请求数据
                            setupViewPager();
                            loadAcTotal();
                        }
                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                        dialogShowing = false;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Acts only while a month filter is showing; cancelling with no filter
                        // active leaves the list as it is.
                        if(tv_filter_time != null && tv_filter_time.getVisibility() == View.VISIBLE){
                            //查询全部
                            yearMonth = null;
                            setupViewPager();
                            loadAcTotal();
                            tv_filter_time.setVisibility(View.GONE);
                            iv_filter.setVisibility(View.VISIBLE);
                        }
                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                        dialogShowing = false;
                    }
                })
                .setIcon(R.mipmap.ic_launcher);

        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_select,null);
        pickContainer = (LinearLayout) dialogView.findViewById(R.id.Main_pvLayout);
        pickTimeView = (PickTimeView) dialogView.findViewById(R.id.pickDate);
        //选择时间方式
        pickTimeView.setViewType(1);
        pickTimeView.setOptionEnabled(true);
        pickTimeView.setOnSelectedChangeListener(this);

        dialogBuilder.setView(dialogView);
    }

    @Override
    public void onTimeSelected(PickTimeView pickerView, long milliseconds) {
        // Runs on every picker change, so yearMonth follows the wheel before any button is
        // pressed.
        yearMonth = monthFormat.format(milliseconds);
    }

    /**
     * view is the picker to reveal inside pickContainer; its siblings are hidden so that only it
     * shows.
     */
    private void showFilterDialog(View view){
        if(!dialogShowing) {
            // With no filter, the picker starts at the current time and yearMonth becomes the
            // current month, so confirming without moving the wheel still filters by that month.
            if(yearMonth == null){
                pickTimeView.setTimeMillis(System.currentTimeMillis());
                yearMonth = monthFormat.format(new Date(System.currentTimeMillis()));
            }else {
                // Parses the stored month back to millis for the picker; if parsing fails, the
                // exception is printed and the picker keeps its previous position.
                try {
                    long time = StringUtils.dateToMillis(yearMonth, "yyyy-MM");
                    pickTimeView.setTimeMillis(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialogBuilder.show();
            dialogShowing = true;
        }
        //隐藏其他选择器
        for (int i = 0; i < pickContainer.getChildCount(); i++) {
            pickContainer.getChildAt(i).setVisibility(View.GONE);
        }
        //显示出自己
        view.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.img_back, R.id.img_bar_right, R.id.tv_bar_right})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
            case R.id.tv_bar_right:
                showFilterDialog(pickTimeView);
                break;
        }
    }

    /**
     * Fetches the two totals for unitId and yearMonth (null means no month filter) on the io
     * scheduler and handles the response on the main thread.
     */
    private void loadAcTotal() {
        LogUtils.error("getAcTotalNumV3","date:"+yearMonth);
        ApiClient.getInstance().getHttpInterface().getAcTotalNumV3(userPhone,token,yearMonth,unitId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody){
                        ResponseHandler.handleTaggedResponse("getAcTotalNumV3",ActivityStatisticsActivity.this, responseBody, new ResponseHandler.Callback() {
                            @Override
                            public void success(String info) {
                                try {
                                    // Expects the integers actotal and unitAcTotal; a missing key
                                    // throws, the exception is caught and message 1 is not sent,
                                    // so the labels stay unchanged.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(info);

                                    activitySum = jsonObject.getInt("actotal");
                                    unitActivityNum = jsonObject.getInt("unitAcTotal");

                                    handler.sendEmptyMessage(1);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Fetches the unit's tag list; on success, tags is replaced from the typeList array and
     * message 0 is posted to build the pager.
     */
    private void loadActivityTypes() {
        ApiClient.getInstance().getHttpInterface().getActivityTypeTag(userPhone,token,unitId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody){
                        ResponseHandler.handleTaggedResponse("getActivityTypeTag",ActivityStatisticsActivity.this, responseBody, new ResponseHandler.Callback() {
                            @Override
                            public void success(String info) {
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(info);

                                    Gson gson = new Gson();
                                    // The anonymous TypeToken carries the element type
                                    // List<ActivityTagBean>, which erasure would otherwise lose.
                                    tags = gson.fromJson(jsonObject.getJSONArray("typeList").toString(),new TypeToken<List<ActivityTagBean>>(){}.getType());
                                    handler.sendEmptyMessage(0);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });

    }

    private void loadIntentData() {
       // Sets the title and shows the filter icon by default; a month from the Intent swaps the
       // icon for the month label below.
       tv_bar_title.setText("各支部活动统计");
       iv_filter.setImageResource(R.drawable.filter);
       iv_filter.setVisibility(View.VISIBLE);
       
        Intent intent = getIntent();

        // A non-empty date extra opens the screen already filtered by that month.
        yearMonth = intent.getStringExtra("date");
        if(StringUtils.isNotEmpty(yearMonth)){
            tv_filter_time.setText(yearMonth);
            tv_filter_time.setVisibility(View.VISIBLE);
            iv_filter.setVisibility(View.GONE);
        }

        unitId = intent.getStringExtra("unit_id");
        unitName = intent.getStringExtra("unit_name");
        tv_unit_name.setText(unitName);

        // Missing count extras default to 0.
        unitActivityNum = intent.getIntExtra("acNum",0);
        tv_activity_num.setText(""+unitActivityNum);

        activitySum = intent.getIntExtra("activitySum",0);
        tv_activity_sum.setText(""+activitySum);


    }

    private void loadUserInfo() {
        // Both values default to empty strings when nothing is stored.
        SharedPreferences sp = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone = sp.getString("userphone","");
        token = sp.getString("token","");
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_statistics;
    }
}
