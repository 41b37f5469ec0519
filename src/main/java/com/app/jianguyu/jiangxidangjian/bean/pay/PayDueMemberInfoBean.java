/*
 * Holds one page of members with dues outstanding: a total count and rows carrying each member's
 * name, picture, phone, last paid month and amount owed. The fields have getters only, so anything
 * not filled reads as 0 or null, and list can be null rather than empty.
 */
package com.app.jianguyu.jiangxidangjian.bean.pay;

import java.util.List;

public class PayDueMemberInfoBean {

    /**
     * Stored apart from list, so nothing here keeps it equal to list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * gener is 0 for a man; orderToPay is the amount due in yuan.
     */
    public static class ListBean {

        private String userName;
        private int gener;
        private String iconUrl;
        private String mobileNumber;
        private String uName;
        private String lastPayMonth;
        private double orderToPay;

        public String getUserName() {
            return userName;
        }

        public int getGener() {
            return gener;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getUName() {
            return uName;
        }

        public String getLastPayMonth() {
            return lastPayMonth;
        }

        public double getOrderToPay() {
            return orderToPay;
        }
    }
}
