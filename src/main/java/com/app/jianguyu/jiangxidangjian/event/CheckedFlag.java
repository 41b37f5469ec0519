/*
 * Carrier for one checked flag, held in a public mutable field.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class CheckedFlag {
    public boolean checked;

    public CheckedFlag(boolean checked){
        this.checked = checked;
    }
}
