/*
 * Holds one member's dues snapshot: last paid month, amount due, amount on order, trade number and
 * an order-created flag, with no value derived from another.
 */
package com.app.jianguyu.jiangxidangjian.bean.pay;

public class PayDuePersonalBean {

    /**
     * lastPayMonth : ptsrBWS5Fu
     * orderToPay : 0.19
     * pay_due : 0.8
     * tradeNo : lJXx
     */

    private String lastPayMonth;
    /**
     * Amounts are doubles stored as given; unset they read 0.0, while lastPayMonth and tradeNo
     * read null.
     */
    private double orderToPay;
    private double pay_due;
    private String tradeNo;
    /*0:未生成过订单;1:已生成过订单*/
    private int showFlag;

    /**
     * Defaults to 0 when never set, which matches the no-order case in the note above the field.
     */
    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public String getLastPayMonth() {
        return lastPayMonth;
    }

    public void setLastPayMonth(String lastPayMonth) {
        this.lastPayMonth = lastPayMonth;
    }

    public double getOrderToPay() {
        return orderToPay;
    }

    public void setOrderToPay(double orderToPay) {
        this.orderToPay = orderToPay;
    }

    public double getPay_due() {
        return pay_due;
    }

    public void setPay_due(double pay_due) {
        this.pay_due = pay_due;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
