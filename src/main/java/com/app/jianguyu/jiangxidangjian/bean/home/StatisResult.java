/*
 * Groups monthly statistics: a month string plus a StatisDataBean holding four separate lists of
 * name and count entries. Each list is independent, and nothing checks that the lists have the
 * same length or share names. Any list that is never set stays null rather than empty, so callers
 * must check for null before iterating.
 */
package com.app.jianguyu.jiangxidangjian.bean.home;

import java.util.List;

public class StatisResult {

    private String month;
    private StatisDataBean statisData;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public StatisDataBean getStatisData() {
        return statisData;
    }

    public void setStatisData(StatisDataBean statisData) {
        this.statisData = statisData;
    }

    /**
     * Container for the four lists. Each setter stores the caller's list reference as given, and
     * each getter hands that same list back, so changes made through either side are seen by the
     * other.
     */
    public static class StatisDataBean {
        private List<Entry> signData;
        private List<Entry> activityData;
        private List<Entry> partyPayData;
        private List<Entry> studyData;

        public List<Entry> getSignData() {
            return signData;
        }

        public void setSignData(List<Entry> signData) {
            this.signData = signData;
        }

        public List<Entry> getActivityData() {
            return activityData;
        }

        public void setActivityData(List<Entry> activityData) {
            this.activityData = activityData;
        }

        public List<Entry> getPartyPayData() {
            return partyPayData;
        }

        public void setPartyPayData(List<Entry> partyPayData) {
            this.partyPayData = partyPayData;
        }

        public List<Entry> getStudyData() {
            return studyData;
        }

        public void setStudyData(List<Entry> studyData) {
            this.studyData = studyData;
        }
    }

    public static class Entry {
        private String name;
        /**
         * count is a String, not a number, so any arithmetic on it needs parsing by the caller,
         * and an unset count is null.
         */
        private String count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
