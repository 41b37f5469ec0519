/*
 * Hides the soft keyboard for whichever view currently has focus in an activity.
 */
package com.netease.nim.uikit.common.util.sys;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 窗口相关的工具类
 */

public class WindowUtil {

    public static void hideInputMethod(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Without a focused view there is no window token to hide against, so the call is
            // skipped.
            if (activity.getCurrentFocus() != null && inputMethodManager.isActive()) {
                // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
