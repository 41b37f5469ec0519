package com.app.jianguyu.jiangxidangjian.bean.map;

public class UnitMemberNum {

    private int unitCount;
    private int firstCount;
    private int partyAppCount;

    public int getUnitCount() {
        return unitCount;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public int getPartyAppCount() {
        return partyAppCount;
    }
}
