package com.app.jianguyu.jiangxidangjian.bean.lib;

public class FileNameBean {

    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
