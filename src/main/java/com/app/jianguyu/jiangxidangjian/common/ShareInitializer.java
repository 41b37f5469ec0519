package com.app.jianguyu.jiangxidangjian.common;

import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;

/**
 * Starts the share service once, from the application.
 */
public class ShareInitializer {

    public static void init(Context context) {
        JShareInterface.init(context);
    }
}
