/*
 * Sets up a WebView with JavaScript, DOM storage and wide-viewport layout, registers a Bridge for
 * calls from the page, and relays client callbacks to three optional listeners. Every constructor
 * runs init, so the settings and bridge are the same however the view is created. Strings from the
 * page are parsed into JSON in Bridge before they reach the process listener. Calls into the page
 * go through callJsMethod as a javascript: url. Full-screen video goes to a FullScreenVideoHelper
 * and only works when the view's context is an Activity.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's WebView for its H5 pages, with a two-way bridge. The page calls the app through the
 * object named BRIDGE_NAME: invoke(target, paramsJson, metaDataJson, callbackId), which reaches the
 * WebProcessListener on the bridge thread. The app calls the page through callJsMethod, which runs
 * JXRSApi.invoke(method, data) in it. Page loads, progress and full-screen video are handled too.
 */
public class RSWebView extends WebView {

    public static final String BRIDGE_NAME = "JXRSNative";

    /**
     * Calls from the page, and the chance to take over a url before the page navigates to it.
     */
    public interface WebProcessListener {
        void invoke(String targetName, JSONObject params, JSONObject metaData, String callbackId) throws JSONException;

        boolean onIntercept(String url);
    }

    public interface ProgressListener {
        void onProgress(WebView webView, int progress);
    }

    public interface PageListener {
        void onPageStart(WebView view, String url);

        void onPageFinish(WebView view, String url);
    }

    // The same listeners under the names some pages use.
    public interface OnWebProcessListener extends WebProcessListener {
    }

    public interface OnWebProgressListener extends ProgressListener {
    }

    public interface OnWebPageListener extends PageListener {
    }

    private WebProcessListener processListener;
    private ProgressListener progressListener;
    private PageListener pageListener;
    private final FullScreenVideoHelper fullScreenHelper = new FullScreenVideoHelper();

    public RSWebView(Context context) {
        super(context);
        init();
    }

    public RSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Added in init, before any load, because an interface added with addJavascriptInterface
        // only appears to pages loaded afterwards.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, or when it returns false, the WebView loads the url itself;
                // true means the listener has taken the navigation.
                return processListener != null && processListener.onIntercept(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageListener != null) {
                    pageListener.onPageStart(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageListener != null) {
                    pageListener.onPageFinish(view, url);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressListener != null) {
                    progressListener.onProgress(view, newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // If the context is not an Activity or the helper declines, onCustomViewHidden
                // tells the WebView to drop the video view instead of leaving it waiting.
                if (!(getContext() instanceof Activity)
                        || !fullScreenHelper.enterFullScreen(RSWebView.this, (Activity) getContext(), view)) {
                    callback.onCustomViewHidden();
                }
            }

            @Override
            public void onHideCustomView() {
                // Without an Activity, onShowCustomView entered nothing, so there is nothing to
                // leave.
                if (getContext() instanceof Activity) {
                    fullScreenHelper.exitFullScreen((Activity) getContext());
                }
            }
        });
    }

    /**
     * Takes the base type, so both interface names are accepted. Each setter replaces the previous
     * listener.
     */
    public void setOnWebProcessListener(WebProcessListener listener) {
        this.processListener = listener;
    }

    public void setOnWebProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setOnWebPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Runs JXRSApi.invoke(method, data) in the page.
     */
    public void callJsMethod(String method, String data) {
        // Like other WebView calls, this must run on the UI thread. Nothing the page function
        // returns comes back here.
        loadUrl("javascript:JXRSApi.invoke('" + method + "','" + data + "')");
    }

    /**
     * The listener must move any UI work to the main thread itself.
     */
    private class Bridge {
        @JavascriptInterface
        public void invoke(String targetName, String params, String metaData, String callbackId) {
            if (processListener == null) {
                return;
            }
            try {
                // Empty params become an empty object, so the listener always gets params. Empty
                // metaData becomes null, which the listener must handle.
                processListener.invoke(targetName, TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params),
                        TextUtils.isEmpty(metaData) ? null : new JSONObject(metaData), callbackId);
            } catch (JSONException e) {
                // On malformed JSON the call is logged and dropped, and the page gets no callback.
                e.printStackTrace();
            }
        }
    }
}
