// Stand-in for the RePlugin plugin host (not served). Installing records a plugin whose file is a
// readable APK (named by its package) and tells the config's event callbacks; no plugin code can be
// loaded here, so preloading and starting plugin components fail.
package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RePlugin {
    private static final Set<String> installed = ConcurrentHashMap.newKeySet();
    private static Context context;
    private static RePluginConfig config = new RePluginConfig();

    private RePlugin() {
    }

    static void attach(Context appContext, RePluginConfig hostConfig) {
        context = appContext;
        if (hostConfig != null) {
            config = hostConfig;
        }
    }

    /** Installs the APK at path; null when it is not a readable APK. */
    public static PluginInfo install(String path) {
        PackageInfo pkg = null;
        if (context != null && new File(path).canRead()) {
            pkg = context.getPackageManager().getPackageArchiveInfo(path, 0);
        }
        RePluginEventCallbacks callbacks = config.getEventCallbacks();
        if (pkg == null) {
            if (callbacks != null) {
                // The app saves a plugin's file under the plugin's name.
                callbacks.onInstallPluginFailed(new File(path).getName(), RePluginEventCallbacks.InstallResult.NOT_AN_APK);
            }
            return null;
        }
        PluginInfo info = new PluginInfo(pkg.packageName);
        installed.add(info.getName());
        if (callbacks != null) {
            callbacks.onInstallPluginSucceed(info);
        }
        return info;
    }

    public static boolean isPluginInstalled(String pluginName) {
        return installed.contains(pluginName);
    }

    /** Plugin code cannot be loaded here. */
    public static boolean preload(String pluginName) {
        return false;
    }

    public static Intent createIntent(String pluginName, String className) {
        return new Intent().setComponent(new ComponentName(pluginName, className));
    }

    /** Plugin activities cannot run here. */
    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }
}
