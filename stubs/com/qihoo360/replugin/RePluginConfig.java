// Stand-in for the RePlugin plugin host (not served): the host's settings.
package com.qihoo360.replugin;

public class RePluginConfig {
    private RePluginEventCallbacks eventCallbacks;

    /** This host checks no signatures, so the setting changes nothing. */
    public RePluginConfig setVerifySign(boolean verifySign) {
        return this;
    }

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }

    public RePluginEventCallbacks getEventCallbacks() {
        return eventCallbacks;
    }
}
