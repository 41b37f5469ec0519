/*
 * Holds two lists: name-and-count pairs in UserNumberListBean and name-and-searchKey pairs in
 * UserTypeListBean. Both nested classes only store and return their fields, and the outer getters
 * return the stored lists themselves.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import java.util.List;

public class PartManagerCount {

    private List<UserNumberListBean> userNumberList;
    private List<UserTypeListBean> userTypeList;

    public List<UserTypeListBean> getUserTypeList() {
        return userTypeList;
    }

    public void setUserTypeList(List<UserTypeListBean> userTypeList) {
        this.userTypeList = userTypeList;
    }

    public List<UserNumberListBean> getUserNumberList() {
        return userNumberList;
    }

    public void setUserNumberList(List<UserNumberListBean> userNumberList) {
        this.userNumberList = userNumberList;
    }

    public static class UserNumberListBean {

        /**
         * count is an int that reads 0 when never set, so a missing count and a real zero look the
         * same.
         */
        private int count;
        private String name;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class UserTypeListBean {

        private String name;
        /**
         * searchKey is an int kept as given; nothing here maps it to a name or checks its range.
         */
        private int searchKey;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(int searchKey) {
            this.searchKey = searchKey;
        }
    }
}
