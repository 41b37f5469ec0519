/*
 * Shows per-branch activity counts, 15 rows a page, filtered by an optional month and by the text
 * in the unit-name box, plus an overall activity total. initView reads credentials from
 * preferences, starts both loads and wires the list, pull-to-refresh, load-more and the month
 * dialog. Both responses are parsed as JSON on the main thread. Their results reach the views
 * through the handler: message 0 pushes allRows to the adapter and message 1 shows activitySum.
 * selectedDate is shared by the picker, the dialog buttons, both requests and the detail screen
 * opened from a row.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityNumBean;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.activity.adapter.ActivityNumAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.base.BaseActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class ActivityNumActivity extends BaseActivity implements PickTimeView.OnTimeSelectedListener{
    /**
     * The last "actotal" from the server. It stays 0 until loaded and is passed to the detail
     * screen.
     */
    private int activitySum;
    private ActivityNumAdapter adapter;
    /**
     * Turns picker times into the year-month string sent as the month filter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private String userPhone;
    private String token;
    private AlertDialog.Builder dialogBuilder;
    private View dialogView;
    private PickTimeView pickTimeView;
    /**
     * Stops the builder from opening a second dialog while one is up. Both buttons reset it.
     */
    private boolean dialogShowing;
    /**
     * Null means no month filter. It is sent as-is to both requests and to the detail screen.
     */
    private String selectedDate;
    private LinearLayout dialogLayout;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.img_bar_right)
    ImageView img_bar_right;
    @BindView(R.id.tv_bar_right)
    TextView tv_bar_right;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_activity_num)
    RecyclerView rv_activity_num;
    @BindView(R.id.tv_activity_sum)
    TextView tv_activity_sum;
    @BindView(R.id.et_unit_name)
    EditText et_unit_name;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private int pageNum=1;//默认第1页开始
    /**
     * Holds only the most recent page as parsed.
     */
    private List<ActivityNumBean> rows = new ArrayList<>();
    /**
     * Holds every page loaded since the last reset. Adapter positions index this list, which the
     * row click relies on.
     */
    private List<ActivityNumBean> allRows = new ArrayList<>();
    /**
     * Created on the activity's thread. Message 0 refreshes the list and message 1 the total. The
     * null checks cover views that have already been unbound.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if(adapter!=null){
                        adapter.setData(allRows);
                    }
                    break;
                case 1:
                    if(tv_activity_sum!=null){
                        tv_activity_sum.setText(activitySum +"");
                    }
                    break;
            }
        }
    };

    @Override
    protected int setLayoutID() {
        return R.layout.activity_num;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before the loads, which read userPhone and token. Missing keys give empty
        // strings.
        loadPreferences();
        tv_bar_title.setText("各支部活动统计");
        img_bar_right.setImageResource(R.drawable.filter);
        img_bar_right.setVisibility(View.VISIBLE);
        // Starts before the adapter exists. The response is delivered asynchronously through the
        // handler, which also checks for a null adapter.
        loadActivityList(true);
        loadTotalCount();
        adapter = new ActivityNumAdapter(this);
        adapter.setOnItemClickListener(new ActivityNumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(ActivityNumActivity.this,ActivityStatisticsActivity.class);
                // position indexes allRows, the same list the adapter was last given.
                intent.putExtra("unit_id",allRows.get(position).getUnit_id());
                intent.putExtra("unit_name",allRows.get(position).getUnit_name());
                intent.putExtra("acNum",allRows.get(position).getTotal());
                intent.putExtra("activitySum",activitySum);
                intent.putExtra("date",selectedDate);
                startActivity(intent);
            }
        });
        rv_activity_num.setLayoutManager(new LinearLayoutManager(this));
        rv_activity_num.setAdapter(adapter);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1. allRows is cleared only when the response
                // arrives.
                loadActivityList(true);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request. onError steps it back so a retry asks
                // for the same page.
                pageNum++;
                loadActivityList(false);
            }
        });

        initDialog();
    }

    private void initDialog(){

        dialogBuilder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (tv_bar_right!=null){

                            // Turns the pending month into the active filter. The label replaces
                            // the filter icon, then both the list and the total reload with it.
                            tv_bar_right.setText(selectedDate);
                            tv_bar_right.setVisibility(View.VISIBLE);
                            img_bar_right.setVisibility(View.GONE);
                            loadActivityList(true);
                            loadTotalCount();
                        }


                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                        dialogShowing = false;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only when a month filter is active does this drop the filter and reload
                        // without it; otherwise cancel just clears the pending month and closes the dialog.
                        selectedDate=null;
                        if(tv_bar_right!=null && tv_bar_right.getVisibility()==View.VISIBLE){
                            loadActivityList(true);
                            loadTotalCount();
                            tv_bar_right.setVisibility(View.GONE);
                            img_bar_right.setVisibility(View.VISIBLE);
                        }



                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                        dialogShowing = false;
                    }
                })
                .setIcon(R.mipmap.ic_launcher);

        // Inflated once without a parent and reused for every dialog.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_select, null);
        // Layout
        dialogLayout = (LinearLayout)dialogView.findViewById(R.id.Main_pvLayout);

        // picker
        pickTimeView = (PickTimeView)dialogView.findViewById(R.id.pickDate);
        pickTimeView.setViewType(1);
        pickTimeView.setMonthOnly(true);
        // The picker reports every change through onTimeSelected.
        pickTimeView.setOnSelectedChangeListener(this);

        dialogBuilder.setView(dialogView);
    }

    // 切换时间段
    @Override
    public void onTimeSelected(PickTimeView pickerView, long time) {
        // The chosen month is stored immediately, but it becomes a loaded filter only when
        // confirmed. Cancelling clears it.
        selectedDate = dateFormat.format(time);
    }

    private void toggleDialog(View content){
        if(!dialogShowing){
            // On the first open with no month, the picker and selectedDate are both set to the
            // current month, so confirming without scrolling still gives a month.
            if(selectedDate == null){
                pickTimeView.setTimeMillis(System.currentTimeMillis());
                selectedDate = dateFormat.format(new Date(System.currentTimeMillis()));
            }

            dialogBuilder.show();
            dialogShowing = true;
        }

        // Hides every child of the dialog's layout and then shows only the requested one.
        for(int i= 0; i< dialogLayout.getChildCount(); i++){
            dialogLayout.getChildAt(i).setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.img_back,R.id.img_bar_right,R.id.tv_bar_right})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
            // The filter icon and the month label both open the same dialog.
            case R.id.tv_bar_right:
                toggleDialog(pickTimeView);
                break;
        }
    }
    @OnTextChanged(R.id.et_unit_name)
    void unitNameChage(){

        loadActivityList(true);
    }
    //获取各支部分页数据
    private void loadActivityList(final boolean reset){
        if(reset){
            pageNum=1;
        }
        // The page size is 15. The month and the current box text are read at call time.
        ApiClient.getInstance().getHttpInterface().getAcTotalV3(userPhone,token,pageNum,15,selectedDate,et_unit_name.getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if(refreshLayout!=null){
                            // Both indicators are stopped because this subscriber serves both
                            // refresh and load-more.
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more undoes the page step. A failed refresh leaves the
                        // page at 1 and keeps the old rows on screen.
                        if (!reset) {
                            pageNum--;
                        }
                        if(refreshLayout!=null){
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }

                    }

                    @Override
                    public void onNext(ResponseBody abResponseBody) {
                        onResponse(abResponseBody);
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleTaggedResponse("getAcTotalV3", ActivityNumActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                try {
                                    org.json.JSONObject json = new org.json.JSONObject(data);
                                    Gson gson = new Gson();
                                    // Reads the "rows" array into beans. A missing key or bad JSON
                                    // lands in the catch below and leaves the list unchanged.
                                    rows = gson.fromJson(json.getJSONArray("rows").toString(),  new TypeToken<List<ActivityNumBean>>(){}.getType());
                                    if(reset){
                                        // Only a reset page decides between the empty view and the
                                        // list. An empty load-more page changes neither.
                                        if(rows==null || rows.size()==0){
                                            tv_no_data.setVisibility(View.VISIBLE);
                                            refreshLayout.setVisibility(View.GONE);
                                        }else{
                                            refreshLayout.setVisibility(View.VISIBLE);
                                            tv_no_data.setVisibility(View.GONE);
                                        }
                                        allRows.clear();
                                    }
                                    allRows.addAll(rows);
                                    // The adapter is given allRows through the handler rather than
                                    // directly.
                                    handler.sendEmptyMessage(0);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                });

    }

    private void loadTotalCount(){
        // 活动总数
        ApiClient.getInstance().getHttpInterface().getAcTotalNumV3(userPhone,token,selectedDate,null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody abResponseBody) {
                        onResponse(abResponseBody);
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleTaggedResponse("getAcTotalNumV3", ActivityNumActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                try {
                                    org.json.JSONObject json = new org.json.JSONObject(data);

                                    activitySum=json.getInt("actotal");
                                    handler.sendEmptyMessage(1);


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }
    private void loadPreferences() {
        SharedPreferences sharedPref = this.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone=sharedPref.getString("userphone","");
        token=sharedPref.getString("token","");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending list and total messages, so none of them runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
