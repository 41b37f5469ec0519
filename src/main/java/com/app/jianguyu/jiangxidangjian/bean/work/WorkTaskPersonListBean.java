/*
 * A total count with a list of plain strings, no per-row fields.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

public class WorkTaskPersonListBean {

    private int total;
    private List<String> list;

    public int getTotal() {
        return total;
    }

    public List<String> getList() {
        return list;
    }
}
