/*
 * Carries a list of sort models together with an optional index.
 */
package com.app.jianguyu.jiangxidangjian.event;

import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;

import java.util.ArrayList;
import java.util.List;

public class ContactSortResult {

    /**
     * Stays 0 when the list-only constructor is used, so a value of 0 cannot tell "no index" apart
     * from index 0.
     */
    private int index;

    /**
     * Both constructors overwrite this empty list, so passing null leaves the field null.
     */
    private List<SortModel> sortModels = new ArrayList<>();

    public ContactSortResult(int index, List<SortModel> sortModels) {
        this.index = index;
        this.sortModels = sortModels;
    }

    public ContactSortResult(List<SortModel> sortModels) {
        this.sortModels = sortModels;
    }

    public int getIndex() {
        return index;
    }

    public List<SortModel> getSortModels() {
        return sortModels;
    }
}
