/*
 * Holds the result of a version check as six independent values: two flags, two strings, a version
 * name and an int code, each with a plain getter and setter. No method derives one value from
 * another, so callers must read haveNew and haveToUp separately. An unset flag reads false, an
 * unset string reads null and an unset code reads 0.
 */
package com.app.jianguyu.jiangxidangjian.bean.home;

public class CheckNewVersionBean {

    private boolean haveNew;
    private boolean haveToUp;
    private String mes;
    private String url;
    private String androidVersionName;
    private int    code;

    public boolean isHaveNew() {
        return haveNew;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }

    public boolean isHaveToUp() {
        return haveToUp;
    }

    public void setHaveToUp(boolean haveToUp) {
        this.haveToUp = haveToUp;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAndroidVersionName() {
        return androidVersionName;
    }

    public void setAndroidVersionName(String androidVersionName) {
        this.androidVersionName = androidVersionName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
