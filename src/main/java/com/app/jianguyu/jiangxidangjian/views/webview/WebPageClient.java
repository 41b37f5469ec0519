package com.app.jianguyu.jiangxidangjian.views.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.jianguyu.jiangxidangjian.util.LogUtils;

import org.json.JSONObject;

import java.net.URLDecoder;

public class WebPageClient extends WebViewClient {

    private WebViewActivity activity;
    private WebViewListener listener;
    private Handler handler;

    public WebPageClient(WebViewListener listener, Handler handler) {
        this.listener = listener;
        activity = (WebViewActivity) listener;
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if ((url == null || !activity.isTouchByUser) && !url.contains("jxrs://")) {
            return false;
        }

        // The flag is cleared so that one touch permits only one interception.
        activity.isTouchByUser = false;

        LogUtils.error("UrlLoading", "url:" + url);

        if (url.startsWith("jxrs")) {
            try {

                String data = URLDecoder.decode(url, "UTF-8");
                JSONObject jsonObject = new JSONObject(data.substring(data.indexOf("data=") + 5
                        , data.lastIndexOf("}") + 1));
                LogUtils.error("aa", "data:" + data);

                switch (data.substring(data.indexOf("jxrs://") + 7, data.indexOf("?data"))) {
                    case "commentInputFocus":
                        sendParentIdMessage(jsonObject);
                        break;
                    case "updateNewsInfoIcon":
                        sendCollectionStatusMessage(jsonObject);
                        break;
                    case "operationTopbar":
                        handleTopbarAction(jsonObject);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // True is returned even when parsing failed, so WebView never navigates to a jxrs URL.
            return true;
        }


        // These messages are posted in addition to the handling below; the URL still goes on to
        // the scheme checks and loading.
        if (handler != null) {
            if (url.contains("http://manage.portal.example/page/mobile/anwserApp.html")) {
                handler.sendEmptyMessage(0);
            } else if (view.getUrl().equals("http://dygbjy.12371.cn/kjpd/")) {
                handler.sendEmptyMessage(2);
            } else if (url.contains("heart-help")) {
                Message message = new Message();
                message.what = 8;
                message.obj = "红心介绍";
                handler.sendMessage(message);
            }
        }

        // Links with this video-site prefix open in an external app through a browsable VIEW
        // intent instead of in the WebView.
        if (url.startsWith("http://v.youku.com/")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        // Any other non-http scheme is consumed without loading anything.
        if (!url.startsWith("http")) {
            return true;
        }

        // The page is loaded here by hand after the progress bar starts, so true is returned to
        // stop WebView from loading it a second time.
        listener.startProgress();
        view.loadUrl(url);
        return true;
    }

    /**
     * Posts code 4 with parentId in arg1; a missing parentId or a null handler is caught, so
     * nothing is sent.
     */
    private void sendParentIdMessage(JSONObject jsonObject) {
        try {
            Message message = new Message();
            message.what = 4;
            message.arg1 = jsonObject.getInt("parentId");
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts code 5 with a bundle holding four counters, each set to 0.
     */
    private void sendCollectionStatusMessage(JSONObject jsonObject) {
        try {
            Message message = new Message();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putInt("isCollected", 0);
            bundle.putInt("isSupported", 0);
            bundle.putInt("likeCount", 0);
            bundle.putInt("commentCount", 0);
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A collapse action posts code 6 and any other action posts 7; without an action key the
     * JSONException is caught and nothing is posted.
     */
    private void handleTopbarAction(JSONObject jsonObject) {
        try {
            String action = jsonObject.getString("action");
            if (handler != null) {
                if (action.equals("collapse")) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (url.equals("http://dygbjy.12371.cn/kjpd/")) {
            handler.sendEmptyMessage(1);
        }

        // If progress has already passed the activity's mProgress90 mark, the bar is hidden now;
        // otherwise only mPageFinish is set on the activity.
        if (activity.mProgress90) {
            listener.hindProgressBar();
        } else {
            activity.mPageFinish = true;
        }
        // Without a network the bar is hidden regardless of those flags.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            listener.hindProgressBar();
        }

        listener.addImageClickListener();

        listener.onPageFinished();

        super.onPageFinished(view, url);
        // 注入js隐藏页面中不需要的内容，答题和积分页面不注入
        if (!url.contains("http://manage.portal.example/page/mobile/anwserApp.html") && !url.contains("http://manage.portal.example/page/mobile/scoreApp.html")) {
            // Each branch first defines hideOther with the removals for that page. The two loads
            // below then run it and pass the page's html content, wrapped in head tags, to
            // showSource on a JavaScript interface registered as injectedObject. Answer and score
            // pages skip all of this.
            if (url.equals("http://sjdx.xinhuanet.com/zttyb/HistoryToday"))
                view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('header show-web hide-mobile')[0].remove();}");
            else if (url.contains("dygbjy.12371.cn")) {
                view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('m_title')[0].remove();}");
            } else if (url.equals("http://www.12371.cn/special/zggcdzc/zggcdzcqw/")) {
                view.loadUrl("javascript:function hideOther() {document.getElementById('right_layer').remove();}");
            } else {
                String js = "javascript:function hideOther() {document.getElementsByTagName('header')[0].remove();document.getElementsByClassName('reward')[0].remove();document.getElementsByClassName('content-comment')[0].remove();document.getElementsByClassName('content-btn clearfix')[0].remove();document.getElementById('commentListContainer').remove(); }";
                view.loadUrl(js);
            }
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:window.injectedObject.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        // A non-zero contentId on the activity adds code 3 after every finished page.
        if (activity.contentId != 0) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // 放大倍数变化过大时重设初始缩放
        if (newScale - oldScale > 7) {
            // For a jump from scale 1.0 to 9.0 (a difference of 8, above 7), the initial scale
            // becomes (int)(1.0 / 9.0 * 100) = 11 percent.
            view.setInitialScale((int) (oldScale / newScale * 100));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
