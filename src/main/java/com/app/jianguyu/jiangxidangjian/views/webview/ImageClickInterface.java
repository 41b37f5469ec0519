package com.app.jianguyu.jiangxidangjian.views.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.app.jianguyu.jiangxidangjian.event.Message2;
import com.app.jianguyu.jiangxidangjian.ui.other.BigImageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The page's "injectedObject": a tapped picture opens full size, and the page's html is posted as
 * Message2 for reading aloud.
 */
public class ImageClickInterface {

    private final Context context;

    public ImageClickInterface(Context context) {
        this.context = context;
    }

    /**
     * Pictures that are links are left to the link.
     */
    @JavascriptInterface
    public void imageClick(String src, String hasLink) {
        if (TextUtils.isEmpty(src) || !TextUtils.isEmpty(hasLink)) {
            return;
        }
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("path", src);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void showSource(String html) {
        EventBus.getDefault().post(new Message2(html));
    }
}
