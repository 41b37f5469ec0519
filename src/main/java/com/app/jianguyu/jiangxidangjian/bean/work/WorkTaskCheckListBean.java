/*
 * Splits a task's members into two lists of one row type, each row giving user id, name, picture
 * path and an int sex code. Either list stays null if never filled, so a caller must check for
 * null as well as empty.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

/**
 * Members who have and have not checked a task.
 */
public class WorkTaskCheckListBean {

    private List<UserBean> checkList;
    private List<UserBean> unCheckList;

    public List<UserBean> getCheckList() {
        return checkList;
    }

    public List<UserBean> getUnCheckList() {
        return unCheckList;
    }

    public static class UserBean {

        private String userId;
        private String userName;
        private String path;
        private int userSex;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }

        public int getUserSex() {
            return userSex;
        }
    }
}
