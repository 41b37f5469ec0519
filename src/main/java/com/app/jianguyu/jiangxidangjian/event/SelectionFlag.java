/*
 * Carrier for one selected flag, held in a public mutable field.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class SelectionFlag {
    public boolean selected;

    public SelectionFlag(boolean selected){
        this.selected = selected;
    }
}
