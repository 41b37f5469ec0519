/*
 * Pairs a matter name and int id with a double percent, each stored and returned unchanged.
 */
package com.app.jianguyu.jiangxidangjian.bean.branch;

public class RuleBean {

    private String matter_name;
    private int matters_id;
    /**
     * No range check is applied, so any double, negative or very large, is kept as given.
     */
    private double percent;

    public String getMatter_name() {
        return matter_name;
    }

    public void setMatter_name(String matter_name) {
        this.matter_name = matter_name;
    }

    public int getMatters_id() {
        return matters_id;
    }

    public void setMatters_id(int matters_id) {
        this.matters_id = matters_id;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
