/*
 * Mirrors the activity lifecycle into AppManager's stack once registered as the application's
 * callbacks: each created activity is pushed and each destroyed one removed, and the other
 * callbacks do nothing.
 */
package com.app.jianguyu.jiangxidangjian.common.interceptor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.jianguyu.jiangxidangjian.common.AppManager;

/**
 * Keeps AppManager's activity stack in step with the activities the app creates and destroys.
 */
public class ActivityLifecycleInterceptor implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added at creation, before the activity is shown, so the stack holds it for its whole
        // life.
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy keeps finished activities off the stack.
        AppManager.getInstance().removeActivity(activity);
    }
}
