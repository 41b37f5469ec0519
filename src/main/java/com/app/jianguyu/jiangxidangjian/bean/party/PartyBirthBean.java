/*
 * Wraps a list of entries, each with an id, a title and a createTime held as a long. Everything is
 * read only through getters.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import java.util.List;

public class PartyBirthBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String infoCardBirthdayId;
        private long createTime;
        private String title;

        public String getInfoCardBirthdayId() {
            return infoCardBirthdayId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
