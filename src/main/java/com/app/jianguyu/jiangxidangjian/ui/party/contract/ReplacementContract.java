/*
 * Declares view callbacks for three loads: the user's own replacement items, a list of
 * replacements with an isRefresh flag telling whether it came from a refresh, and a list of
 * SubUnitBean.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.unit.SubUnitBean;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface ReplacementContract {

    interface ReplacementView extends MvpView {
        void getMineReplacementSuc(List<MultiItemResult> data);

        void getReplacementsSuc(boolean isRefresh, List<MultiItemResult> data);

        void getSubUnitListSuc(List<SubUnitBean> data);
    }
}
