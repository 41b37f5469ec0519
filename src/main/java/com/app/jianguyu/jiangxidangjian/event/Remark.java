/*
 * Immutable carrier for one remark string set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class Remark {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public Remark(String remark){
        this.remark = remark;
    }
}
