/*
 * Declares the callbacks a sign-in screen receives: signSuc with the server's SignInfo, signFail
 * when SignPresenter sees villageSign 4, and signError on request failure.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.contract;

import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.evverio.component.mvp.MvpView;

public interface SignContract {
    interface SignView extends MvpView {
        void signSuc(SignInfo info);

        void signFail();

        /**
         * Called when the sign request itself fails.
         */
        void signError();
    }
}
