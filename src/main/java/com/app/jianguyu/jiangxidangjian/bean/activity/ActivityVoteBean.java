/*
 * Holds a list of users with id, name, image path and sex code; unlike ActivitySignBean.UserBean,
 * the id is read from user_id rather than userId, so the two nested classes are not
 * interchangeable.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

import java.util.List;

public class ActivityVoteBean {

    private List<UserBean> list;

    public List<UserBean> getList() {
        return list;
    }

    public static class UserBean {

        private String user_id;
        private String user_name;
        private String path;
        private int userSex;

        public String getUser_id() {
            return user_id;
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
