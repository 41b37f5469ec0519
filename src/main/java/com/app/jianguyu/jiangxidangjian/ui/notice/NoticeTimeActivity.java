/*
 * Lets the user choose a start time and an optional stop time for a notice and returns them as
 * formatted text. initData copies any times passed in onto the two labels. Tapping a start or stop
 * row records which one is being edited in timeSelect and shows a date dialog. Its onSelectDate
 * callback checks the order against the other chosen time before writing the label. The confirm
 * click requires a start time and returns the label texts in a Bundle.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.dialog.SelectDateDialog;
import com.evverio.component.base.BaseActivity;

import java.text.SimpleDateFormat;

/**
 * Description: 选择开始结束的时间
 */
@Route(path = "/base/noticeTimeSetting")
public class NoticeTimeActivity extends BaseActivity implements SelectDateDialog.OnDateSelectListener{
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;

    /**
     * Created lazily and kept for reuse. Both dialogs report to this activity, and timeSelect says
     * which label a callback belongs to.
     */
    private SelectDateDialog selectStartDialog;
    private SelectDateDialog selectStopDialog;
    private int timeSelect;
    /**
     * Epoch milliseconds picked in this screen, 0 until chosen. The incoming text times are not
     * parsed into these, so order checks only cover dates picked here.
     */
    private long startTime;
    private long stopTime;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_notice_time;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if(intent != null){
            // A stop time passed in is applied only when a start time is also present.
            if(!TextUtils.isEmpty(intent.getStringExtra("startTime"))){
                String startTime = intent.getStringExtra("startTime");
                tvStartTime.setText(startTime);

                String stopTime = intent.getStringExtra("stopTime");
                if(!TextUtils.isEmpty(stopTime)){
                    tvStopTime.setText(stopTime);
                }

            }
        }
    }

    @OnClick({R.id.img_back,R.id.img_bar_right,R.id.rl_start_layout,R.id.rl_stop_layout,R.id.iv_start_right,R.id.iv_stop_right})
    void Onclick(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_start_layout:
            case R.id.iv_start_right:
                timeSelect = 0;
                showSelectDateDialog();
                break;
            case R.id.rl_stop_layout:
            case R.id.iv_stop_right:
                timeSelect = 1;
                showSelectDateDialog();
                break;
                case R.id.img_bar_right:
                    if(TextUtils.isEmpty(tvStartTime.getText())){
                        ToastUtils.showToast(this,R.string.please_input_all_tip);
                        return;
                    }

                    Intent backIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("startTime",tvStartTime.getText().toString());
                    // The stop time is optional: when its label is empty, the key is left out of
                    // the bundle.
                    if(!TextUtils.isEmpty(tvStopTime.getText().toString())){
                        bundle.putString("stopTime",tvStopTime.getText().toString());
                    }
                    backIntent.putExtra("bundle",bundle);
                    setResult(Activity.RESULT_OK,backIntent);
                    finish();
                    break;
                default:
                    break;
        }
    }

    private void showSelectDateDialog(){
        if(timeSelect == 0){
            if(selectStartDialog == null){
                selectStartDialog = new SelectDateDialog(this);
                selectStartDialog.setOnDateSelectListener(this);
            }
            selectStartDialog.show();

        }else if(timeSelect == 1){
            if(selectStopDialog == null){
                selectStopDialog = new SelectDateDialog(this);
                selectStopDialog.setOnDateSelectListener(this);
            }
            selectStopDialog.show();
        }
    }

    @Override
    public void onSelectDate(long date) {
        // DateFormat.format accepts the Long as milliseconds since the epoch and uses the device's
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = simpleDateFormat.format(date);

        if(timeSelect == 0){
            // A stop of 0 means none has been picked yet, so any start is accepted; otherwise a
            // start after the stop is refused. Example: with stop 1000 and a new start of 2000,
            // the tip shows and the old start stays.
            if(stopTime > 0 && stopTime < date){
                ToastUtils.showToast(this,R.string.stoptime_or_starttime_tip);
                return;
            }
            this.startTime = date;
            tvStartTime.setText(strDate);

        }else if(timeSelect == 1){
            // Equal times pass. With no start picked, startTime is 0 and any stop is accepted.
            if(date < startTime){
                ToastUtils.showToast(this,R.string.stoptime_or_starttime_tip);
                return;
            }
            stopTime = date;
            tvStopTime.setText(strDate);
        }
    }
}
