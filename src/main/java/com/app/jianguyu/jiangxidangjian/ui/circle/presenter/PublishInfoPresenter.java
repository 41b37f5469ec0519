/*
 * Publishes a circle info post by sending every form field in one publishCircleInfo request. On
 * success it calls view.showLoading; on error it shows the exception's message.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.presenter;

import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.InputContract;
import com.evverio.component.base.BasePresenter;

public class PublishInfoPresenter extends BasePresenter<InputContract.InputView> {


    /**
     * Arguments go to the request in exactly this order, so address and address1 stay separate
     * fields. Nothing is checked here, so empty values are passed through unchanged.
     */
    public void publishInfo(int type, String title, String content, String imgUrl, String address, String contactPerson, String phone, String valueAddedPhone, String address1, String necessaryCondition,
                            String doubtfulMatter, int gender) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().publishCircleInfo(type, title, content, imgUrl, address, contactPerson, phone, valueAddedPhone,
                address1, necessaryCondition, doubtfulMatter,gender), new HttpSubscriber<String>(context,"result") {
            @Override
            public void onSuccess(String data) {
                handlePublishResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(e.getMessage());
            }

            public void handlePublishResult(String result) {
                view.showLoading();
            }
        });
    }


}
