/*
 * Requests the new ad from the HTTP interface and forwards the outcome to the attached NewAdView.
 * A parsed NewAdBean goes to getNewAdSucc, and any failure goes to getNewAdFail. The presenter
 * keeps no state of its own; view and context come from BasePresenter.
 */
package com.app.jianguyu.jiangxidangjian.ui.home.presenter;

import com.app.jianguyu.jiangxidangjian.bean.home.NewAdBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.home.contract.NewAdContract;
import com.evverio.component.base.BasePresenter;

public class NewAdPresenter extends BasePresenter<NewAdContract.NewAdView> {

    /**
     * The "result" key goes to HttpSubscriber, which parses it into a NewAdBean.
     */
    public void getNewAd() {
        subscribeOn(ApiClient.getInstance().getHttpInterface().getNewAd(), new HttpSubscriber<NewAdBean>(context,"result") {
            @Override
            public void onSuccess(NewAdBean object) {
                showNewAd(object);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are not retried here; the view decides how to show the failure.
                view.getNewAdFail(throwable);
            }

            private void showNewAd(NewAdBean bean) {
                view.getNewAdSucc(bean);
            }
        });
    }

}
