/*
 * Declares view callbacks that deliver three kinds of loaded data: an Integer count, a list of
 * MultiItemResult items, and a list of names.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface PersonSelectContract {

    interface PersonSelectView extends MvpView {
        void onCountLoaded(Integer count);
        void onItemsLoaded(List<MultiItemResult> list);
        void onNamesLoaded(List<String> list);
    }
}
