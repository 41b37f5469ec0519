/*
 * View contract used by ChatMessagePresenter: the whole list arrives as two parts, friend entries
 * and system-message entries, either possibly null, while notifyMesssage redraws one message whose
 * status changed.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public interface SystemMessageContact {

    interface SystemMessageView extends MvpView {


        void notifyDataChanged(List<MultiItemResult> results,
                               List<MultiItemResult> messages);

        void notifyMesssage(SystemMessage message);
    }

}
