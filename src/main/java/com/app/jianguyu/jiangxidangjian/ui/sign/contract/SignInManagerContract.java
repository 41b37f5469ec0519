/*
 * Declares what the sign-in manager screen is told: that a batch sign succeeded, the person items
 * to list, or an error message.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface SignInManagerContract {
    interface SignInManagerView extends MvpView {
        void showSignSuccess();

        void showNoSignInList(List<MultiItemResult> list);

        void showError(String message);
    }
}
