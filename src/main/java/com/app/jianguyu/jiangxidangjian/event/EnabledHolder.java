/*
 * Carries one enabled flag, set only through the constructor.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class EnabledHolder {
    private boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
