package com.app.jianguyu.jiangxidangjian.ui.message.presenter;

import com.app.jianguyu.jiangxidangjian.bean.message.Message;
import com.app.jianguyu.jiangxidangjian.bean.message.NoReadMsgNumBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.message.contract.MessageContract;
import com.evverio.component.base.BasePresenter;

import java.util.List;

/**
 * Presenter for message counts and message lists. Every request sends the current userId, token
 * and userCode from UserSession, so results always belong to whoever is signed in when the call is
 * made.
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter2 {
    /**
     * 获取工作圈未读消息数量
     */
    public void getCircleMsgNum(String parentId) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getCircleMsgNum(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), parentId),
                new HttpSubscriber<List<NoReadMsgNumBean>>(context, "result") {
                    @Override
                    public void onSuccess(List<NoReadMsgNumBean> o) {
                        showNoReadNums(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                      view.getNoReadNumFailed();
                    }

                    public void showNoReadNums(List<NoReadMsgNumBean> beans) {
                        // A null or empty list stops here. Neither getNoReadNumSuc nor
                        // getNoReadNumFailed is called, so the view keeps whatever count it
                        // already shows.
                        if(beans!=null&&beans.size()>0)
                            view.getNoReadNumSuc(beans);

                    }
                });
    }
    /**
     * 获取文件通知未读消息数量
     */
    public void getDocMsgNum(String parentId) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getDocMsgNum(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), parentId),
                new HttpSubscriber<List<NoReadMsgNumBean>>(context, "result") {
                    @Override
                    public void onSuccess(List<NoReadMsgNumBean> o) {
                        showNoReadNums(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getNoReadNumFailed();
                    }

                    public void showNoReadNums(List<NoReadMsgNumBean> beans) {
                        // Same rule as getCircleMsgNum: a null or empty answer reaches no view
                        // callback.
                        if(beans!=null&&beans.size()>0)
                            view.getNoReadNumSuc(beans);

                    }
                });
    }
    /**
     * 获取提问未读消息数量
     */
    public void getQaMsgNum(String parentId) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getQaMsgNum(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), parentId),
                new HttpSubscriber<List<NoReadMsgNumBean>>(context, "result") {
                    @Override
                    public void onSuccess(List<NoReadMsgNumBean> o) {
                        showNoReadNums(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getNoReadNumFailed();
                    }

                    public void showNoReadNums(List<NoReadMsgNumBean> beans) {
                        // Same rule as getCircleMsgNum: a null or empty answer reaches no view
                        // callback.
                        if(beans!=null&&beans.size()>0)
                            view.getNoReadNumSuc(beans);

                    }
                });
    }

    /**
     * 获取文件通知未读消息列表
     */
    public void getDocNoReadMessage(String parentId) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getDocNoReadMessage(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), parentId),
                new HttpSubscriber<List<Message>>(context, "result") {
                    @Override
                    public void onSuccess(List<Message> o) {
                        showMessages(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                       // Failure goes to getNoReadMessageFailed, which the circle and QA list
                       // calls also use.
                       view.getNoReadMessageFailed();
                    }

                    public void showMessages(List<Message> beans) {
                        // A null or empty list calls neither getNoReadMessageSuc nor
                        // getNoReadMessageFailed.
                        if(beans!=null&&beans.size()>0)
                          view.getNoReadMessageSuc(beans);

                    }
                });    }

    /**
     * 获取所有消息未读数
     */
    public void getAllNoReadMsgNum(String parentId, String startTime, String endTime) {
        // startTime and endTime are forwarded as given. The result uses the same
        // getNoReadNumSuc/getNoReadNumFailed pair as the per-category count calls, so a view that
        // issues several of them cannot tell from the callback which request answered.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getALlMsgNum(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),UserSession.getInstance().getUserCode(),parentId,startTime,endTime),
                new HttpSubscriber<List<NoReadMsgNumBean>>(context, "result") {
                    @Override
                    public void onSuccess(List<NoReadMsgNumBean> o) {
                        showNoReadNums(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getNoReadNumFailed();
                    }

                    public void showNoReadNums(List<NoReadMsgNumBean> beans) {
                        // Null or empty answers are dropped silently, as in the other count calls.
                        if(beans!=null&&beans.size()>0)
                            view.getNoReadNumSuc(beans);

                    }
                });
    }


    /**
     * 获取工作圈消息列表
     */
    public void getCircleNoReadMessage(String parentId) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getCircleNoReadMessage(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), parentId),
                new HttpSubscriber<List<Message>>(context, "result") {
                    @Override
                    public void onSuccess(List<Message> o) {
                        showMessages(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getNoReadMessageFailed();
                    }

                    public void showMessages(List<Message> beans) {
                            // Unlike getDocNoReadMessage, the list is passed through unfiltered,
                            // so getNoReadMessageSuc can receive null or an empty list.
                            view.getNoReadMessageSuc(beans);

                    }
                }); }

    /**
     * 获取提问消息列表
     */
    public void getQANoReadMessage(String parentId) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getQANoReadMessage(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(),parentId),
                new HttpSubscriber<List<Message>>(context, "result") {
                    @Override
                    public void onSuccess(List<Message> o) {
                        showMessages(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getNoReadMessageFailed();
                    }

                    public void showMessages(List<Message> beans) {
                            // The list is passed through unfiltered, as in getCircleNoReadMessage,
                            // so it may be null or empty.
                            view.getNoReadMessageSuc(beans);

                    }
                });
    }

    /**
     * 查询所有消息列表
     */
    public void getAllMessage(int page, int pageSize) {
        // page and pageSize are forwarded unchanged. Failure goes to getAllMessageFailed, not to
        // the no-read callbacks.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getAllMessage(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), page,pageSize),
                new HttpSubscriber<List<Message>>(context, "result") {
                    @Override
                    public void onSuccess(List<Message> o) {
                        showMessages(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getAllMessageFailed();
                    }

                    public void showMessages(List<Message> beans) {
                            // The list is passed through unfiltered, so getALLMessageSuc may
                            // receive null or an empty list.
                            view.getALLMessageSuc(beans);

                    }
                });
    }
}
