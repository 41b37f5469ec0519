/*
 * Looks users up by phone number through the server and reports either the list found or a fixed
 * failure message.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import com.app.jianguyu.jiangxidangjian.bean.chat.SearchFriendBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.SearchFriendContact;
import com.evverio.component.base.BasePresenter;

import java.util.List;

/**
 * Looks users up by phone number on the server.
 */
public class SearchFriendPresenter extends BasePresenter<SearchFriendContact.SearchFriendView> {

    public void searchFriendByPhone(String phone) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().searchFriendByPhone(phone),
                new HttpSubscriber<List<SearchFriendBean>>(context) {
                    @Override
                    public void onSuccess(List<SearchFriendBean> list) {
                        // The list is passed on as it is, null included, always marked as a
                        // refresh.
                        view.searchFriendSus(list, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, network or server, shows the same 查找失败 text.
                        view.searchFriendFail("查找失败");
                    }
                });
    }
}
