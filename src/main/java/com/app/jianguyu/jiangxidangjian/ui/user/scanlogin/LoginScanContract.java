/*
 * Declares the callbacks a scan-login screen implements to receive the login result or a failure
 * message.
 */
package com.app.jianguyu.jiangxidangjian.ui.user.scanlogin;

import com.evverio.component.mvp.BaseView;

public interface LoginScanContract {

    interface ScanLoginView extends BaseView {
        void scanLoginSuccess(String result);

        void scanLoginFail(String msg);
    }

}
