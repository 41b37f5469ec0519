/*
 * Pairs a numeric education id with its name; they read 0 and null until filled.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

public class EducationBean {

    private int education_id;
    private String education_name;

    public int getEducation_id() {
        return education_id;
    }

    public String getEducation_name() {
        return education_name;
    }
}
