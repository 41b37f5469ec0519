/*
 * Declares the interfaces that the message screen's presenter and view use to talk to each other;
 * the presenter adds nothing to Presenter2.
 */
package com.app.jianguyu.jiangxidangjian.ui.message.contract;

import com.app.jianguyu.jiangxidangjian.bean.message.Message;
import com.app.jianguyu.jiangxidangjian.bean.message.NoReadMsgNumBean;
import com.evverio.component.mvp.MvpView;
import com.evverio.component.mvp.Presenter2;

import java.util.List;

public interface MessageContract {

    public static interface MessagePresenter2 extends Presenter2 {

    }

    /**
     * Three loads report back here: unread messages, all messages and unread counts. Each has a
     * success callback that carries its list and a failure callback with no arguments.
     */
    public static interface MessageView extends MvpView {
        void getNoReadMessageSuc(List<Message> messages);

        void getNoReadMessageFailed();

        void getALLMessageSuc(List<Message> all);

        void getAllMessageFailed();

        void getNoReadNumSuc(List<NoReadMsgNumBean> bean);

        void getNoReadNumFailed();
    }
}
