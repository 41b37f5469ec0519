/*
 * Calls the unit detail endpoints and reports each result to the view listener. Every callback
 * checks view for null, since the view may detach before the response arrives. A loaded profile
 * goes to onUnitInfoLoaded and a saved one triggers onRefresh. Failures go through onPageSelected,
 * with 0 for a failed load and 1 for a failed save, so the view tells them apart by that number.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.presenter;

import com.app.jianguyu.jiangxidangjian.bean.unit.PartyUnitInfoBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.unit.callback.PartyUnitCallbacks;
import com.evverio.component.base.BasePresenter;

/**
 * Loads and saves the profile of the user's own branch (intro, address, photos).
 */
public class PartyUnitInfoPresenter extends BasePresenter<PartyUnitCallbacks.PartyUnitListener> {

    public void getPartyUnitInfo() {
        subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitDetail(), new HttpSubscriber<PartyUnitInfoBean>(context) {
            @Override
            public void onSuccess(PartyUnitInfoBean bean) {
                if (view != null) {
                    view.onUnitInfoLoaded(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // 0 marks a failed load, as opposed to the 1 that updatePartyUnitInfo sends.
                    view.onPageSelected(0);
                }
            }
        });
    }

    /**
     * On success the screen closes (onRefresh); on failure it reports status 1.
     */
    public void updatePartyUnitInfo(String intro, String unitAddress, double latitude, double longitude,
                                    String fileKeys, String areaCode) {
        subscribeOn(ApiClient.getInstance().getHttpInterface().updateUnitDetail(intro, unitAddress, latitude, longitude,
                fileKeys, areaCode), new HttpSubscriber<String>(context, "") {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.onRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onPageSelected(1);
                }
            }
        });
    }
}
