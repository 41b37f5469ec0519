/*
 * View contract for friend search results: success delivers the matches plus an isSearch flag, and
 * failure delivers an error string.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.app.jianguyu.jiangxidangjian.bean.chat.SearchFriendBean;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface SearchFriendContact {

    interface SearchFriendView extends MvpView {
        void searchFriendSus(List<SearchFriendBean> list, boolean isSearch);
        void searchFriendFail(String error);
    }

}
