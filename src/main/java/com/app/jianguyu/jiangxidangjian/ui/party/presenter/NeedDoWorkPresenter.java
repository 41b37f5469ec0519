/*
 * Fetches the pending work summary and forwards it to the view. getWorkAndLifeInfo takes no
 * arguments: a decoded result goes to getInfoSuc, and an error goes to getInfoFail with the
 * throwable itself.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.party.NeedDoWorkBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.NeedDoWorkContract;
import com.evverio.component.base.BasePresenter;

public class NeedDoWorkPresenter extends BasePresenter<NeedDoWorkContract.NeedDoWorkView> {

    public void getWorkAndLifeInfo() {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getNeedDoWorkInfo(), new HttpSubscriber<NeedDoWorkBean>(context, "result") {
            @Override
            public void onSuccess(NeedDoWorkBean o) {
                showWorkAndLifeInfo(o);
            }

            @Override
            public void onError(Throwable e) {
                view.getInfoFail(e);
            }

            public void showWorkAndLifeInfo(NeedDoWorkBean bean) {
                view.getInfoSuc(bean);
            }
        });
    }

}
