/*
 * Stores whether a user is marked as joining a birthday item and the id string for it; the flag is
 * a primitive boolean that reads false when never set.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class CheckBirthBean {


    private boolean isJoinBirthday;
    private String infoCardBirthdayId;

    /**
     * The getter is named isIsJoinBirthday, repeating the field's own is prefix, and callers must
     * use that exact name.
     */
    public boolean isIsJoinBirthday() {
        return isJoinBirthday;
    }

    public void setIsJoinBirthday(boolean isJoinBirthday) {
        this.isJoinBirthday = isJoinBirthday;
    }

    public String getInfoCardBirthdayId() {
        return infoCardBirthdayId;
    }

    public void setInfoCardBirthdayId(String infoCardBirthdayId) {
        this.infoCardBirthdayId = infoCardBirthdayId;
    }
}
