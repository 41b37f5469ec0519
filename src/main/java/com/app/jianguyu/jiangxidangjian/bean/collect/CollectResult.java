package com.app.jianguyu.jiangxidangjian.bean.collect;

import java.util.List;

/**
 * One page of a member's collections of one kind.
 */
public class CollectResult<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
