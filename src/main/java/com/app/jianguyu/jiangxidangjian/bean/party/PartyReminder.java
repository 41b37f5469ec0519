/*
 * Holds one reminder for display and turns its state into a label and colour the same way
 * MineTaskBean does. Unlike that class, state, type, content, tags, time and isCheck can all be
 * set, so a reminder can be built or adjusted in code as well as loaded.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import android.graphics.Color;

import java.util.List;

/**
 * A reminder on the party affairs page. type is "ac" (activity), "wt" (work task), "cost" or
 * "birth". state 0 is not started, 1 in progress and any other value ended; isCheck is 0 until the
 * member opened it.
 */
public class PartyReminder {

    private String id;
    private String type;
    private String content;
    /**
     * tagList is stored and returned by reference, so edits to the returned list change this
     * reminder.
     */
    private List<String> tagList;
    private String time;
    private String startTime;
    private String endTime;
    private String unitName;
    private String receiveUnitId;
    private int state;
    private int isCheck;

    public String getStatusText() {
        // Any state other than 0 or 1 falls to the third label; an unset state stays 0 and reads
        // as the first.
        return state == 0 ? "即将开始" : state == 1 ? "进行中" : "已结束";
    }

    public int getStatusColor() {
        // Same branching as getStatusText; Color.parseColor turns the chosen hex string into an
        // int.
        return Color.parseColor(state == 0 ? "#0097EE" : state == 1 ? "#FF3254" : "#999999");
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getReceiveUnitId() {
        return receiveUnitId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
