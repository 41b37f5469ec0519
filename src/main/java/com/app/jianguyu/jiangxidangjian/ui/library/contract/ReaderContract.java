/*
 * Declares the callbacks the reader presenter sends to its view. Most come as success and failure
 * pairs, for recording a download, collecting, sharing to a friend or to all, and querying collect
 * status. There are also download progress and alreadyDownload.
 */
package com.app.jianguyu.jiangxidangjian.ui.library.contract;

import com.evverio.component.mvp.MvpView;

import java.io.File;

public interface ReaderContract {

    interface View2 extends MvpView {
        void downloadSuc(String url,File path);

        void downloadProgress(int progress);

        void downloadDocSuc();

        void alreadyDownload();

        void collectSuc();

        void collectFailed();

        void shareFriendSuc();

        void shareFriendFailed();

        void shareToAllSus();

        void shareToAllFailed();

        void getCollectStatusSuc(String result);

        void getCollectStatusFail();
    }

    interface Presenter2 extends com.evverio.component.mvp.Presenter2 {
    }


}
