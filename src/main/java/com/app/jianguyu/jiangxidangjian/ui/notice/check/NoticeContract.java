/*
 * View callbacks telling whether posting a notice succeeded, carrying the throwable on failure.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.check;

import com.evverio.component.mvp.MvpView;

public interface NoticeContract {

    interface NoticeView extends MvpView{

        void onNoticeSuscess();

        void onNoticeFail(Throwable throwable);
    }

}
