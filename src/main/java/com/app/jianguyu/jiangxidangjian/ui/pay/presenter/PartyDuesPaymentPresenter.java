/*
 * Loads a unit's dues detail and its paged dues breakdown for a DuesPayView. The detail request
 * reports through getUnitPartyPayDueSuc or getUnitPartyPayDueError. The list request calls the
 * same endpoint either way but reads the response as unit rows when searchType is "unit" and as
 * member rows otherwise. The view therefore gets getUnitPayDueListSuc or getMemberPayDueListSuc,
 * while both cases share getUnitPartyPayDueListError. Each callback is skipped when no view is
 * attached.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay.presenter;

import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueMemberInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitInfoBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.pay.contract.DuesPayContract;
import com.evverio.component.base.BasePresenter;

/**
 * des:获取单位党费缴纳情况
 */
public class PartyDuesPaymentPresenter extends BasePresenter<DuesPayContract.DuesPayView> {

    public PartyDuesPaymentPresenter() {
    }

    /**
     * payDueId is sent as given. A null or empty id is not rejected before the request.
     */
    public void getUnitPartyPayDue(String payDueId) {
        subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitPartyPayDue(payDueId), new HttpSubscriber<PayDueUnitDetailBean>(context) {
            @Override
            public void onSuccess(PayDueUnitDetailBean bean) {
                deliverUnitPartyDue(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.getUnitPartyPayDueError(e);
                }
            }

            public void deliverUnitPartyDue(PayDueUnitDetailBean unitDetailBean) {
                if (view != null) {
                    view.getUnitPartyPayDueSuc(unitDetailBean);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void getUnitPartyPayDueList(String payDueId, String unitId, int page, int pageSize, String searchType) {
        // Calling equals on the literal means a null searchType takes the member branch instead of
        // throwing. For example, "unit" yields a PayDueUnitInfoBean, while null or any other value
        // yields a PayDueMemberInfoBean.
        if ("unit".equals(searchType)) {
            subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitPartyPayDueList(payDueId, unitId, page, pageSize, searchType), new HttpSubscriber<PayDueUnitInfoBean>(context) {
                @Override
                public void onSuccess(PayDueUnitInfoBean bean) {
                    deliverUnitPayDue(bean);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.getUnitPartyPayDueListError(e);
                    }
                }

                public void deliverUnitPayDue(PayDueUnitInfoBean payDueUnitInfoBean) {
                    if (view != null) {
                        view.getUnitPayDueListSuc(payDueUnitInfoBean);
                    }
                }
            });
        } else {
            // Sends the same request with the same arguments as the unit branch, searchType
            // included. Only the bean type the response is read into and the success callback
            // differ.
            subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitPartyPayDueList(payDueId, unitId, page, pageSize, searchType), new HttpSubscriber<PayDueMemberInfoBean>(context) {
                @Override
                public void onSuccess(PayDueMemberInfoBean bean) {
                    deliverMemberPayDue(bean);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.getUnitPartyPayDueListError(e);
                    }
                }

                public void deliverMemberPayDue(PayDueMemberInfoBean payDueMemberInfoBean) {
                    if (view != null) {
                        view.getMemberPayDueListSuc(payDueMemberInfoBean);
                    }
                }
            });
        }

    }
}
