/*
 * Empty class without fields; only its type distinguishes an instance.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class MarkerFour {
    public MarkerFour() {
    }
}
