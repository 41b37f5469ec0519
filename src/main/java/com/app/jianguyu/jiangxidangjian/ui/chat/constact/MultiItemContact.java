/*
 * View contract for a paged list of multi-type entries: loading indicator toggles, full
 * replacement through showData, and extension through appendData.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface MultiItemContact {

    interface MultiItemView extends MvpView {
        void showLoading();
        void showData(List<MultiItemEntity> results);
        void hideLoading();
        void appendData(List<MultiItemEntity> list);
    }

}
