/*
 * Hosts a vote page in a web view inside AppraisementActivity, with the url supplied through
 * newInstance. initView reads the url argument, keeps the host activity, registers for progress
 * and page calls, and loads the page. invoke reports a finished vote by setting the host's isHpOk
 * flag. When the page asks for another url, invoke opens VoteWebActivity through the
 * /base/simpleVote route.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.party.AppraisementActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.base.BaseFragment;

import org.json.JSONObject;

public class VoteWebFragment extends BaseFragment implements RSWebView.WebProcessListener, RSWebView.ProgressListener{

    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    private AppraisementActivity appraisementActivity;

    private String url;

    /**
     * Creates the fragment with its url argument. initView reads it back from the same "url" key.
     */
    public static VoteWebFragment newInstance(String url){
        VoteWebFragment voteWebFragment = new VoteWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        voteWebFragment.setArguments(bundle);
        return voteWebFragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        url = getArguments().getString("url");
        LogUtils.error("url","url:" + url);

        // This cast means the fragment works only inside AppraisementActivity; any other host
        // throws ClassCastException here.
        appraisementActivity = (AppraisementActivity)getActivity();
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebProcessListener(this);
        rsWebView.loadUrl(url);
    }


    @Override
    public void invoke(String method, JSONObject data, JSONObject responseCallback, String responseData) {
        switch (method)
        {
            case "app.h5.voteOK":
                // Only the host's flag is set here; the host decides what to do with it.
                appraisementActivity.isHpOk = true;
                break;
            case "view.goto":
                try
                {
                    // The title starts empty on each call, so a goto without a title opens the
                    // next screen with an empty title.
                    String title = "";
                    if(data.has("title") && StringUtils2.isNotEmpty(data.getString("title"))) {
                        title = data.getString("title");
                    }

                    if(data.has("url") && StringUtils2.isNotEmpty(data.getString("url")))
                    {
                        // The new url is stored in the field, but the page shown here is not
                        // reloaded. The url goes only to the opened screen.
                        url = data.getString("url");
                        ARouter.getInstance().build("/base/simpleVote").withString("url",url).withString("title",title).navigation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public void onProgress(WebView view, int progress) {
        // Updates are skipped while progressBar is null. The bar hides at exactly 100 and
        // reappears for lower values.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_simple_web;
    }
}
