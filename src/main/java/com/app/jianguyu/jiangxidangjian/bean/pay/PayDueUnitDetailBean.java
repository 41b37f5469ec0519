/*
 * Holds a unit's dues totals: the amount and headcount owed, and the amount and headcount already
 * paid; no remainder or ratio is computed here.
 */
package com.app.jianguyu.jiangxidangjian.bean.pay;

public class PayDueUnitDetailBean {

    /**
     * totalPayDue : 490.15
     * totalNum : 30
     * payedDue : 108.18
     * payedNum : 15
     */

    private double totalPayDue;
    /**
     * Counts are ints, so payedNum / totalNum is integer division (15 / 30 gives 0) and throws
     * ArithmeticException when totalNum is 0.
     */
    private int totalNum;
    private double payedDue;
    private int payedNum;

    public double getTotalPayDue() {
        return totalPayDue;
    }

    public void setTotalPayDue(double totalPayDue) {
        this.totalPayDue = totalPayDue;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getPayedDue() {
        return payedDue;
    }

    public void setPayedDue(double payedDue) {
        this.payedDue = payedDue;
    }

    public int getPayedNum() {
        return payedNum;
    }

    public void setPayedNum(int payedNum) {
        this.payedNum = payedNum;
    }
}
