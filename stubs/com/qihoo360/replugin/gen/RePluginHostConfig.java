// Stand-in for the RePlugin plugin host's generated host config (not served). The plain host here
// declares no placeholder activities for plugins.
package com.qihoo360.replugin.gen;

public final class RePluginHostConfig {
    public static final int ACTIVITY_PIT_COUNT_TASK = 0;

    private RePluginHostConfig() {
    }
}
