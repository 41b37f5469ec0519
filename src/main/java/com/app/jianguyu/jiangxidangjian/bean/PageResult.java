package com.app.jianguyu.jiangxidangjian.bean;

import java.util.List;

/**
 * One page of a paged list reply: the rows of this page and the total across all pages.
 */
public class PageResult<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
