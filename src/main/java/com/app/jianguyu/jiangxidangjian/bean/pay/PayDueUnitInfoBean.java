/*
 * Wraps a list of units, each a text id and a name; getList returns null if the list was never
 * set.
 */
package com.app.jianguyu.jiangxidangjian.bean.pay;

import java.util.List;

public class PayDueUnitInfoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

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
