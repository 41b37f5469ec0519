/*
 * Web screen for pages opened from the points mall, with a title label and a back icon. The layout
 * and full-screen mode are chosen from the URL before the base activity is created. The web bridge
 * handles two targets: view.goto opens the linked page in another instance of this screen, and
 * app.score.notifyUserLotteried posts a NamedSelection event.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.NamedSelection;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IntegralWebActivity extends BaseCompatActivity implements RSWebView.WebProcessListener {
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.webView)
    RSWebView webView;
    private boolean redTheme;

    /**
     * Passes url and title as extras that onCreate reads back, and starts the activity for result
     * with request code 3.
     */
    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, IntegralWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    protected boolean changedToolBarColor() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        // The red layout is used only for the two heart pages detected in onCreate; every other
        // page gets the standard layout.
        return redTheme ? R.layout.activity_web_view_red : R.layout.activity_integral_web;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // 这两个页面使用红色全屏布局
        if (url.contains("score/heart-map") || url.contains("score/heart-help")) {
            redTheme = true;
        }
        // redTheme is fixed before super.onCreate runs, and the bound views are used only after
        // it.
        super.onCreate(savedInstanceState);
        webView.setOnWebProcessListener(this);
        tvLabel.setText(title);

        webView.loadUrl(url);
    }

    @Override
    public void invoke(String targetName, JSONObject params, JSONObject metaData, String callbackId) {
        switch (targetName) {
            case "view.goto":
                // Missing url or title keys are caught and logged, so a bad message leaves the
                // screen unchanged.
                try {
                    String url = params.getString("url");
                    String title = params.getString("title");
                    start(this, url, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "app.score.notifyUserLotteried":
                EventBus.getDefault().post(new NamedSelection(true));
                break;
        }
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        // Full screen follows the same URL rule as the red layout.
        return redTheme;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        finish();
    }
}
