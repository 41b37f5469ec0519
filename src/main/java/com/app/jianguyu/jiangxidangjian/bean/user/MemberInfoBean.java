/*
 * Holds one member's profile as eleven String fields, each read and written through a plain getter
 * and setter pair with no validation or conversion. Date fields such as joinTime, birthTime and
 * positiveTime stay as text, so any parsing or formatting is left to the caller. Nothing is shared
 * between instances and no call order is required.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class MemberInfoBean {

    /**
     * 性别
     */
    private String userSex;
    /**
     * 隶属单位
     */
    private String unitName;
    /**
     * 电话号码
     */
    private String phone;
    /**
     * 入党时间
     */
    private String joinTime;
    /**
     * 党员类型
     */
    private String userTypeName;
    /**
     * 身份证号码
     */
    private String userIdCard;
    /**
     * 文化程度
     */
    private String userEducationName;
    /**
     * 出生年月
     */
    private String birthTime;
    /**
     * 姓名
     */
    private String userName;
    /**
     * 转正时间
     */
    private String positiveTime;

    /**
     * 用户id
     */
    private String userId;

    /**
     * Every getter returns null until its setter has run, since the class declares no constructor
     * and no field has an initial value.
     */
    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getUserEducationName() {
        return userEducationName;
    }

    public void setUserEducationName(String userEducationName) {
        this.userEducationName = userEducationName;
    }

    /**
     * Returned exactly as stored; no date format is imposed, so callers must not assume one.
     */
    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPositiveTime() {
        return positiveTime;
    }

    public void setPositiveTime(String positiveTime) {
        this.positiveTime = positiveTime;
    }


    /**
     * Accepts null or an empty string unchanged; no check ties userId to any of the other fields.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
