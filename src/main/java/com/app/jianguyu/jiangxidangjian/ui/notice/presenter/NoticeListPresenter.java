/*
 * Requests a page of notices for the session's unit id, 20 per page, and hands the result to the
 * refresh helper returned by getIRefresh. getPage(refresh) supplies the page number. On error,
 * rollbackPage is called with the same refresh flag before onFail is reported.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.presenter;

import com.app.jianguyu.jiangxidangjian.bean.PageResult;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.evverio.component.annotation.NullView;
import com.evverio.component.base.RefreshPresenter;
import com.evverio.component.mvp.MvpView;
import com.evverio.component.util.ContextUtils;

@NullView
public class NoticeListPresenter extends RefreshPresenter<MvpView, NoticeBean> {

    public void getNotice(final boolean refresh, final boolean myMark){
        // myMark is sent as 1 when true and 0 when false.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getNoticeList(UserSession.getInstance().getUnitId(),getPage(refresh),20,myMark?1:0),new HttpSubscriber<PageResult<NoticeBean>>(context){
            @Override
            public void onSuccess(PageResult<NoticeBean> msg) {
                dispatchSuccess(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                // Runs before onFail, so the refresh helper sees the page state after the
                // rollback.
                rollbackPage(refresh);
                getIRefresh().onFail(refresh,"");
            }

            public void dispatchSuccess(PageResult<NoticeBean> result){
                // The third argument is true when the page's list is empty as judged by
                // ContextUtils.isEmpty, which lets the helper tell an empty page from one with
                // data.
                getIRefresh().setData(refresh,result.getList(), ContextUtils.isEmpty(result.getList()));
            }
        });
    }
}
