/*
 * Holds a picture URL with its key, both readable only through getters.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

public class ImgBean {

    private String url;
    private String key;

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
