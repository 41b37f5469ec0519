/*
 * Holds a count and a list of payment records, each with pay type, paid month, amount, creation
 * time and trade number. total is kept apart from the list and is never compared with list.size(),
 * so the two can differ.
 */
package com.app.jianguyu.jiangxidangjian.bean.pay;

import java.util.List;

public class PayDuePersonalListBean {

    /**
     * total : 18
     * list : [{"payType":0,"payForMonth":"NsRVBFrh1y","payEdDue":0.19,"gmtCreate":"2019/10/5 03:25:14","tradeNo":"J0Cj"}]
     */

    private int total;
    /**
     * Stays null until set, so callers should check it before iterating; a missing list and an
     * empty one are different states.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer instance, and an entry keeps no
     * link to the total above.
     */
    public static class ListBean {
        /**
         * payType : 0
         * payForMonth : NsRVBFrh1y
         * payEdDue : 0.19
         * gmtCreate : 2019/10/5 03:25:14
         * tradeNo : J0Cj
         */

        private int payType;
        private String payForMonth;
        private double payEdDue;
        /**
         * Kept as the raw text in the slash form of the sample and never parsed into a date here.
         */
        private String gmtCreate;
        private String tradeNo;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayForMonth() {
            return payForMonth;
        }

        public void setPayForMonth(String payForMonth) {
            this.payForMonth = payForMonth;
        }

        public double getPayEdDue() {
            return payEdDue;
        }

        public void setPayEdDue(double payEdDue) {
            this.payEdDue = payEdDue;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }
    }
}
