/*
 * One page of answers to a task: a total count and rows each naming the user and unit, the
 * feedback text and the creation time as text.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

public class WorkTaskAnswerBean {

    /**
     * Kept separate from list, so it can differ from list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userName;
        private String unitName;
        private String feedback;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
