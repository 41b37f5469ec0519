package com.app.jianguyu.jiangxidangjian.bean.unit;

/**
 * userSex is the text "男" or "女". from and to are the places a mobile member moved out of and into.
 */
public class UnitMemberInfoBean {

    private String userId;
    private String userName;
    private String userSex;
    private String age;
    private String userEducationName;
    private String phone;
    private String userTypeName;
    private String iconPath;
    private String from;
    private String to;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getAge() {
        return age;
    }

    public String getUserEducationName() {
        return userEducationName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
