/*
 * Shows a vote page in a web view, reached through the /base/simpleVote route with url and title
 * extras. initView injects those extras, sets the bar title, registers the activity for page
 * progress and page calls, and loads the url. invoke handles calls from the page: one opens
 * another copy of this screen for a new url, and the other marks the result as OK.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.base.BaseActivity;

import org.json.JSONObject;

@Route(path = "/base/simpleVote")
public class VoteWebActivity extends BaseActivity implements RSWebView.WebProcessListener, RSWebView.ProgressListener{

    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @Autowired
    String title;
    @Autowired
    String url;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection must come first, or title and url are still null when they are used below.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(title);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebProcessListener(this);
        rsWebView.loadUrl(url);

        LogUtils.error("url","url:" + url);
    }


    /**
     * Method names other than the two cases fall through the switch and are ignored.
     */
    @Override
    public void invoke(String method, JSONObject data, JSONObject responseCallback, String responseData) {
        switch (method)
        {
            case "view.goto":
                try
                {
                    // A non-empty title from the page replaces the field and is passed on to the
                    // next screen. Without one, the current title is reused.
                    if(data.has("title") && StringUtils2.isNotEmpty(data.getString("title"))) {
                        title = data.getString("title");
                    }

                    // Navigation happens only for a non-empty url. A title alone changes the field
                    // but not the text already shown in the bar.
                    if(data.has("url") && StringUtils2.isNotEmpty(data.getString("url")))
                    {
                        url = data.getString("url");
                        ARouter.getInstance().build("/base/simpleVote").withString("url",url).withString("title",title).navigation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "app.h5.voteOK":
                // The caller receives RESULT_OK with an empty intent once this activity finishes.
                setResult(RESULT_OK,new Intent());
                break;
        }
    }

    @OnClick(R.id.img_back)
    void onClick(View view){
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public void onProgress(WebView view, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The bar hides at exactly 100 and shows again for any lower value, so a later page
            // load brings it back.
            progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_vote_web;
    }
}
