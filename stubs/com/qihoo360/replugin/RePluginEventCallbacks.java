// Stand-in for the RePlugin plugin host (not served): events the host application is told about.
package com.qihoo360.replugin;

import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;

public class RePluginEventCallbacks {

    /** Why an install failed. */
    public enum InstallResult {
        /** The file is missing or is not a readable APK. */
        NOT_AN_APK
    }

    public RePluginEventCallbacks(Context context) {
    }

    public void onInstallPluginSucceed(PluginInfo info) {
    }

    public void onInstallPluginFailed(String pluginName, InstallResult result) {
    }
}
