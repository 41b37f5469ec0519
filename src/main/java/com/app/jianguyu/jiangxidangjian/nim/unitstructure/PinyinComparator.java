/*
 * Orders Friend entries by their letters string: "@" sorts before every other value, "#" after
 * every other value, and the rest compare lexicographically. getInstance lazily creates one shared
 * comparator.
 */
package com.app.jianguyu.jiangxidangjian.nim.unitstructure;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Friend> {

    public static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null)
            instance = new PinyinComparator();
        return instance;
    }

    @Override
    public int compare(Friend o1, Friend o2) {
        // Equal letters return 0 first, so two "@" or two "#" entries tie before the special cases
        // are checked.
        if (o1.getLetters().equals(o2.getLetters()))
            return 0;
        else if (o1.getLetters().equals("@") || o2.getLetters().equals("#"))
            return -1;
        else if (o1.getLetters().equals("#") || o2.getLetters().equals("@"))
            return 1;
        else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
