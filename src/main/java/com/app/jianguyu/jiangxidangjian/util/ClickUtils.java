/*
 * Flags a click as fast when it comes within 1000 ms of the previous call from any caller, since
 * one static timestamp is shared.
 */
package com.app.jianguyu.jiangxidangjian.util;

/**
 * 连续点击时间间隔控制
 */
public class ClickUtils {
    /**
     * 最近两次点击的时间差
     */
    private static int CLICK_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isFast = (currentClickTime - lastClickTime) <= CLICK_INTERVAL_MS;
        // The timestamp is stored even when the click was fast, so steady tapping keeps reporting
        // fast.
        lastClickTime = currentClickTime;
        return isFast;
    }
}
