/*
 * Declares the callbacks a download view receives: a downloaded or already-present file with its
 * file id, a failure or progress update with a tag, extra attachment info as MultiItemResult
 * items, and a general onError.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.evverio.component.mvp.MvpView;

import java.io.File;
import java.util.List;

public interface DownloadContract {

    interface DownloadView extends MvpView {
        void onError(Throwable e);

        //文件下载成功
        void downloadSuc(File file, int fileId);

        //文件已经下载过了
        void alreadyDownload(File file, int fileId);

        //下载失败
        void downloadError(Exception e, String tag, int fileId);

        //下载进度
        void downloadProgress(String tag, int progress, int fileId);

        //附件其他信息获取成功
        void getOtherInfoSuc(List<MultiItemResult> files);
    }

}
