package com.app.jianguyu.jiangxidangjian.bean.unit;

/**
 * list is a single unit's info, not a list. Longitude and latitude are in the Gaode system;
 * fileName and path hold the unit's pictures, comma separated, in the same order.
 */
public class PartyUnitInfoBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String unitName;
        private String unitAddress;
        private String areaCode;
        private double longitudeGd;
        private double latitudeGd;
        private String intro;
        private String fileName;
        private String path;

        public String getUnitName() {
            return unitName;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public double getLongitudeGd() {
            return longitudeGd;
        }

        public double getLatitudeGd() {
            return latitudeGd;
        }

        public String getIntro() {
            return intro;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPath() {
            return path;
        }
    }
}
