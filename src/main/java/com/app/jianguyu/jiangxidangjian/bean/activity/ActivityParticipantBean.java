/*
 * Splits an activity's users into two lists, clickUser and notClickUser, and keeps a count for
 * each. The counts are stored apart from the lists and nothing keeps them in step, so a count can
 * differ from the size of its list. Both lists stay null until their setters are called.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

import java.util.List;

public class ActivityParticipantBean {

    private int clickUserNum;
    private int notClickUserNum;
    private List<UserBean> clickUser;
    private List<UserBean> notClickUser;

    public int getNotClickUserNum() {
        return notClickUserNum;
    }

    public void setNotClickUserNum(int notClickUserNum) {
        this.notClickUserNum = notClickUserNum;
    }

    public int getClickUserNum() {
        return clickUserNum;
    }

    public void setClickUserNum(int clickUserNum) {
        this.clickUserNum = clickUserNum;
    }

    public List<UserBean> getClickUser() {
        return clickUser;
    }

    public void setClickUser(List<UserBean> clickUser) {
        this.clickUser = clickUser;
    }

    public List<UserBean> getNotClickUser() {
        return notClickUser;
    }

    public void setNotClickUser(List<UserBean> notClickUser) {
        this.notClickUser = notClickUser;
    }

    /**
     * One user in either list: an id, a name, a path with its file type, and a sex code held as an
     * int.
     */
    public static class UserBean {
        /**
         * Type string for the file at path; nothing here checks it against the path.
         */
        private String file_type;
        private String path;
        private String user_id;
        private String user_name;
        /**
         * Int code; callers decide what each value means.
         */
        private int userSex;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }
    }
}
