/*
 * Holds one ranked entry for a unit, mixing int counters with text scores, each behind a plain
 * getter and setter with no checks. Values come back exactly as set; unset ints read 0 and unset
 * Strings read null.
 */
package com.app.jianguyu.jiangxidangjian.bean.branch;

public class BranchRankBean {

    private int fzNum;
    private String unit_id;
    /**
     * score and activityScore are Strings, so any numeric comparison or sum needs parsing first,
     * and sorting them as text orders by characters, so "9" comes after "10".
     */
    private String score;
    private int zsdyNum;
    private String activityScore;
    private int reportNum;
    private String permission_id;
    private String unit_name;
    /**
     * An int with no range check; nothing here computes it from score, so it must be set by
     * whoever builds the list.
     */
    private int rank;
    private int ybdyNum;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public int getFzNum() {
        return fzNum;
    }

    public void setFzNum(int fzNum) {
        this.fzNum = fzNum;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getZsdyNum() {
        return zsdyNum;
    }

    public void setZsdyNum(int zsdyNum) {
        this.zsdyNum = zsdyNum;
    }

    public String getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(String activityScore) {
        this.activityScore = activityScore;
    }

    public String getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(String permission_id) {
        this.permission_id = permission_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getYbdyNum() {
        return ybdyNum;
    }

    public void setYbdyNum(int ybdyNum) {
        this.ybdyNum = ybdyNum;
    }
}
