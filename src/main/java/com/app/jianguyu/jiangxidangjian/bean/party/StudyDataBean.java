/*
 * Holds four study figures as strings: average time, people who studied, total people and total
 * time. Any arithmetic on them needs parsing first.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class StudyDataBean {

    private String averageTime;
    private String studyPeopleNum;
    private String studyPeopleTotal;
    private String totalTime;

    public String getAverageTime() {
        return averageTime;
    }

    public String getStudyPeopleNum() {
        return studyPeopleNum;
    }

    public String getStudyPeopleTotal() {
        return studyPeopleTotal;
    }

    public String getTotalTime() {
        return totalTime;
    }
}
