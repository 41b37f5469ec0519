/*
 * Holds one of the member's tasks and turns its state into a label and a colour for display.
 * isCheck is the only field that can be changed after loading.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import android.graphics.Color;

/**
 * A work task of the member. state 0 is not started, 1 in progress and any other value ended;
 * isCheck is 0 until the member opened it.
 */
public class MineTaskBean {

    private String id;
    private String unitId;
    private String userUnitName;
    private String createUnitName;
    private String title;
    private String content;
    private String startTime;
    private int state;
    private int isCheck;

    public String getStatusText() {
        // Nested ternaries map 0 and 1 to their own labels and every other value, negatives
        // included, to the third.
        return state == 0 ? "即将开始" : state == 1 ? "进行中" : "已结束";
    }

    public int getStatusColor() {
        // The same branches as getStatusText pick a hex string, which Color.parseColor turns into
        // an ARGB int.
        return Color.parseColor(state == 0 ? "#0097EE" : state == 1 ? "#FF3254" : "#999999");
    }

    public String getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUserUnitName() {
        return userUnitName;
    }

    public String getCreateUnitName() {
        return createUnitName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
