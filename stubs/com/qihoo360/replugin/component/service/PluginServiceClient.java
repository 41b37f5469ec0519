// Stand-in for the RePlugin plugin host (not served): plugin services. No plugin code can run here,
// so binding and starting report that nothing was reached.
package com.qihoo360.replugin.component.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public final class PluginServiceClient {

    private PluginServiceClient() {
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        return false;
    }

    public static boolean unbindService(Context context, ServiceConnection connection) {
        return false;
    }

    public static ComponentName startService(Context context, Intent intent) {
        return null;
    }
}
