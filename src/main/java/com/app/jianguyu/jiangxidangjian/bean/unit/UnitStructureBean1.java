/*
 * Describes a unit's place in the tree as two lists of id and name pairs: the vertical list and
 * the sibling list. The two nested types have the same two fields but are separate classes, so a
 * row of one list cannot be put into the other without copying.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

import java.util.List;

/**
 * upDownList starts with the unit itself, followed by its sub-units; brotherList holds the units
 * beside it.
 */
public class UnitStructureBean1 {

    private List<UpDownListBean> upDownList;
    private List<BrotherListBean> brotherList;

    public List<UpDownListBean> getUpDownList() {
        return upDownList;
    }

    public List<BrotherListBean> getBrotherList() {
        return brotherList;
    }

    public static class UpDownListBean {

        private String unitId;
        private String unitName;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }
    }

    public static class BrotherListBean {

        private String unitId;
        private String unitName;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }
    }
}
