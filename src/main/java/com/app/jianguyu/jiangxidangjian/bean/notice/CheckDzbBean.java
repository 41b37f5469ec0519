/*
 * Holds a single int openDzb value behind a getter and setter.
 */
package com.app.jianguyu.jiangxidangjian.bean.notice;

public class CheckDzbBean {
    private int openDzb;

    public int getOpenDzb() {
        return openDzb;
    }

    public void setOpenDzb(int openDzb) {
        this.openDzb = openDzb;
    }
}
