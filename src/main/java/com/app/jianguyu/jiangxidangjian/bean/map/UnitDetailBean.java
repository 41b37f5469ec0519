package com.app.jianguyu.jiangxidangjian.bean.map;

import java.util.List;

public class UnitDetailBean {

    private List<CountBean> count;
    private List<ListBean> list;

    public List<CountBean> getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class CountBean {

        private int allPartyCount;
        private int ybpartyCount;
        private int ldpartyCount;

        public int getAllPartyCount() {
            return allPartyCount;
        }

        public int getYbpartyCount() {
            return ybpartyCount;
        }

        public int getLdpartyCount() {
            return ldpartyCount;
        }
    }

    public static class ListBean {

        private String unitId;
        private String unitName;
        private String unitTypeName;
        private String unitAddress;
        private String unitCreatecource;
        private String leader;
        private double latitude;
        private double longitude;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitTypeName() {
            return unitTypeName;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public String getUnitCreatecource() {
            return unitCreatecource;
        }

        public String getLeader() {
            return leader;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
