/*
 * Acts as a process-wide registry that picks which plugins are active and drives each through
 * download, install and initialization. attachPresenter must be called first. It wires this object
 * as the presenter's view, keeps only plugins whose isEnabled is true, and initializes or
 * downloads each one not marked for manual load. Download and install results come back through
 * the PluginView callbacks. These install a finished download, initialize a newly installed plugin
 * and relay progress to a listener when one is present. Before attachPresenter, plugins is null,
 * so hasPlugin, getPlugin and initPlugin throw.
 */
package com.app.jianguyu.jiangxidangjian.ui.plugin;

import android.support.v4.util.ArrayMap;

import com.app.jianguyu.jiangxidangjian.ui.plugin.contact.PluginContact;
import com.app.jianguyu.jiangxidangjian.ui.plugin.presenter.PluginPresenter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.qihoo360.replugin.RePlugin;

import java.io.File;

public class PluginManager implements PluginContact.PluginView {
    private PluginPresenter presenter;

    private transient static PluginManager instance;

    private ArrayMap<String, Plugin> plugins;

    private PluginListener listener;

    private PluginManager() {
    }

    /**
     * The outer null test avoids locking once the instance exists. The second test inside the lock
     * stops two threads from both creating one.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the whole map on each call, so a plugin disabled at that moment stays absent until
     * attachPresenter runs again. For example, two plugins with the same name leave only the later
     * one, because put overwrites.
     */
    private void loadPlugins(Plugin[] plugins) {
        this.plugins = new ArrayMap<>(1);
        for (Plugin plugin : plugins) {
            if (plugin.isEnabled()) {
                this.plugins.put(plugin.getPluginName(), plugin);
            }
        }
    }

    /**
     * Setting the view first lets the download and install callbacks started by initPlugin below
     * reach this object.
     */
    public void attachPresenter(PluginPresenter presenter) {
        this.presenter = presenter;
        this.presenter.setView(this);
//        增加新插件的时候修改
        loadPlugins(new Plugin[]{
                new DahuaPlugin()
        });
        for (Plugin plugin : plugins.values()) {
            if (!plugin.isManualLoad()) {
                initPlugin(plugin.getPluginName());
            }
        }
    }

    /**
     * Unknown or disabled names are ignored. An installed plugin is initialized with the
     * presenter's context. Otherwise a download starts, and initialization follows through
     * onDownloadComplete and then onPluginInstalled.
     */
    public void initPlugin(String pluginName) {
        Plugin plugin = plugins.get(pluginName);
        if (plugin != null) {
            if (RePlugin.isPluginInstalled(plugin.getPluginName())) {
                LogUtils.error("Plugin", "初始化" + pluginName);
                plugin.initialize(presenter.getContext());
            } else {
                LogUtils.error("Plugin", "下载" + pluginName);
                presenter.download(plugin.getPluginName(), plugin.getDownloadUrl());
            }
        }
    }

    @Override
    public void onDownloadProgress(String pluginName, int percent) {
        LogUtils.error("Plugin", pluginName + "下载进度" + percent);
        if (listener != null) {
            listener.onProgress(this.getPlugin(pluginName), percent);
        }
    }

    @Override
    public void onDownloadComplete(String pluginName, String pluginVersion, File file) {
        // Only a registered plugin's file is passed on for install. The listener's onInstalled
        // fires for any name and receives null for an unregistered one.
        Plugin plugin = plugins.get(pluginName);
        if (plugin != null) {
            presenter.install(file.getPath(), pluginName);
        }
        if (listener != null) {
            listener.onInstalled(this.getPlugin(pluginName));
        }
    }

    @Override
    public void onDownloadError(String pluginName, String error) {
        LogUtils.error("Plugin", pluginName + "下载失败" + error);
        if (listener != null) {
            listener.onDownloadFailed(this.getPlugin(pluginName));
        }
    }

    @Override
    public void onPluginInstalled(String pluginName) {
        // Initializes the plugin with the presenter's context, then tells the listener it is
        // ready. The listener gets null for a name not in the map.
        Plugin plugin = plugins.get(pluginName);
        if (plugin != null) {
            plugin.initialize(presenter.getContext());
        }
        if (listener != null) {
            listener.onReady(this.getPlugin(pluginName));
        }
    }

    public boolean hasPlugin(String pluginName) {
        return plugins.get(pluginName) != null;
    }

    public Plugin getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }

    @Override
    public void onPluginsReloaded() {
        LogUtils.error("Plugin", "安装失败");
        if (listener != null) {
            listener.onInstallFailed();
        }
    }

    /**
     * Gets each plugin's download and install milestones. Every callback except onInstallFailed
     * gets the Plugin from the map, which is null for an unregistered name.
     */
    public interface PluginListener {
        void onInstallFailed();

        void onDownloadFailed(Plugin plugin);

        void onProgress(Plugin plugin, int percent);

        void onInstalled(Plugin plugin);

        void onReady(Plugin plugin);
    }
}
