/*
 * Library entry point whose init only configures Logger and does not use the context. Debug builds
 * log fully with three method lines, offset two and no thread info; otherwise logging is turned
 * off.
 */
package com.evverio.component.base;

import android.content.Context;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

/**
 * 组件入口
 * 工具类入口
 */

public class Component {
    public static void init(Context context, boolean isDebug, String tag) {
        initLogger(isDebug, tag);
    }

    public static void initLogger(boolean isDebug, String tag) {
        if (isDebug) {
            Logger
                    .init(tag)
                    .methodCount(3)
                    .hideThreadInfo()
                    .logLevel(LogLevel.FULL)
                    .methodOffset(2);
        } else {
            Logger
                    .init(tag)
                    .logLevel(LogLevel.NONE);
        }
    }
}
