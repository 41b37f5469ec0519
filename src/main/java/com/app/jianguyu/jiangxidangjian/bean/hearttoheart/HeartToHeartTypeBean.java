package com.app.jianguyu.jiangxidangjian.bean.hearttoheart;

import java.util.List;

public class HeartToHeartTypeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ids run from 1 with no gaps.
     */
    public static class ListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
