/*
 * Holds three counts for a user (dynamic states, score and collections) and a signature; the
 * numbers read 0 when not filled.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class UserCenterBean {

    private int dynamicStateCount;
    private int score;
    private int collectCount;
    private String signature;

    public int getDynamicStateCount() {
        return dynamicStateCount;
    }

    public int getScore() {
        return score;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getSignature() {
        return signature;
    }
}
