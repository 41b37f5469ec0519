package com.app.jianguyu.jiangxidangjian.bean.hearttoheart;

import java.util.List;

public class HeartToHeartCommentBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userId;
        private String userName;
        private String userIocn;
        private String userSex;
        private String content;
        private String gmtCreate;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIocn() {
            return userIocn;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getContent() {
            return content;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }
    }
}
