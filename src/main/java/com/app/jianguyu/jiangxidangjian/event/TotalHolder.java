/*
 * Immutable carrier for one integer total set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class TotalHolder {
    private int total;

    public int getTotal() {
        return total;
    }

    public TotalHolder(int total){
        this.total = total;
    }
}
