/*
 * Holds a member's profile fields and converts one of them on the way in: setJoin_time parses a
 * String into the Long stored in joinTime, while every other setter stores its argument as given.
 * Both time fields are boxed Longs, so unset times read null rather than 0.
 */
package com.app.jianguyu.jiangxidangjian.bean.branch;

public class BranchUserInfo {

    private Long joinTime;
    private Long last_replacement_time;
    private String userIcon;
    private String user_id;
    private String role_name;
    private String user_name;
    private String mobile_number;
    private String post_name;
    private String user_idcard;

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    /**
     * The accessor pair uses the name join_time while the field is joinTime, and the getter
     * returns Long while the setter takes String.
     */
    public Long getJoin_time() {
        return joinTime;
    }

    public void setJoin_time(String join_time) {
        // A null string keeps joinTime null; otherwise Long.valueOf parses it, so "1500" becomes
        // 1500L, while text such as "abc" or "1.5" throws NumberFormatException.
        this.joinTime = join_time == null ? null : Long.valueOf(join_time);
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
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

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public Long getLast_replacement_time() {
        return last_replacement_time;
    }

    public void setLast_replacement_time(Long last_replacement_time) {
        this.last_replacement_time = last_replacement_time;
    }
}
