/*
 * Loads the detail items of one report on an IO subscription, attaches a signed file URL to each
 * item, and hands the result to the view on the UI thread. The success and error paths both post
 * to the UI thread and both skip the callback when the view is gone. The report time and name are
 * read by key through the subscriber's getLong and getString, alongside the item list delivered to
 * onSuccess.
 */
package com.app.jianguyu.jiangxidangjian.ui.report.presenter;

import android.os.Handler;

import com.app.jianguyu.jiangxidangjian.bean.study.ReportDetailBean;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.report.contact.ReportDetailContact;

import java.util.List;

public class ReportDetailPresenter extends ReportDetailContact.Presenter {

    @Override
    public void getReportDetail(String reportId) {
        // Created before the request so the callback can sign each item's file name; a Handler
        // built with no arguments binds to the calling thread's looper.
        OssFileTransfer fileTransfer = new OssFileTransfer(context, new Handler());
        // The subscriber is given the "reportFiles" key, and the parsed list of ReportDetailBean
        // arrives in onSuccess.
        subscribeIOOn(ApiClient.getInstance().getHttpInterface().getReportSXHBDetails(reportId), new HttpSubscriber<List<ReportDetailBean>>(context, "reportFiles") {
            @Override
            public void onError(Throwable e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been detached while the request ran, so it is checked
                        // inside the posted runnable and not before posting.
                        if (null != view) {
                            view.getReportFail();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(List<ReportDetailBean> resData) {
                handleDetails(resData);
            }

            public void handleDetails( List<ReportDetailBean> beans){
                long arcTime=getLong("reportTime");
                String reportName= getString("reportName").trim();
                // Signing runs on the callback thread before the UI post, so the view only ever
                // receives items whose url is already set.
                for(ReportDetailBean bean:beans){
                    bean.url = fileTransfer.getSignedUrl(bean.getFileName(), false);
                }
                         context.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 if (null != view) {
                                     view.getReportDetailSuc(arcTime,reportName,beans);
                                 }
                             }
                         });
            }
        });
    }
}
