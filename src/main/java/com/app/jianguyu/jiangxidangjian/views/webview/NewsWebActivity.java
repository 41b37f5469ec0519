package com.app.jianguyu.jiangxidangjian.views.webview;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A news page opened from the news lists, search, favourites and shared news: the web page
 * screen under the route those callers use.
 */
@Route(path = "/base/newsWeb", extras = 2)
public class NewsWebActivity extends WebViewActivity {
}
