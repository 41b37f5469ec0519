/*
 * Immutable carrier for one enabled flag set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class EnabledFlag {
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public EnabledFlag(boolean enabled){
        this.enabled = enabled;
    }
}
