/*
 * Callbacks a download screen receives: file-download outcomes tagged with a part index, and the
 * result of loading a notice's details.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.check;

import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.evverio.component.mvp.MvpView;

import java.io.File;

public interface DownloadContract {

    interface DownloadView extends MvpView{

        /**
         * Called when the target file already exists locally, so no transfer happens; part comes
         * back unchanged.
         */
        void alreadyDownload(File file,int part);

        void downloadSuc(File file,int part);

        void downloadError(Exception e,String name,int part);

        void downloadProgress(String name,int progress,int part);

        void onNoticeDetailSuscess(NoticeDetailInfo bean);

        void onNoticeDetailFail();
    }

}
