package com.app.jianguyu.jiangxidangjian.ui.plugin;

import android.content.Context;
import android.os.IInterface;

/**
 * 插件接口，用来规范插件的操作方式
 */
public interface Plugin<T extends IInterface> {
    /**
     * 获取插件名称
     */
    String getPluginName();

    /**
     * 插件是否启用
     */
    boolean isEnabled();

    /**
     * 初始化
     */
    void initialize(Context ctx);

    /**
     * 插件下载地址
     */
    String getDownloadUrl();

    /**
     * 返回true时插件不会在加载时自动初始化
     */
    boolean isManualLoad();
}
