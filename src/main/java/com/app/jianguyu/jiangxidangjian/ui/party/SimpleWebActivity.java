/*
 * Full-screen page that loads one URL into an RSWebView under a title bar, with a progress bar
 * following the load. The URL and title arrive as intent extras that ARouter injects at the start
 * of initView. The activity then registers itself as the web view's progress listener, and the
 * back image closes it.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.base.BaseActivity;

@Route(path = "/base/simpleWeb")
public class SimpleWebActivity extends BaseActivity implements RSWebView.ProgressListener {


    @Autowired
    String url;
    /**
     * 标题
     */
    @Autowired
    String title;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_simple_web;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before the fields below are read, because url and title stay null until
        // injection copies the extras.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(title);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.loadUrl(url);

        LogUtils.error("url", "url:" + url);
    }

    @OnClick(R.id.img_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


    @Override
    public void onProgress(WebView view, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // At 100 the bar turns INVISIBLE and keeps its layout space. At 40 it shows 40%, and a
            // later load below 100 makes it visible again.
            progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
