/*
 * Holds one file path, exposed only through a getter.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

public class ImageFileBean {

    private String path;

    public String getPath() {
        return path;
    }
}
