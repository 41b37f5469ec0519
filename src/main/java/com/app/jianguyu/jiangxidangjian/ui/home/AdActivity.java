/*
 * Shows a splash ad for three seconds, then opens MainActivity and closes itself. initView picks
 * the image: the cached file ad.jpg in the app's folder on external storage when that file exists
 * and the stored adUrl is non-empty, and a bundled image otherwise. Only the cached ad is
 * clickable, and a click routes to the stored target address. initData starts a Handler countdown
 * that ticks once per second, and both the skip button and the countdown reaching zero go through
 * navigateToMain.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.RouteUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.PrefsUtils;

import java.io.File;

/**
 * 广告Activity
 */

public class AdActivity extends BaseActivity {

    @BindView(R.id.iv_ad_image)
    ImageView ivAdImage;
    @BindView(R.id.tv_left_second)
    TextView tvLeftSecond;
    @BindView(R.id.tv_skip_button)
    TextView tvSkipButton;
    @BindView(R.id.ll_left_zone)
    LinearLayout llLeftZone;

    private int remainingSeconds = 3;
    Handler handler = new Handler();
    /**
     * Example: initData shows 3, then the runnable shows 2, then 1; on its third run the count
     * reaches 0, so it navigates instead of posting itself again, about 3 seconds after initData.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            remainingSeconds --;
            if(remainingSeconds <= 0){
                navigateToMain();
            } else {
                tvLeftSecond.setText("剩余" + remainingSeconds + "秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String sdCardDir = Environment.getExternalStorageDirectory() + "/jiangxidangjian/";
        File path = new File(sdCardDir, "ad.jpg");
        String adUrl = PrefsUtils.getString2(this, "adUrl", "");//广告内容
        final String targetUrl = PrefsUtils.getString2(this, "adTargetUrl", "");//广告跳转地址
        //如果广告为空，显示默认图片
        if(!path.exists() || "".equals(adUrl)){
            Glide.with(this).load(R.mipmap.welcome_second).apply(new RequestOptions().centerCrop()).into(ivAdImage);
            // A file that exists while no adUrl is stored is deleted here, so later launches find
            // no cached image and show the bundled one.
            path.delete();
        }else{
            Glide.with(this).load(path).apply(new RequestOptions().centerCrop()).into(ivAdImage);
            ivAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtils.startMainAndRoute(AdActivity.this, targetUrl);
                }
            });
        }
    }

    @Override
    protected void initData() {
        llLeftZone.setVisibility(View.VISIBLE);
        tvLeftSecond.setText("剩余" + remainingSeconds + "秒");
        handler.postDelayed(r,1000);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending post stops the countdown from calling navigateToMain after the
        // activity is gone, for example after the skip button has already finished it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 跳转到首页
     */
    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void startActivity(Intent intent) {
        // This calls the two-argument overload, so the override does not recurse. Every
        // startActivity(Intent) made on this activity then finishes it and turns off the
        // transition animation.
        startActivity(intent, new Bundle());
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.tv_skip_button)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if(viewId == R.id.tv_skip_button){
            navigateToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_ad;
    }
}
