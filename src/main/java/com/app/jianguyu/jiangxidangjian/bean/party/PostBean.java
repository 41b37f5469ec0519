/*
 * Describes one post: its id, its name, the unit name and unit_id string, and two integers,
 * mobile_post_choose and defaultType, which are stored without interpretation. The accessors read
 * and write the fields directly.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class PostBean {
    /**
     * post_id is an int while unit_id is a String, so the two ids use different types.
     */
    private int post_id;
    private int mobile_post_choose;
    private String unitName;

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    private String postName;

    public int getMobile_post_choose() {
        return mobile_post_choose;
    }

    public void setMobile_post_choose(int mobile_post_choose) {
        this.mobile_post_choose = mobile_post_choose;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    private String unit_id;
    /**
     * The int fields read 0 when never set, just like a real value of 0.
     */
    private int defaultType;

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }
}
