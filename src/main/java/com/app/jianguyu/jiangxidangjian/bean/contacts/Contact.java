/*
 * Holds a member row for a multi-type contact list; getItemType always returns 0, so every contact
 * uses the same row layout. The only constructor sets name and id. Mobile number, unit id and role
 * have no setters, so apart from those two only unit_name and pinyin can be changed by callers.
 */
package com.app.jianguyu.jiangxidangjian.bean.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A member in a contact list. pinyin is the spelling of user_name, cached by whoever sorts the
 * list.
 */
public class Contact implements MultiItemEntity {

    private String user_id;
    private String user_name;
    private String mobile_number;
    private String unit_id;
    private String unit_name;
    private String role_name;
    private String pinyin;

    public Contact(String user_name, String user_id) {
        this.user_name = user_name;
        this.user_id = user_id;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Nothing here fills pinyin, so getPinyin returns null until this is called.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
