/*
 * Declares the callbacks a view implements to get a unit's dues detail and its paged dues list.
 * The list arrives either as unit rows or as member rows. The detail and the list each have their
 * own error callback.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay.contract;

import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueMemberInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitInfoBean;
import com.evverio.component.mvp.BaseView;

public interface DuesPayContract {
    interface DuesPayView extends BaseView {
        void getUnitPartyPayDueSuc(PayDueUnitDetailBean unitDetailBean);

        void getUnitPartyPayDueError(Throwable e);

        void getUnitPayDueListSuc(PayDueUnitInfoBean unitDetailBean);

        void getMemberPayDueListSuc(PayDueMemberInfoBean personalListBean);

        void getUnitPartyPayDueListError(Throwable e);
    }
}
