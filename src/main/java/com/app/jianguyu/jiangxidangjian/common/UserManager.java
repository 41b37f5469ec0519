package com.app.jianguyu.jiangxidangjian.common;

/**
 * The logged-in user as some screens name it: every value is the one UserSession holds.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    public String getPassport() {
        return UserSession.getInstance().getPassport();
    }

    /**
     * Marks today's action (e.g. "APP_DAYQD", the daily sign-in) as done; UserSession.isFlagSet
     * reads it.
     */
    public void markDailyAction(String taskCode) {
        UserSession.getInstance().setFlag(taskCode);
    }
}
