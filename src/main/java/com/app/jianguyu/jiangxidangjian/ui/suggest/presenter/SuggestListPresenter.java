/*
 * Loads suggestions in pages of 20 for the suggestion list view, either the user's own or those of
 * a given department. It forwards success or failure to the view together with the refresh flag of
 * the request.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest.presenter;

import com.app.jianguyu.jiangxidangjian.bean.PageResult;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.suggest.contract.SuggestListContract;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.util.ContextUtils;

public class SuggestListPresenter extends BasePresenter<SuggestListContract.ListView2> {


    /**
     * isOwner picks the endpoint: when true, getOwnSuggess is called and department_code is
     * ignored; when false, getUnitSuggess is called with it.
     */
    public void requestSuggestList(boolean isOwner, final boolean refresh, String department_code) {
        subscribeOn(
                isOwner
                        ? ApiClient.getInstance().getOfficeInterface().getOwnSuggess(getPage(refresh), 20)
                        : ApiClient.getInstance().getOfficeInterface().getUnitSuggess(getPage(refresh), 20, department_code),
                new HttpSubscriber<PageResult<SuggestBean>>() {
                    @Override
                    public void onSuccess(PageResult<SuggestBean> data) {
                        onSuggestListLoaded(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // rollbackPage gets the same refresh flag that getPage used, before the
                        // view is told of the failure with an empty message.
                        rollbackPage(refresh);
                        view.getSuggestListFail(refresh, "");
                    }

                    public void onSuggestListLoaded(PageResult<SuggestBean> suggestBeanPageResult) {
                        // isEmpty is derived from the returned list; unlike the reply list, no
                        // total is passed on.
                        view.getSuggestListSuc(refresh, suggestBeanPageResult.getList(),
                                ContextUtils.isEmpty(suggestBeanPageResult.getList()));
                    }

                });
    }

}
