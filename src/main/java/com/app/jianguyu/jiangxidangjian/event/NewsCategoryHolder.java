/*
 * Carries either a news type id or a list of categories, depending on which constructor built it.
 */
package com.app.jianguyu.jiangxidangjian.event;

import com.app.jianguyu.jiangxidangjian.bean.news.Category;

import java.util.ArrayList;

public class NewsCategoryHolder {

    /**
     * Stays -1 when the object is built from categories, so -1 marks that no type id was given; in
     * the other case categories is null.
     */
    private int typeId = -1;

    private ArrayList<Category> categories;

    public NewsCategoryHolder(int typeId) {
        this.typeId = typeId;
    }

    public NewsCategoryHolder(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public int getTypeId() {
        return typeId;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
