/*
 * View callbacks for the Dzb check request: the parsed CheckDzbBean on success, or the throwable
 * on failure.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.check;

import com.app.jianguyu.jiangxidangjian.bean.notice.CheckDzbBean;
import com.evverio.component.mvp.MvpView;

public interface DzbCheckContract {

    interface CheckView extends MvpView{

        void onCheckSuccess(CheckDzbBean checkDzbBean);

        void onCheckFail(Throwable throwable);
    }
}
