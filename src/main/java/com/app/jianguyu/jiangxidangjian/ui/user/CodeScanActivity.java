/*
 * Hosts a QR-code scanner screen. A capture fragment placed in the container reports each decoded
 * string to the analyze callback, which decides what to do with it. Strings containing "QRuuid"
 * are parsed as JSON, and their uuid goes to the presenter for scan login; the presenter's success
 * or failure callback opens a result screen and closes this one. Other strings pass through
 * ScanDataDecoder and, if the result holds the business-card scheme, go to BusinessCardRouter.
 * Anything else shows a tip and restarts scanning after two seconds, and the tip view and fragment
 * are shared by the callback, the delayed restarts and the click handler.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.user.ScanLoginBean;
import com.app.jianguyu.jiangxidangjian.ui.user.scanlogin.LoginScanContract;
import com.app.jianguyu.jiangxidangjian.ui.user.presenter.ScanLoginPresenter;
import com.app.jianguyu.jiangxidangjian.util.BusinessCardRouter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ScanDataDecoder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.status.StatusView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

/**
 * 实现扫一扫功能
 */
@Route(path = "/base/codeScan")
public class CodeScanActivity extends BaseActivity implements LoginScanContract.ScanLoginView {

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_scan_result_tips)
    TextView tvScanResultTips;

    /**
     * Created in initView; the analyze callback and onClick both call restartScan on it, so they
     * rely on initView having run first.
     */
    private CaptureFragment captureFragment;
    /**
     * Never assigned in this class; it is used only to start scanLogin, whose outcome comes back
     * through scanLoginSuccess or scanLoginFail.
     */
    @Presenter
    ScanLoginPresenter scanLoginPresenter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_code_scan;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        statusView.setBackgroundColor(getResources().getColor(R.color.half_black));
        rlBg.setBackgroundColor(getResources().getColor(R.color.half_black));
        ivBack.setImageResource(R.drawable.ic_back_white);
        tvTitle.setText("扫描二维码");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 设置扫描结果回调
        captureFragment.setAnalyzeCallback(analyzeCallback);

        /**
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // Camera initialization errors passed to this callback are ignored, so nothing is shown to
        // the user for them here.
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {

            }
        });
    }

    /**
     * Built as a field initializer, so it already exists when initView hands it to the fragment.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback analyzeCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {

            // Any exception below, such as a JSON parse error or a null result, falls to the catch
            // and is shown like a failed scan.
            try {
                LogUtils.debug("扫码", "扫描数据: " + result);
                // A plain substring test picks the path: a payload such as {"QRuuid":"..."} takes
                // the login branch, while any text without "QRuuid" goes to the decoder.
                if (result.contains("QRuuid")) {

                    ScanLoginBean bean = JSON.parseObject(result, new TypeReference<ScanLoginBean>() {
                    });
                    String uuid = bean.getQRuuid();
                    // 扫码登录
                    scanLoginPresenter.scanLogin(uuid);

                } else {
                    // The decoder may return null, which the next check treats the same as an
                    // unsupported code.
                    String decodeResult = ScanDataDecoder.decode(result);
                    LogUtils.debug("扫码", "解密后数据: " + decodeResult);
                    if (decodeResult != null && decodeResult.contains("dangjian://bussinessCard")) {
                        BusinessCardRouter.handleScheme(CodeScanActivity.this,decodeResult);
                    } else {
                        tvScanResultTips.setText("暂不支持此类二维码扫描");
                        tvScanResultTips.setVisibility(View.VISIBLE);
                        // After 2000 ms the tip is hidden and restartScan is called, so the user
                        // can scan again without tapping anything.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvScanResultTips.setVisibility(View.GONE);
                                CodeScanActivity.this.captureFragment.restartScan();
                            }
                        }, 2000);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                // Reuses the failure path so a malformed payload shows the retry tip.
                onAnalyzeFailed();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // The text contains 再扫一次, which onClick looks for to allow an early restart by tapping
            // the tip.
            tvScanResultTips.setText("扫描失败:再扫一次!");
            tvScanResultTips.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvScanResultTips.setVisibility(View.GONE);
                    CodeScanActivity.this.captureFragment.restartScan();
                }
            }, 2000);
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_scan_result_tips})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_scan_result_tips:
                /**
                 * 重新启动扫描
                 */
                if (tvScanResultTips.getText().toString().contains("再扫一次")) {
                    tvScanResultTips.setVisibility(View.GONE);
                    CodeScanActivity.this.captureFragment.restartScan();
                }
                break;
        }
    }

    /**
     * Both login outcomes leave the scanner by opening a result screen and finishing this
     * activity.
     */
    @Override
    public void scanLoginSuccess(String msg) {
        startActivity(new Intent(this, QrLoginSuccessActivity.class));
        finish();
    }

    @Override
    public void scanLoginFail(String msg) {
        LogUtils.debug("扫码登录","失败: "+msg);
        startActivity(new Intent(this, QrloginFailActivity.class));
        finish();
    }
}
