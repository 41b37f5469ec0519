/*
 * Declares an input view that can show a loading state and a text message.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.contract;

import com.evverio.component.mvp.MvpView;

public interface InputContract {
    interface InputView extends MvpView {

        void showLoading();

        void showMessage(String message);
    }
}
