/*
 * Declares one view callback, notifyDataChanged, through which a presenter hands the view a new
 * list of MultiItemEntity rows.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface ExpandableListContract {

    interface ExpandableListView extends MvpView {
        void notifyDataChanged(List<MultiItemEntity> list);
    }

}
