package com.app.jianguyu.jiangxidangjian.bean.contacts;

/**
 * Spellings used to search a name: simpleSpell holds the first letters, wholeSpell the whole
 * spelling.
 */
public class SortToken {

    public String simpleSpell = "";
    public String wholeSpell = "";
}
