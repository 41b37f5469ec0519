package com.app.jianguyu.jiangxidangjian.bean.sign;

import java.util.List;

/**
 * A member's sign-ins: the days of the month signed (signMonth), the sign-ins of the chosen day and
 * the places where signing counts. today is set on the device.
 */
public class SignInfoShuji {

    private List<String> signMonth;
    private List<SignListTheDayBean> signListTheDay;
    private List<RuleLocationBean> ruleLocation;
    private boolean isHoliday;
    private boolean today;

    public List<String> getSignMonth() {
        return signMonth;
    }

    public List<SignListTheDayBean> getSignListTheDay() {
        return signListTheDay;
    }

    public List<RuleLocationBean> getRuleLocation() {
        return ruleLocation;
    }

    public boolean isIsHoliday() {
        return isHoliday;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    /**
     * gmt_create is "yyyy-MM-dd HH:mm:ss"; state is empty for a normal sign-in.
     */
    public static class SignListTheDayBean {

        private String gmt_create;
        private String address;
        private String state;

        public String getGmt_create() {
            return gmt_create;
        }

        public String getAddress() {
            return address;
        }

        public String getState() {
            return state;
        }
    }

    public static class RuleLocationBean {

        private String village_name;

        public String getVillage_name() {
            return village_name;
        }
    }
}
