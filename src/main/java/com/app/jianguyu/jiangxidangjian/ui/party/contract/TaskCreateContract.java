/*
 * Declares the view callbacks for the end of a task-create request: success, or failure with its
 * Throwable.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.evverio.component.mvp.MvpView;

public interface TaskCreateContract {

    interface TaskCreateView extends MvpView {
        void onCreateTaskSuccess();
        void onCreateTaskFail(Throwable throwable);
    }
}
