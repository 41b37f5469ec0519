package com.app.jianguyu.jiangxidangjian.bean.lib;

import java.util.List;

public class SearchLibBean {

    private String id;
    private String fileName;
    private String url;
    private int readCount;
    private List<String> categoryList;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getReadCount() {
        return readCount;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }
}
