/*
 * View contract for delivering a loaded friend list, with a flag telling whether the entries are
 * recommendations.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface FriendListContact {

    interface FriendListView extends MvpView {
        void loadDataSuc(List<MultiItemResult> results, boolean isRecommend);
    }

}
