package com.app.jianguyu.jiangxidangjian.bean.hearttoheart;

/**
 * One change of the member's red hearts: when, why and how many.
 */
public class HeartDetailBean {

    private String id;
    private String time;
    private String description;
    private String score;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getScore() {
        return score;
    }
}
