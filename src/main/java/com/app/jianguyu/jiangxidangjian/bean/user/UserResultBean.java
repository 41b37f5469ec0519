/*
 * Groups two int totals, clickCountSum and supportCountSum, with a nested UserInfoBean. The totals
 * read 0 and user reads null until their setters run; getUser returns the stored reference itself,
 * not a copy.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class UserResultBean {

    private int clickCountSum;
    private int supportCountSum;
    private UserInfoBean user;

    public int getClickCountSum() {
        return clickCountSum;
    }

    public void setClickCountSum(int clickCountSum) {
        this.clickCountSum = clickCountSum;
    }

    public int getSupportCountSum() {
        return supportCountSum;
    }

    public void setSupportCountSum(int supportCountSum) {
        this.supportCountSum = supportCountSum;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }


}
