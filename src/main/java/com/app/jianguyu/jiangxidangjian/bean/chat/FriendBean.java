/*
 * Holds a person's id, name, image path, sex code, unit name and type. Only type has a setter, so
 * type can be assigned after the object is built while everything else stays as received.
 */
package com.app.jianguyu.jiangxidangjian.bean.chat;

/**
 * type is 0 for a Q&A expert and 1 for someone from the same field.
 */
public class FriendBean {

    private String userId;
    private String userName;
    private String imgPath;
    private int sex;
    private String unitName;
    private int type;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getSex() {
        return sex;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
