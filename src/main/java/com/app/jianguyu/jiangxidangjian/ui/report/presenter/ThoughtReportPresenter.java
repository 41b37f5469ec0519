/*
 * Fetches one page of report rows, ten per page, and feeds it to the refresh component owned by
 * RefreshPresenter. The row offset is (page - 1) * 10, with the page taken from
 * getPage(isRefresh). On failure the page is rolled back before the refresh reports the failure;
 * on success the rows are set, and a page shorter than ten marks the end of the list.
 */
package com.app.jianguyu.jiangxidangjian.ui.report.presenter;

import com.app.jianguyu.jiangxidangjian.bean.study.ReportBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.evverio.component.annotation.NullView;
import com.evverio.component.base.RefreshPresenter;
import com.evverio.component.mvp.MvpView;

import java.util.List;

@NullView
public class ThoughtReportPresenter extends RefreshPresenter<MvpView, ReportBean> {

    /**
     * A userType of -1 requests all reports, and any other value filters by userType. reportType
     * is passed unchanged to both requests.
     */
    public void getThougthReport(final boolean isRefresh, int userType, int reportType) {
        // Worked offset: when getPage returns 3, the request asks for rows starting at offset 20
        // with a limit of 10.
        if (userType == -1) {
            //全部
            subscribeOn(ApiClient.getInstance().getHttpInterface().getALLReportListSXHB((getPage(isRefresh) - 1) * 10, 10,reportType), new HttpSubscriber<List<ReportBean>>(context, "rows") {
                @Override
                public void onError(Throwable e) {
                    // rollbackPage runs before onFail, so the page counter is restored by the time
                    // the refresh view reacts to the failure.
                    rollbackPage(isRefresh);
                    getIRefresh().onFail(true, null);
                }

                @Override
                public void onSuccess(List<ReportBean> resData) {
                    showReportPage(resData);
                }

                public void showReportPage(List<ReportBean> list) {
                    // The third argument flags the last page: seven rows set it to true, while
                    // exactly ten rows leave further loading possible.
                    getIRefresh().setData(isRefresh, list, list.size() < 10);
                }
            });
        } else {
            //部分
            subscribeOn(ApiClient.getInstance().getHttpInterface().getReportListSXHB(userType,(getPage(isRefresh) - 1) * 10, 10,reportType), new HttpSubscriber<List<ReportBean>>(context, "rows") {
                @Override
                public void onError(Throwable e) {
                    rollbackPage(isRefresh);
                    getIRefresh().onFail(true, null);
                }

                @Override
                public void onSuccess(List<ReportBean> resData) {
                    showReportPage(resData);
                }

                public void showReportPage(List<ReportBean> list) {
                    getIRefresh().setData(isRefresh, list, list.size() < 10);
                }

            });
        }
    }
}
