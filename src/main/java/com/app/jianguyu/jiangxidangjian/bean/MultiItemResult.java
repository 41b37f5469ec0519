/*
 * Wraps a payload of any type with a view type number, so that a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can choose a layout for each row. It also carries a
 * selection flag, a second type number and a free-form tag, all kept in mutable fields.
 */
package com.app.jianguyu.jiangxidangjian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemResult<T> implements MultiItemEntity {
    /**
     * 类型
     */
    private int itemType;

    /**
     * Stays 0 unless it is given to the three-argument constructor or set through setParentType.
     */
    private int parentType;


    /**
     * 是否选中
     */
    private boolean isSelect;

    /**
     * 对象
     */
    private T data;

    /**
     * Untyped extra value that stays null unless it is passed to the tag constructor or setTag, so
     * callers must cast it back to the type they stored.
     */
    private Object tag;

    public MultiItemResult(int itemType, int parentType, T data) {
        this.itemType = itemType;
        this.parentType = parentType;
        this.data = data;
    }

    public MultiItemResult(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public MultiItemResult(int itemType, T data, Object tag) {
        this.itemType = itemType;
        this.data = data;
        this.tag = tag;
    }

    /**
     * The adapter reads this value to choose the row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
