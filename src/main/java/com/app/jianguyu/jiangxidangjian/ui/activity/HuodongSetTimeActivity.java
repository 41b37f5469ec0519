/*
 * Activity time-setting screen: the user picks a start time and a stop time through date dialogs,
 * and the screen returns both to its caller. initView restores times passed in as "start_time" and
 * "end_time" extras. Clicks on either row set pickTarget and open that side's dialog, and the
 * shared onSelectDate callback reads pickTarget to decide which side the chosen millis belong to.
 * A new value is accepted only if start stays before stop, and the gap between them is then shown.
 * Confirm returns both strings as the same extras with RESULT_OK.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Context;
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
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.dialog.SelectDateDialog;
import com.evverio.component.base.BaseActivity;

import java.text.SimpleDateFormat;

/**
 * 活动时间界面
 */

public class HuodongSetTimeActivity extends BaseActivity implements SelectDateDialog.OnDateSelectListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.rl_stop_layout)
    RelativeLayout rlStopLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start_layout)
    RelativeLayout rlStartLayout;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.rl_time_long)
    RelativeLayout rlTimeLong;
    @BindView(R.id.iv_start_right)
    ImageView ivStartRight;
    private SelectDateDialog stopDateDialog;
    private SelectDateDialog startDateDialog;
    /**
     * Which dialog is open: 0 for the start time, 1 for the stop time. It must be set before
     * showDateDialog, because onSelectDate relies on it.
     */
    private int pickTarget;
    /**
     * True once a stop time exists, whether restored in initView or chosen; until then a chosen
     * start is accepted without comparison.
     */
    private boolean stopSet;
    private boolean startSet;
    /**
     * Epoch millis kept alongside the "yyyy-MM-dd HH:mm" strings; comparisons use these and
     * equality checks use the strings.
     */
    private long startMillis;
    private long stopMillis;
    private Context context;
    private String startTime;
    private String stopTime;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_huodong_set_time;
    }

    /**
     * Times passed in are shown highlighted, parsed back to millis with the same pattern used when
     * saving, and marked as set, so later picks are validated against them.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = this;
        tvBarTitle.setText(getString(R.string.setting_time_string));
        Intent intent = getIntent();
        String start_time = intent.getStringExtra("start_time");
        String end_time = intent.getStringExtra("end_time");
        if (!TextUtils.isEmpty(start_time)) {//回显数据
            tvStartTime.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvStartTime.setText(start_time);
            startTime = start_time;
            startMillis = StringUtils2.parseToMillis(startTime, "yyyy-MM-dd HH:mm");
            startSet = true;
        }
        if (!TextUtils.isEmpty(end_time)) {
            tvStopTime.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvStopTime.setText(end_time);
            stopTime = end_time;
            stopMillis = StringUtils2.parseToMillis(stopTime, "yyyy-MM-dd HH:mm");
            stopSet = true;
        }
    }

    @OnClick({R.id.img_back, R.id.tv_bar_right, R.id.rl_stop_layout, R.id.rl_start_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_start_layout://开始时间
                pickTarget = 0;
                showDateDialog();
                break;
            case R.id.rl_stop_layout://截止时间
                pickTarget = 1;
                showDateDialog();
                break;
            // Both strings must be non-empty before returning. Otherwise a toast names the missing
            // one and the screen stays open without setting a result.
            case R.id.tv_bar_right:
                // 确定设置
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showToastImmediately(this, R.string.confirm_set_start_time);
                    break;
                } else if (TextUtils.isEmpty(stopTime)) {
                    ToastUtils.showToastImmediately(this, R.string.confirm_set_stop_time);
                    break;
                }
                Intent data = new Intent();
                data.putExtra("start_time", startTime);
                data.putExtra("end_time", stopTime);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * 日期选择弹框
     */
    private void showDateDialog() {
        // Each side gets its own lazily created dialog, reused on later taps; both report to this
        // activity's onSelectDate.
        if (pickTarget == 0) {
            if (startDateDialog == null) {
                startDateDialog = new SelectDateDialog(this);
                startDateDialog.setOnDateSelectListener(this);
            }
            startDateDialog.show();
        } else if (1 == pickTarget) {//截止时间
            if (stopDateDialog == null) {
                stopDateDialog = new SelectDateDialog(this);
                stopDateDialog.setOnDateSelectListener(this);
            }
            stopDateDialog.show();
        }

    }

    /**
     * 获取选中的时间
     * @param millis
     */
    @Override
    public void onSelectDate(long millis) {//毫秒

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (pickTarget == 0) {//开始时间
            // The previous millis and string are saved so that a rejected pick can be rolled back
            // and the earlier valid time remains.
            long oldStartMillis = startMillis;
            String oldStartTime = startTime;
            startMillis = millis;
            startTime = StringUtils2.formatMillis(startMillis, "yyyy-MM-dd HH:mm");
            if (stopSet) {
                // The pick is accepted only if start <= stop and the minute strings differ, which
                // rejects equal minutes. With the stop at 10:00, picking 10:00 is refused, while
                // picking 09:30 is accepted and shows a gap of 1,800,000 ms formatted by
                // DateUtils2.
                if (startMillis <= stopMillis && !startTime.equals(stopTime)) {//开始时间<截止时间
                    setStartTime(startMillis, formatter);
                    long l = stopMillis - startMillis;//时间间隔
                    tvTimeLong.setText(DateUtils2.formatDuration(l));
                } else {
                    startMillis = oldStartMillis;
                    startTime = oldStartTime;
                    ToastUtils.showToastImmediately(context, "开始时间必须早于截止时间");
                }
            } else {
                setStartTime(millis, formatter);
            }


        } else if (1 == pickTarget) {//截止时间
            // Mirrors the start branch: the new stop value is tried first and then reverted with a
            // toast if it does not fall after the start.
            long oldStopMillis = stopMillis;
            String oldStopTime = stopTime;
            stopMillis = millis;
            stopTime = StringUtils2.formatMillis(stopMillis, "yyyy-MM-dd HH:mm");
            // 判断开始时间是否早于截止时间
            if (startSet) {
                if (startMillis <= stopMillis && !stopTime.equals(startTime)) {//开始时间<截止时间
                    setStopTime(stopMillis, formatter);
                    long l = stopMillis - startMillis;//时间间隔
                    tvTimeLong.setText(DateUtils2.formatDuration(l));
                } else {
                    stopMillis = oldStopMillis;
                    stopTime = oldStopTime;
                    ToastUtils.showToastImmediately(context, "截止时间必须晚于开始时间");
                }
            } else {
                setStopTime(millis, formatter);
            }

        }
    }

    /**
     * 设置截止时间
     * @param millis
     * @param formatter
     */
    private void setStopTime(long millis, SimpleDateFormat formatter) {
        // Marks the stop side as set, reformats millis to the minute-level string used by the
        // confirm result, and shows it.
        stopSet = true;
        stopTime = formatter.format(millis);
        tvStopTime.setText(stopTime);
    }

    /**
     * 设置开始时间
     * @param millis
     * @param formatter
     */
    private void setStartTime(long millis, SimpleDateFormat formatter) {
        // Counterpart of setStopTime for the start side; startTime becomes the string that confirm
        // returns as "start_time".
        startSet = true;
        startTime = formatter.format(millis);
        tvStartTime.setText(startTime);
    }
}
