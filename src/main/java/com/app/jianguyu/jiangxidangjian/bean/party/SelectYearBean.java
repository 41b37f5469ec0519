/*
 * Pairs a numeric year with a display name; yearName can be set but has no getter here.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class SelectYearBean {

    private int year;
    private String yearName;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }
}
