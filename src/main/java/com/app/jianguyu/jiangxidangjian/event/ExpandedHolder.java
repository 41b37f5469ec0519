/*
 * Carrier for one expanded flag, held in a public mutable field.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class ExpandedHolder {
    public boolean expanded;

    public ExpandedHolder(boolean expanded){
        this.expanded = expanded;
    }
}
