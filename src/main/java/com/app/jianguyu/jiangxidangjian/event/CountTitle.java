/*
 * Mutable pair of a count and a title, built empty and filled through setters; the count starts at
 * 0 and the title at null.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class CountTitle {
    public CountTitle() {
    }

    private int count;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
