package com.app.jianguyu.jiangxidangjian.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SimpleHomeItem implements MultiItemEntity {

    private String name;
    private int itemType;

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
