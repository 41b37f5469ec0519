/*
 * Immutable carrier for one active flag, fixed when it is constructed.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class ActiveHolder {
    private boolean active;

    public ActiveHolder(boolean active){
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
