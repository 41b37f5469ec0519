package com.app.jianguyu.jiangxidangjian.bean.home;

/**
 * A splash or banner picture: url is the picture, description the text shown under it.
 */
public class BannerBean {

    private String url;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
