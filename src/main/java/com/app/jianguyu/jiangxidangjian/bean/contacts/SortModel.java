/*
 * Builds a contact row whose search fields are derived once in the constructor: sortKey from the
 * name's pinyin and simpleNumber from the phone number. The name and number setters do not redo
 * this, so sortKey and simpleNumber keep their values from construction. sortLetters and sortToken
 * are never filled here and must be set by the caller.
 */
package com.app.jianguyu.jiangxidangjian.bean.contacts;

/**
 * A contact row in an A-Z sorted list. sortLetters is the index letter ("#" for non-letters),
 * sortKey the name's spelling, simpleNumber the number without dashes or spaces.
 */
public class SortModel {

    private String user_name;
    private String user_id;
    private String index;
    private String mobile_number;
    private String unit_id;
    private String unit_name;
    public String sortLetters;
    public String sortKey;
    public String simpleNumber;
    public SortToken sortToken;

    /**
     * Leaves sortKey and simpleNumber null, whereas the other constructors give sortKey "" for a
     * null name.
     */
    public SortModel() {
    }

    public SortModel(String user_name, String user_id) {
        this(user_name, user_id, null, null, null, null);
    }

    public SortModel(String user_name, String user_id, String index) {
        this(user_name, user_id, index, null, null, null);
    }

    public SortModel(String user_name, String user_id, String index, String mobile_number) {
        this(user_name, user_id, index, mobile_number, null, null);
    }

    public SortModel(String user_name, String user_id, String index, String mobile_number, String unit_id, String unit_name) {
        this.user_name = user_name;
        this.user_id = user_id;
        this.index = index;
        this.mobile_number = mobile_number;
        this.unit_id = unit_id;
        this.unit_name = unit_name;
        this.sortKey = user_name == null ? "" : CharacterParser.getInstance().getSelling(user_name);
        // Removes every dash and whitespace, e.g. "12-34 56" becomes "123456"; a null number stays
        // null.
        this.simpleNumber = mobile_number == null ? null : mobile_number.replaceAll("\\-|\\s", "");
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }
}
