/*
 * View contract through which a presenter hands the view a complete replacement list of multi-type
 * chat list entries.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface ChatListContact {

    interface ChatListView extends MvpView {
        void notifyDataChanged(List<MultiItemResult> list);
    }

}
