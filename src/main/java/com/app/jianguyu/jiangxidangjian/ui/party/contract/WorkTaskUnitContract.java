/*
 * Declares view callbacks that deliver a WorkTaskUnitActivityBean with an isRefresh flag, an int
 * count, and the Throwable when loading fails.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskUnitActivityBean;
import com.evverio.component.mvp.MvpView;

public interface WorkTaskUnitContract {

    interface WorkTaskUnitView extends MvpView {
        void onWorkTaskUnitLoaded(WorkTaskUnitActivityBean data,boolean isRefresh);
        void onCountLoaded(int count);
        void onLoadError(Throwable throwable);
    }
}
