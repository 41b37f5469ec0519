/*
 * Carries three integer counts with plain getters and setters.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

public class ScoreDetail {

    /**
     * These fields have no access modifier, so any class in this package can read or change them
     * directly without the setters; unset values read as 0.
     */
    int reportNum;
    int activityScore;
    int fzNum;


    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public int getFzNum() {
        return fzNum;
    }

    public void setFzNum(int fzNum) {
        this.fzNum = fzNum;
    }
}
