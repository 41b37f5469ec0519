/*
 * Immutable carrier for one visibility flag, set at construction and read through getVisible.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class VisibilityFlag {
    private boolean visible;

    public boolean getVisible() {
        return visible;
    }

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }
}
