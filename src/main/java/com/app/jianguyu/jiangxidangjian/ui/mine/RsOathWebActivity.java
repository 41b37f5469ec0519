package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.graphics.PixelFormat;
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
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：宣誓网页
 *
 */
@Route(path = "/base/oathWeb")
public class RsOathWebActivity extends BaseActivity implements RSWebView.PageListener, RSWebView.WebProcessListener, RSWebView.ProgressListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @Autowired
    String title, url;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_rs_webview;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //设置窗口像素格式为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Injection must run before title and url are used, or both are still null when the bar
        // title is set and the page is loaded.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(title);
        rsWebView.setOnWebProcessListener(this);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebPageListener(this);
        // Loading comes after the listeners are registered, so the first progress and page events
        // reach this activity.
        rsWebView.loadUrl(url);
    }

    @OnClick(R.id.img_back)
    public void onBack(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void invoke(String action, JSONObject params, JSONObject callback, String callbackId) throws JSONException {
        // Any other action is ignored.
        if ("view.goto".equals(action)) {
            // getString throws JSONException when the key is absent, so a message without a title
            // ends here before any navigation.
            params.getString("title");
            String url = params.getString("url");
            if (url.startsWith("native://")) {
                // The query must hold unitId, unitName, unitDesc and unitImgPath; any missing key
                // throws JSONException before navigation. The page keys map to differently named
                // extras, for example unitDesc becomes unitContent.
                JSONObject param = params.getJSONObject("query");
                ARouter.getInstance().build("/base/unitStatus")
                        .withString("unitId", param.getString("unitId"))
                        .withString("unit_name", param.getString("unitName"))
                        .withString("unitContent", param.getString("unitDesc"))
                        .withString("unitImages", param.getString("unitImgPath"))
                        .navigation();
            }
        }
    }

    @Override
    public void onProgress(WebView webView, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // A value of 40 shows the bar, and 100 hides it; INVISIBLE keeps the bar's layout
            // space, so the page does not shift.
            progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public void onPageStart(WebView view, String url) {

    }

    @Override
    protected void onDestroy() {
        if (rsWebView != null) {
            rsWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        // The check is case-sensitive and matches "http:" and "https:". Other schemes get no
        // audio script.
        if(url.startsWith("http:") || url.startsWith("https:")){
            // Loading a javascript: URL runs the script in the page that is already shown, rather
            // than navigating away from it.
            rsWebView.loadUrl(getPlayAudioJS());
            rsWebView.callJsMethod("app.news.rdscAudioPlay","");
        }
    }

    /**
     * The script is built as a javascript: URL. The length check means a page with no audio
     * element runs without error and plays nothing.
     */
    public static String getPlayAudioJS(){
        return "javascript: var audio = document.getElementsByTagName('audio'); " +
                "if(audio.length){ audio[0].play();}" ;
    }
}
