package com.app.jianguyu.jiangxidangjian.common;

/**
 * The logged-in user as some screens name it: every value is the one UserSession holds.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public String getUnitId() {
        return UserSession.getInstance().getUnitId();
    }

    public String getUserName() {
        return UserSession.getInstance().getUserName();
    }
}
