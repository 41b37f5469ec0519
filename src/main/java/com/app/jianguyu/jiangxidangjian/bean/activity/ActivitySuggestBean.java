/*
 * Mutable holder for the text of one suggestion, kept in a public field.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

public class ActivitySuggestBean {
    public String content;//文本内容
}
