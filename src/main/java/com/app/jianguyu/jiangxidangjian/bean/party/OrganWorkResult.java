/*
 * Groups three lists whose element types are nested classes of BranchResultBean, under the names
 * orgin, daywork and study. The getters return the stored lists themselves, and each list reads
 * null until set.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import com.app.jianguyu.jiangxidangjian.bean.branch.BranchResultBean;

import java.util.List;

public class OrganWorkResult {

    private List<BranchResultBean.OrginBean> orgin;
    /**
     * daywork holds OtherBean elements, so its field name and its element type name do not match.
     */
    private List<BranchResultBean.OtherBean> daywork;
    private List<BranchResultBean.StudyBean> study;

    public List<BranchResultBean.OrginBean> getOrgin() {
        return orgin;
    }

    public void setOrgin(List<BranchResultBean.OrginBean> orgin) {
        this.orgin = orgin;
    }

    public List<BranchResultBean.OtherBean> getDaywork() {
        return daywork;
    }

    public void setDaywork(List<BranchResultBean.OtherBean> daywork) {
        this.daywork = daywork;
    }

    public List<BranchResultBean.StudyBean> getStudy() {
        return study;
    }

    public void setStudy(List<BranchResultBean.StudyBean> study) {
        this.study = study;
    }
}
