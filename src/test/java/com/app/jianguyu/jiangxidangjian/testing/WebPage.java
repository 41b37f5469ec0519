package com.app.jianguyu.jiangxidangjian.testing;

import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs no page script: this makes the call an H5 page makes to the app, through the
 * bridge object the page sees (JXRSNative.invoke(target, params, metaData, callbackId)).
 */
public final class WebPage {

    private WebPage() {
    }

    public static void calls(RSWebView web, String target, String params) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(RSWebView.BRIDGE_NAME);
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, target, params, "{}", "");
    }
}
