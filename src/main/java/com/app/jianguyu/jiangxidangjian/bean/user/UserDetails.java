/*
 * Holds a user's profile as text: name, sex code, id card, unit name and address, education, and
 * the join, positive and birth times. Every value, sex and dates included, is a String, so a sex
 * check compares text rather than a number, and the times must be parsed before any date
 * arithmetic.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

/**
 * user_sex is "0" for a man and "1" for a woman. The times are "yyyy-MM-dd HH:mm:ss".
 */
public class UserDetails {

    private String user_name;
    private String user_sex;
    private String user_idcard;
    private String unit_name;
    private String unit_address;
    private String education_name;
    private String join_time;
    private String positive_time;
    private String birth_time;
    private String signature;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getUnit_address() {
        return unit_address;
    }

    public String getEducation_name() {
        return education_name;
    }

    public String getJoin_time() {
        return join_time;
    }

    public String getPositive_time() {
        return positive_time;
    }

    public String getBirth_time() {
        return birth_time;
    }

    public String getSignature() {
        return signature;
    }
}
