/*
 * Pairs a firstCount int with a per-day list of sign-in entries, each giving a day string, a count
 * and a notSignCount. firstCount is stored separately and is not computed from the list, so it
 * need not equal any sum of the entries' counts.
 */
package com.app.jianguyu.jiangxidangjian.bean.map;

import java.util.List;

public class FirstClerkSignInBean {

    private int firstCount;
    private List<SignMapBean> signMap;

    public int getFirstCount() {
        return firstCount;
    }

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public List<SignMapBean> getSignMap() {
        return signMap;
    }

    public void setSignMap(List<SignMapBean> signMap) {
        this.signMap = signMap;
    }

    public static class SignMapBean {

        private int    count;
        private String day;
        /**
         * A separate int rather than one derived from count. Both read 0 when unset.
         */
        private int notSignCount;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getNotSignCount() {
            return notSignCount;
        }

        public void setNotSignCount(int notSignCount) {
            this.notSignCount = notSignCount;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
