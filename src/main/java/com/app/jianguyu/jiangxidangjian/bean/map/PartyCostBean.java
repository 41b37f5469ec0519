/*
 * Holds paid and unpaid counts and a time string, with no total field. For example, 7 paid and 3
 * unpaid make 10 only if the caller adds them. The ints read 0 when unset.
 */
package com.app.jianguyu.jiangxidangjian.bean.map;

public class PartyCostBean {

    private int unPayCount;
    private int payCount;
    private String time;

    public int getUnPayCount() {
        return unPayCount;
    }

    public void setUnPayCount(int unPayCount) {
        this.unPayCount = unPayCount;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
