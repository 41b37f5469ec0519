/*
 * Holds a user's id, name, sex code, picture path, mobile number, unit name and the unit above it.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

/**
 * sex is 1 for a woman. pUnitName is the unit above the member's unit.
 */
public class UserInfoBean {

    private String userId;
    private String userName;
    private int sex;
    private String imgPath;
    private String mobilePhone;
    private String unitName;
    private String pUnitName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Keeps the lowercase p of the field name, getpUnitName rather than getPUnitName.
     */
    public String getpUnitName() {
        return pUnitName;
    }
}
