/*
 * Carries a Boolean that may be null, which gives a third state beside true and false.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class NullableFlag {
    private Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public NullableFlag(Boolean flag){
        this.flag = flag;
    }
}
