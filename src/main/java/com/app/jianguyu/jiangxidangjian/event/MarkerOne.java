/*
 * Stateless empty class; an instance carries no data beyond its type.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class MarkerOne {
    public MarkerOne() {
    }
}
