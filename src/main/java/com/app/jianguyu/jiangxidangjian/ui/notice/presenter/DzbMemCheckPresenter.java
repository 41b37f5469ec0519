/*
 * Runs the checkDzbMem request through the base presenter's subscribeOn and forwards the outcome
 * to the attached CheckView. The response bean goes to onCheckSuccess and any error goes to
 * onCheckFail.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.presenter;

import com.app.jianguyu.jiangxidangjian.bean.notice.CheckDzbBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.DzbCheckContract;
import com.evverio.component.base.BasePresenter;

public class DzbMemCheckPresenter extends BasePresenter<DzbCheckContract.CheckView> {

    public void isDzbMem(){
        subscribeOn(ApiClient.getInstance().getOfficeInterface().checkDzbMem(),new HttpSubscriber<CheckDzbBean>(context){
            @Override
            public void onSuccess(CheckDzbBean msg) {
                dispatchSuccess(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onCheckFail(throwable);
            }

            // Passes the bean to the view untouched; no field of the response is checked here.
            public void dispatchSuccess(CheckDzbBean checkDzbBean){
                view.onCheckSuccess(checkDzbBean);
            }
        });
    }
}
