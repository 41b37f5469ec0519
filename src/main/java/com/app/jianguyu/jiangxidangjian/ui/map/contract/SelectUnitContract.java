/*
 * Declares the single callback through which the unit list loaded by SelectUnitPresenter reaches
 * the view.
 */
package com.app.jianguyu.jiangxidangjian.ui.map.contract;

import com.app.jianguyu.jiangxidangjian.bean.map.SelectUnitBean;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface SelectUnitContract {

    interface SelectUnitView extends MvpView {
        void getUnitListSuc(List<SelectUnitBean> units);
    }
}
