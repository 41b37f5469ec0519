/*
 * Carrier for one visible flag, held in a public mutable field.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class VisibleHolder {
    public boolean visible;

    public VisibleHolder(boolean visible){
        this.visible = visible;
    }
}
