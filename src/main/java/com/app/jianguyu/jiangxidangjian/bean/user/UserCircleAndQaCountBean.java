/*
 * Carries two int counts, circleCount and qaCount; both read 0 until set, and the setters accept
 * any value, including negatives.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class UserCircleAndQaCountBean {

    private int circleCount;
    private int qaCount;

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public int getQaCount() {
        return qaCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }
}
