package com.app.jianguyu.jiangxidangjian.bean.unit;

/**
 * userSex is 0 for a man; birthDay is "yyyy-MM-dd HH:mm:ss"; positonName holds the member's posts,
 * comma separated, or "0" for none.
 */
public class UnitPeopleBean {

    private String userId;
    private String userName;
    private int userSex;
    private String img;
    private String positonName;
    private String birthDay;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getImg() {
        return img;
    }

    public String getPositonName() {
        return positonName;
    }

    public String getBirthDay() {
        return birthDay;
    }
}
