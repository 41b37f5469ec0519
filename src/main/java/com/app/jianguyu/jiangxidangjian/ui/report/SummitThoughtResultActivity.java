/*
 * Confirmation screen shown after a thought report is submitted. onCreate fills in the result
 * message. The button and back press both open ThoughtReportActivity with extra "type" 1 and
 * FLAG_ACTIVITY_NEW_TASK, then finish this screen, so leaving always leads there.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;

public class SummitThoughtResultActivity extends BaseCompatActivity {

    @BindView(R.id.btn_back)
    Button button;
    @BindView(R.id.tv_release_result)
    TextView tv_release_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The message is set after super.onCreate, so tv_release_result must already be bound when
        // that call returns.
        super.onCreate(savedInstanceState);
        tv_release_result.setText("提交思想汇报成功!");
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_submit_feeling_result;
    }


    @OnClick(R.id.btn_back)
    void onClick() {
        Intent intent = new Intent(SummitThoughtResultActivity.this, ThoughtReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 1 here, while the feelings result screen passes 2 to the same activity.
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Back press repeats the button's navigation, so both exits lead to the same place.
     */
    @Override
    public void onBackPressedSupport() {
        Intent intent = new Intent(SummitThoughtResultActivity.this, ThoughtReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }
}
