/*
 * Pairs a title with a URL string; the fields are public, so the getters do not stop other code
 * from changing them.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class TitleUrlPair {
    public String title;
    public String url;

    public TitleUrlPair(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
