/*
 * Defines the MVP view callbacks for the party unit screen: a page change by index, delivery of
 * loaded unit info, and a refresh request.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.callback;

import com.app.jianguyu.jiangxidangjian.bean.unit.PartyUnitInfoBean;
import com.evverio.component.mvp.MvpView;

public interface PartyUnitCallbacks {
    interface PartyUnitListener extends MvpView {

        void onPageSelected(int index);

        void onUnitInfoLoaded(PartyUnitInfoBean unitInfoBean);

        void onRefresh();

    }
}
