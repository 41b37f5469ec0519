/*
 * Declares the two view callbacks a presenter uses to report the new-ad load result.
 */
package com.app.jianguyu.jiangxidangjian.ui.home.contract;

import com.app.jianguyu.jiangxidangjian.bean.home.NewAdBean;
import com.evverio.component.mvp.MvpView;

public interface NewAdContract {

    interface NewAdView extends MvpView {
        void getNewAdSucc(NewAdBean bean);
        void getNewAdFail(Throwable throwable);
    }

}
