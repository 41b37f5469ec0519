/*
 * Result screen whose button and back press both open ThoughtReportActivity with extra "type" 2
 * and FLAG_ACTIVITY_NEW_TASK, then finish this screen, so leaving it always leads to that
 * activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;

public class FeelingsResultActivity extends BaseCompatActivity {

    @BindView(R.id.btn_back)
    Button button;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_feelings_result;
    }


    @OnClick(R.id.btn_back)
    void onClick() {
        Intent intent = new Intent(FeelingsResultActivity.this, ThoughtReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Back press repeats the button's navigation instead of the default back behaviour, so both
     * exits act the same.
     */
    @Override
    public void onBackPressedSupport() {
        Intent intent = new Intent(FeelingsResultActivity.this, ThoughtReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }
}
