package com.app.jianguyu.jiangxidangjian.nim.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * Online-state texts of contacts; the app shows none, so it is asked nothing.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
