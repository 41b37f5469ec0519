/*
 * Declares the callbacks a suggestion list screen gets when a page of suggestions loads or fails,
 * each carrying the refresh flag of its request.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest.contract;

import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.evverio.component.mvp.BaseView;

import java.util.List;

public interface SuggestListContract {

    interface ListView2 extends BaseView {

        void getSuggestListSuc(boolean refresh, List<SuggestBean> suggests, boolean isEmpty);

        void getSuggestListFail(boolean refresh, String message);

    }

}
