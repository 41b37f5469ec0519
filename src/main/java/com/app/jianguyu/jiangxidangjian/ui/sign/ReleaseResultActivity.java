/*
 * Shows a fixed success message after a record is saved. On back it opens the activity detail
 * route with fromType "releaseResult" and then closes itself. It also reads activityID and
 * activeType from the launching intent.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;

public class ReleaseResultActivity extends BaseCompatActivity {


    @BindView(R.id.tv_release_result)
    TextView tv_release_result;
    @BindView(R.id.btn_back)
    Button button;

    private int activityId;

    private String activeType;

    @Override
    protected int setLayoutID() {

        return R.layout.activity_release_result;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_release_result.setText("恭喜您！记录成功!");
        Intent intent = getIntent();
        // Defaults to 0 when the intent has no activityID extra; activeType is null in that case.
        activityId = intent.getIntExtra("activityID", 0);
        activeType = intent.getStringExtra("activeType");
    }

    @OnClick(R.id.btn_back)
    void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        // Navigation starts before finish, so the detail screen opens while this one closes.
        ARouter.getInstance().build("/base/activityDetail").withString("fromType", "releaseResult").navigation();
        finish();
    }
}
