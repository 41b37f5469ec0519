/*
 * Pairs a key string with a value string, both given to the constructor; with no no-argument
 * constructor, each instance needs both, and the public fields can be reassigned later.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

public class WXModel {
    public String key;
    public String value;
    public WXModel(String k,String v) {
        key = k;
        value = v;
    }
}
