package com.app.jianguyu.jiangxidangjian.event;

/**
 * The year and month picked on the task list.
 */
public class DateChangeEvent {

    private int year;
    private int month;

    public DateChangeEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
