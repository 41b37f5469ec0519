/*
 * Fragment version of the simple web page. It loads the URL from its arguments bundle into an
 * RSWebView and mirrors load progress on a progress bar, hiding the bar once loading completes.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.base.BaseFragment;

public class SimpleWebFragment extends BaseFragment  implements RSWebView.ProgressListener {

    private String url;

    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_simple_web;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
         // The fragment must be created with an arguments bundle, since getArguments() returns
         // null without one and this line then throws.
         url = getArguments().getString("url");

        LogUtils.error("url", "url:" + url);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.loadUrl(url);
    }



    @Override
    public void onProgress(WebView view, int progress) {
        // The null check skips updates that arrive after unbind has cleared the views.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
