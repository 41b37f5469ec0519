/*
 * Holds a single URL, readable only through its getter.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class SelfEvaluationBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
