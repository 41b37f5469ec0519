package com.app.jianguyu.jiangxidangjian.nim.session;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * The app's map for location messages; the chat screens send none, so it is asked nothing.
 */
public class NimDemoLocationProvider implements LocationProvider {
}
