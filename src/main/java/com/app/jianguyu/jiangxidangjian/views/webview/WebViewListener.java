/*
 * Callbacks through which both WebView clients report progress, page completion and image-click
 * setup to their host.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

public interface WebViewListener {

    void startProgress();

    void progressChanged(int progress);

    void hindProgressBar();

    void onPageFinished();

    void addImageClickListener();
}
