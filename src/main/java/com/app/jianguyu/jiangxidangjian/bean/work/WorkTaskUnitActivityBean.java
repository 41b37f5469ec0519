/*
 * One page of a unit's activities: a total count and rows with a numeric id, introduction text,
 * address, start time as text and a tag name.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

public class WorkTaskUnitActivityBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * An int while the other fields are strings; reads 0 when missing.
         */
        private int activity_id;
        private String activity_intr;
        private String activity_address;
        private String start_time;
        private String tagName;

        public int getActivity_id() {
            return activity_id;
        }

        public String getActivity_intr() {
            return activity_intr;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
