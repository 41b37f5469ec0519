/*
 * Lets the user choose a stop time and returns it to the calling screen. A stop time passed in
 * under the stop_time extra is shown and kept. Tapping the stop row opens a date dialog whose
 * callback, onSelectDate, rejects past times and stores the rest as text. Confirm sends that text
 * back under the same stop_time key with RESULT_OK, or shows a tip and stays open when no time is
 * set.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.dialog.SelectDateDialog;
import com.evverio.component.base.BaseActivity;

import java.text.SimpleDateFormat;

public class TaskSetTimeActivity extends BaseActivity implements SelectDateDialog.OnDateSelectListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_stop_layout)
    RelativeLayout rlStopLayout;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    private SelectDateDialog selectDateDialog;
    /**
     * Formatted stop time. It stays null until one is passed in or picked, and the confirm button
     * refuses to return while it is empty.
     */
    private String stopTime;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText(getString(R.string.setting_time_string));
        //判断是否有传递过来的终止时间
        String timeStop = getIntent().getStringExtra("stop_time");
        if (!TextUtils.isEmpty(timeStop)) {
            tvStopTime.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvStopTime.setText(timeStop);
            stopTime = timeStop;
        }
    }

    @OnClick({R.id.img_back, R.id.rl_stop_layout, R.id.tv_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_stop_layout://选择终止时间
                // The dialog is built and wired to this listener on the first tap, then reused for
                // later taps.
                if (selectDateDialog == null) {
                    selectDateDialog = new SelectDateDialog(TaskSetTimeActivity.this);
                    selectDateDialog.setOnDateSelectListener(this);
                }
                selectDateDialog.show();

                break;
            case R.id.tv_bar_right: //点击了确认 把终止时间带回去
                if (TextUtils.isEmpty(stopTime)) {
                    ToastUtils.showToastImmediately(this, R.string.confirm_set_stop_time);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("stop_time", stopTime);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSelectDate(long millis) {
        // The pattern keeps only minutes, so seconds are dropped from the text even though the
        // past-time check below compares the full millisecond value. Formatting uses the device's
        // default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (millis < System.currentTimeMillis()) {
            ToastUtils.showToast(this, R.string.stoptime_or_starttime_tip);
            return;
        }
        stopTime = dateFormat.format(millis);
        tvStopTime.setTextColor(getResources().getColor(R.color.color_0097ee));
        tvStopTime.setText(stopTime);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_task_set_time;
    }

}
