/*
 * One ranking entry: user id and name, unit name, and a score kept as text, so ordering by value
 * needs parsing first.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class RankPeopleBean {

    private String user_id;
    private String user_name;
    private String unit_name;
    private String score;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getScore() {
        return score;
    }
}
