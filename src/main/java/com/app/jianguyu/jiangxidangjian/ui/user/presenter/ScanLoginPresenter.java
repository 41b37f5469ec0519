/*
 * Sends a scanned login key to the server and reports the outcome to the bound view. A successful
 * response string goes to scanLoginSuccess, and any error's message goes to scanLoginFail.
 */
package com.app.jianguyu.jiangxidangjian.ui.user.presenter;

import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.user.scanlogin.LoginScanContract;
import com.evverio.component.base.BasePresenter;

public class ScanLoginPresenter extends BasePresenter<LoginScanContract.ScanLoginView> {

    public void scanLogin(String key) {
        subscribeOn(ApiClient.getInstance().getHttpInterface().scanQrcodeLogin(key), new HttpSubscriber<String>(context, "result") {
            @Override
            public void onSuccess(String s) {
                onLoginSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                view.scanLoginFail(e.getMessage());
            }

            // Forwards the raw response string to the view unchanged.
            public void onLoginSuccess(String result) {
                view.scanLoginSuccess(result);
            }
        });
    }
}
