package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

public class WorkTaskAnswerBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
    }
}
