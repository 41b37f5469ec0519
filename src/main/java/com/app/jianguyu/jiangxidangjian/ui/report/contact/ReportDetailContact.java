/*
 * Defines the contract between the report detail screen and its presenter: after getReportDetail,
 * the view receives either the report time, report name and detail items, or a bare failure
 * signal.
 */
package com.app.jianguyu.jiangxidangjian.ui.report.contact;

import com.app.jianguyu.jiangxidangjian.bean.study.ReportDetailBean;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface ReportDetailContact {

    interface ReportDetailView extends MvpView {
        void getReportDetailSuc(long arcTime, String reportName, List<ReportDetailBean> beans);

        void getReportFail();
    }

    abstract class Presenter extends BasePresenter<ReportDetailView> {
        public abstract void getReportDetail(String reportId);
    }
}
