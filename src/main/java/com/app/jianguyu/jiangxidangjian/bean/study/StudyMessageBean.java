/*
 * Carries a single text value, times, returned as is.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

public class StudyMessageBean {

    private String times;

    public String getTimes() {
        return times;
    }
}
