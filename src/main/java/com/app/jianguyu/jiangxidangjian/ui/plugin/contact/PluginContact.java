/*
 * Declares the contract between the plugin screen and its presenter: the presenter downloads,
 * installs and preloads plugins by name, and reports download progress, errors, completion,
 * installation and reloads back through the view callbacks.
 */
package com.app.jianguyu.jiangxidangjian.ui.plugin.contact;

import com.evverio.component.mvp.MvpView;
import com.evverio.component.base.BasePresenter;

import java.io.File;

/**
 * 插件管理
 */
public interface PluginContact {
    interface PluginView extends MvpView {

        void onDownloadProgress(String name, int progress);

        void onDownloadError(String name, String msg);

        void onDownloadComplete(String name, String url, File file);

        void onPluginInstalled(String name);

        void onPluginsReloaded();

    }

    abstract class Presenter extends BasePresenter<PluginView> {
        public abstract void installPlugin(String name, String url);

        public abstract void preload(String pluginName);

        public abstract void download(String pluginName, String url);
    }

}
