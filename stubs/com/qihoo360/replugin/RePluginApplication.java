// Stand-in for the RePlugin plugin host (not served): the host application, which hands its config
// to RePlugin before onCreate.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

public class RePluginApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RePlugin.attach(this, createConfig());
    }

    protected RePluginConfig createConfig() {
        return new RePluginConfig();
    }
}
