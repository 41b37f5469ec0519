/*
 * Declares the success and failure callbacks through which a view gets one person's dues summary
 * and a paged list of their dues records, with a separate pair for each request.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay.contract;

import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalListBean;
import com.evverio.component.mvp.BaseView;

public interface PersonalPayContract {
    interface PersonalPayView extends BaseView {
        void getPersonalPayDataSuc(PayDuePersonalBean personalBean);

        void getPersonalPayDataFail(Throwable e);

        void getPersonalPayListSuc(PayDuePersonalListBean personalListBean);

        void getPersonalPayListFail(Throwable e);
    }
}
