/*
 * Holds a count and a list of users, each with an id, name, image path and sex code; total is
 * stored on its own and is not derived from list.size().
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

import java.util.List;

public class ActivitySignBean {

    private int total;
    private List<UserBean> list;

    public int getTotal() {
        return total;
    }

    public List<UserBean> getList() {
        return list;
    }

    public static class UserBean {

        private String userId;
        private String user_name;
        private String path;
        /**
         * Kept as a raw int; no mapping to a label is made here.
         */
        private int userSex;

        public String getUserId() {
            return userId;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPath() {
            return path;
        }

        public int getUserSex() {
            return userSex;
        }
    }
}
