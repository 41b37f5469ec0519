package com.app.jianguyu.jiangxidangjian.bean.map;

import java.util.List;

public class SearchUnitsBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String unitId;
        private String unitName;
        private String unitTypeName;
        private String unitAddress;
        private String leader;
        private int userTotal;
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

        public String getLeader() {
            return leader;
        }

        public int getUserTotal() {
            return userTotal;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
