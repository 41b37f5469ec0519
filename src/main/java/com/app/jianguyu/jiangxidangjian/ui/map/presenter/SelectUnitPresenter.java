/*
 * Fetches the list from the map API's userorgslist call and passes it straight to the view's
 * getUnitListSuc.
 */
package com.app.jianguyu.jiangxidangjian.ui.map.presenter;

import com.app.jianguyu.jiangxidangjian.bean.map.SelectUnitBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.map.contract.SelectUnitContract;
import com.evverio.component.base.BasePresenter;

import java.util.List;

public class SelectUnitPresenter extends BasePresenter<SelectUnitContract.SelectUnitView> {
    public void getUnitList() {
        // Started through subscribeOn and not registered with SubscriptionManager, so repeated
        // calls do not cancel each other.
        subscribeOn(ApiClient.getInstance().getMapInterface().userorgslist(), new HttpSubscriber<List<SelectUnitBean>>(context) {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(List<SelectUnitBean> selectUnitBeans) {
                showUnitList(selectUnitBeans);
            }

            public void showUnitList(List<SelectUnitBean> unitBeans) {
                view.getUnitListSuc(unitBeans);
            }
        });
    }

}
