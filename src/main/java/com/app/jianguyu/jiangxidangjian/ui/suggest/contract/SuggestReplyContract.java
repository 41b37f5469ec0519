/*
 * Declares the callbacks for a suggestion's reply screen: the result of loading a page of replies,
 * and the result of deleting one reply.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest.contract;

import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.evverio.component.mvp.BaseView;

import java.util.List;

public interface SuggestReplyContract {

    interface ReplyView extends BaseView {

        /**
         * total counts the replies on every page.
         */
        void getSuggestReplySuc(boolean refresh, List<ReplyBean> replyBeans, boolean isEmpty, int total);

        void getSuggestReplyFail(boolean refresh, String message);

        /**
         * position is the index given to the delete request, handed back so the view can drop that
         * row.
         */
        void deleteReplySuc(int position);

        void deleteReplyFail(String message);

    }

}
