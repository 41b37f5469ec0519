/*
 * Immutable carrier for one keyword string given at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class Keyword {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public Keyword(String keyword){
        this.keyword = keyword;
    }
}
