/*
 * Carrier that pairs a name with an enabled flag, both held in public mutable fields.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class NameEnabledPair {
    public String name;
    public boolean enabled;

    public NameEnabledPair(String name, boolean enabled){
        this.name = name;
        this.enabled = enabled;
    }
}
