// Stand-in for the RePlugin plugin host (not served): an installed plugin.
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String name;

    public PluginInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
