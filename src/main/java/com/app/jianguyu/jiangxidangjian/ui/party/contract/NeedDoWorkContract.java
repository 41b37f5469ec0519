/*
 * Declares view callbacks for fetching NeedDoWorkBean data: the data on success, or the Throwable
 * on failure.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.party.NeedDoWorkBean;
import com.evverio.component.mvp.MvpView;

public interface NeedDoWorkContract {

    interface NeedDoWorkView extends MvpView {
        void getInfoSuc(NeedDoWorkBean data);
        void getInfoFail(Throwable throwable);
    }
}
