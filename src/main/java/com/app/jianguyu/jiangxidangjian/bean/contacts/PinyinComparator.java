/*
 * Sorts SortModel rows by sortLetters, with two fixed ends; sortLetters must be non-null on both
 * rows.
 */
package com.app.jianguyu.jiangxidangjian.bean.contacts;

import java.util.Comparator;

/**
 * Orders contact rows by their index letter, with "@" first and "#" last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Equal letters return 0 first, which also stops "@" against "@" from returning -1 below.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        }
        // Checked before the plain compare so "@" comes first and "#" last whatever their char
        // codes; e.g. "#" against "A" falls to the next branch and gives 1.
        if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
