/*
 * Declares view callbacks for loaded MultiItemResult person info, a general error, and
 * sendMesToUnfinishedTaskPersonSuc reporting that call's success.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface PersonInfoContract {

    interface PersonInfoView extends MvpView {
        void onError(Throwable e);
        void getPersonInfoSuc(List<MultiItemResult> list);

        //催办
        void sendMesToUnfinishedTaskPersonSuc();
    }
}
