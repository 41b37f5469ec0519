/*
 * A user search hit: id, name and post names as text; all three are null unless filled.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class SearchUser {

    private String userId;
    private String userName;
    private String positonName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPositonName() {
        return positonName;
    }
}
