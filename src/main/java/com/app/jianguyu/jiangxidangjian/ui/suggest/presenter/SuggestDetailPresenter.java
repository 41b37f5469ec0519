/*
 * Loads the replies to one suggestion in pages of 20 and deletes single replies, reporting each
 * outcome to the attached reply view. Each request is handed to subscribeOn together with an
 * HttpSubscriber, whose success and error callbacks forward the result to the view.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest.presenter;

import com.app.jianguyu.jiangxidangjian.bean.PageResult;
import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.suggest.contract.SuggestReplyContract;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.util.ContextUtils;

public class SuggestDetailPresenter extends BasePresenter<SuggestReplyContract.ReplyView> {


    /**
     * refresh goes to getPage and is also echoed back to the view, so the view can tell a reload
     * from an appended page.
     */
    public void requestReplyList(String opinion_id, final boolean refresh) {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getReplyInfo(getPage(refresh), 20, opinion_id),
                new HttpSubscriber<PageResult<ReplyBean>>() {
                    @Override
                    public void onSuccess(PageResult<ReplyBean> data) {
                        onReplyListLoaded(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // rollbackPage receives the same refresh flag that getPage did, and runs
                        // before the view hears of the failure; the message passed on is empty.
                        rollbackPage(refresh);
                        view.getSuggestReplyFail(refresh, "");
                    }

                    public void onReplyListLoaded(PageResult<ReplyBean> replyBeanPageResult) {
                        // isEmpty is computed from the returned list, while total comes from the
                        // page result rather than from the list size.
                        view.getSuggestReplySuc(refresh, replyBeanPageResult.getList(),
                                ContextUtils.isEmpty(replyBeanPageResult.getList()), replyBeanPageResult.getTotal());
                    }

                });
    }


    /**
     * Only replyId goes to the server; index is just carried through to deleteReplySuc. Unlike the
     * list request, this subscriber is built with the context and an empty string.
     */
    public void deleteReply(final int index, String replyId) {
        subscribeOn(
                ApiClient.getInstance().getOfficeInterface().deleteSuggestReply(replyId),
                new HttpSubscriber<String>(context, "") {
                    @Override
                    public void onSuccess(String data) {
                        onDeleteReplyLoaded(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.deleteReplyFail("删除回复失败");
                    }

                    public void onDeleteReplyLoaded(String s) {
                        view.deleteReplySuc(index);
                    }
                }
        );
    }

}
