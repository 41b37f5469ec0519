/*
 * Declares three view callbacks that report a selection: as an Integer position, as a
 * MultiItemResult item, or as a list of names.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface ListSelectContract {

    interface ListSelectView extends MvpView {
        void onPositionSelected(Integer position);
        void onItemSelected(MultiItemResult item);
        void onNamesSelected(List<String> names);
    }
}
