/*
 * Describes one report by text id and name, with the user's name and a creation time kept as a
 * long rather than as text.
 */
package com.app.jianguyu.jiangxidangjian.bean.study;

public class ReportBean {

    private String report_id;
    private String report_name;
    private String user_name;
    private long gmt_create;

    public String getReport_id() {
        return report_id;
    }

    public String getReport_name() {
        return report_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public long getGmt_create() {
        return gmt_create;
    }
}
