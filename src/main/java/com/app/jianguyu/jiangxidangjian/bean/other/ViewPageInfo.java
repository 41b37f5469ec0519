/*
 * Describes one pager page by title, tag, class and argument Bundle, all final; the one-argument
 * constructor leaves the other three null.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

import android.os.Bundle;

public class ViewPageInfo {

    public final String title;
    public final String tag;
    public final Class<?> clss;
    public final Bundle args;

    public ViewPageInfo(String title) {
        this(title, null, null, null);
    }

    public ViewPageInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
