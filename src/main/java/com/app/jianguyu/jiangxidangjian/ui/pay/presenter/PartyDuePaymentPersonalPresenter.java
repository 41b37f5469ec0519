/*
 * Fetches a personal dues summary and a page of personal dues records through the shared HTTP
 * interface, then hands each result to the attached PersonalPayView. Each request subscribes an
 * HttpSubscriber built with the presenter's context. Its success and error callbacks forward to
 * the matching view method. Every callback first checks that a view is attached, so a response
 * that arrives while no view is set is dropped.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay.presenter;

import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalListBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.pay.contract.PersonalPayContract;
import com.evverio.component.base.BasePresenter;

/**
 * Des:获取个人缴纳党费内容
 */
public class PartyDuePaymentPersonalPresenter extends BasePresenter<PersonalPayContract.PersonalPayView> {
    public PartyDuePaymentPersonalPresenter() {
    }

    /**
     * 获取个人缴纳党费详细信息
     */
    public void getPersonalPartyPayDue() {
        // onSuccess goes through deliverPersonalData, which holds the null-view check. The error
        // path repeats that check before calling getPersonalPayDataFail.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getPersonalPartyPayDue(), new HttpSubscriber<PayDuePersonalBean>(context) {
            @Override
            public void onSuccess(PayDuePersonalBean bean) {
                deliverPersonalData(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.getPersonalPayDataFail(e);
                }
            }

            public void deliverPersonalData(PayDuePersonalBean personalBean) {
                if (view != null) {
                    view.getPersonalPayDataSuc(personalBean);
                }
            }
        });
    }

    /**
     * 获取个人缴纳党费列表信息
     */
    public void getPersonalPartyPayDueList(int page, int pageSize) {
        // page and pageSize are passed to the request unchanged, with no bounds check here.
        // Results go to getPersonalPayListSuc, and failures go to getPersonalPayListFail.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getPersonalPartyPayDueList(page, pageSize), new HttpSubscriber<PayDuePersonalListBean>(context) {
            @Override
            public void onSuccess(PayDuePersonalListBean bean) {
                deliverPersonalList(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.getPersonalPayListFail(e);
                }
            }

            public void deliverPersonalList(PayDuePersonalListBean personalListBean) {
                if (view != null) {
                    view.getPersonalPayListSuc(personalListBean);
                }
            }
        });
    }
}
