/*
 * One ranking row: position, user and unit names, and the study time as a long.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

/**
 * time is the study time in seconds.
 */
public class StudyRankBean {

    /**
     * Taken as given; nothing here computes or checks it.
     */
    private int rank;
    private String user_name;
    private String unit_name;
    private long time;

    public int getRank() {
        return rank;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public long getTime() {
        return time;
    }
}
