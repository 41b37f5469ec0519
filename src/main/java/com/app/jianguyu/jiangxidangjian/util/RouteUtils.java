/*
 * Routes a URL inside the app. Strings containing "dangjian" are custom links whose host picks a
 * screen, and any other string opens in the simple web page. startMainAndRoute starts MainActivity
 * first and then routes the URL.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;

public class RouteUtils {

    public static void startMainAndRoute(Context context, String url){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        routeUrl(url);
    }

    public static void routeUrl(String url){
        if (url.contains("dangjian")){
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Only the qa_index host is handled; other "dangjian" hosts do nothing. qa_index opens
            // the Q&A community web page at ApiClient.baseUrl plus "qa/index", with autoAddInfo
            // set.
            if (host.equals("qa_index")){
                String qaWebUrl = ApiClient.baseUrl+"qa/index";
                ARouter.getInstance().build("/base/answerWeb").withBoolean("autoAddInfo",true).withString("url", qaWebUrl).withString("title", "问答社区").navigation();
            }
        }else {
            ARouter.getInstance().build("/base/simpleWeb").withString("url", url).navigation();
        }
    }
}
