/*
 * Shows the screen for a failed QR login and lets the user either leave or scan again. Back and
 * cancel both just finish the activity. Re-scan opens the code scanning route through ARouter and
 * then finishes this screen so it is not left beneath the scanner.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;

public class QrloginFailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_scan_fail_tips)
    TextView tvScanFailTips;
    @BindView(R.id.tv_re_scan)
    TextView tvReScan;
    @BindView(R.id.tv_cancel_scan)
    TextView tvCancelScan;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_qrlogin_fail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("江西党建云");
        tvConfirm.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_scan, R.id.tv_re_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Falls through, so cancel behaves exactly like back.
            case R.id.tv_cancel_scan:
                this.finish();
                break;
            case R.id.tv_re_scan:
                ARouter.getInstance().build("/base/codeScan").navigation();
                QrloginFailActivity.this.finish();
                break;
        }
    }
}
