/*
 * Wraps a list of comment entries, each a PeopleListBean holding the commenter's name, two image
 * path strings, a mobile number and a sex code as an int, along with the comment text, its id, the
 * activity id, a support flag and a support count. Entries implement MultiItemEntity and report a
 * fixed view type so a multi-type list adapter can place them.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewActivityCommentBean {


    /**
     * Reads null until set; the getter hands back the stored list itself.
     */
    private List<PeopleListBean> peopleList;

    public List<PeopleListBean> getPeopleList() {
        return peopleList;
    }

    public void setPeopleList(List<PeopleListBean> peopleList) {
        this.peopleList = peopleList;
    }

    public static class PeopleListBean implements MultiItemEntity{

        /**
         * gmt_create is kept as a string and not parsed.
         */
        private String gmt_create;
        private String user_name;
        private String imgPath;

        public String getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        /**
         * Every entry returns 1 here, regardless of its content.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        private int activity_id;
        /**
         * supportFlag and comment_supportNum are separate fields; changing one through its setter
         * leaves the other as it was.
         */
        private int supportFlag;
        private int comment_id;
        private int comment_supportNum;

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getSupportFlag() {
            return supportFlag;
        }

        public void setSupportFlag(int supportFlag) {
            this.supportFlag = supportFlag;
        }

        public int getComment_supportNum() {
            return comment_supportNum;
        }

        public void setComment_supportNum(int comment_supportNum) {
            this.comment_supportNum = comment_supportNum;
        }



        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }



        /**
         * userImgPath is separate from imgPath; neither getter falls back to the other when one is
         * null.
         */
        private String userImgPath;

        public String getUserImgPath() {
            return userImgPath;
        }

        public void setUserImgPath(String userImgPath) {
            this.userImgPath = userImgPath;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        private String mobile_number;

        public String getComment_mes() {
            return comment_mes;
        }

        public void setComment_mes(String comment_mes) {
            this.comment_mes = comment_mes;
        }

        private String comment_mes;

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        private int userSex;
    }
}
