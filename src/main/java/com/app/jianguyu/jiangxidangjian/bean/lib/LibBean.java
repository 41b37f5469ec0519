package com.app.jianguyu.jiangxidangjian.bean.lib;

public class LibBean {

    private String id;
    private String fileName;
    private String url;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
