package com.app.jianguyu.jiangxidangjian.bean.message;

/**
 * Unread notices of a module (type "questionans" or "wenku"): how many, the newest sender's picture
 * and the id of the newest one.
 */
public class NoReadMsgNumBean {

    private String type;
    private int count;
    private String userImg;
    private String lastId;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getLastId() {
        return lastId;
    }
}
