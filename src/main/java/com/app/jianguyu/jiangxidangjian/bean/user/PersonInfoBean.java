package com.app.jianguyu.jiangxidangjian.bean.user;

/**
 * partyTime is the number of years since joining; url is the greeting card picture.
 */
public class PersonInfoBean {

    private String joinTime;
    private int partyTime;
    private String url;

    public String getJoinTime() {
        return joinTime;
    }

    public int getPartyTime() {
        return partyTime;
    }

    public String getUrl() {
        return url;
    }
}
