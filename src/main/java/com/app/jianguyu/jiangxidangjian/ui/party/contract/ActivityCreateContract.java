/*
 * Declares the view callbacks for the end of a create request: onCreateHuodongSuccess on success,
 * or onCreateHuodongFail with the Throwable.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.evverio.component.mvp.MvpView;

public interface ActivityCreateContract {

    interface ActivityCreateView extends MvpView {
        void onCreateHuodongSuccess();
        void onCreateHuodongFail(Throwable throwable);
    }
}
