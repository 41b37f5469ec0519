/*
 * Declares the video screen's save callbacks, each told whether the save began from a long press.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.contract;

import com.evverio.component.mvp.MvpView;

public interface VideoBrowseContract {
    interface VideoBrowseView extends MvpView {
        void saveSuc(String url, boolean fromLongClick);

        void saveFail(boolean fromLongClick);
    }
}
