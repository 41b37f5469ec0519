/*
 * Records a move between two names with an inflow time and an outflow time, each a raw long. No
 * unit, range or ordering between the two times is checked, and the names stay null until set.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class UserFlowBean {

    private long inflow_time;
    private String newName;
    private long outflow_time;
    private String oldName;

    public long getInflow_time() {
        return inflow_time;
    }

    public void setInflow_time(long inflow_time) {
        this.inflow_time = inflow_time;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public long getOutflow_time() {
        return outflow_time;
    }

    public void setOutflow_time(long outflow_time) {
        this.outflow_time = outflow_time;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }
}
