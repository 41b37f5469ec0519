/*
 * Downloads a batch of library files into the app folder on external storage and reports them to
 * LibContract.View2. downloadLibs builds one task per item, tags each task with its LibBean, and
 * enqueues them all under one shared listener. Progress from different files therefore goes to the
 * same view callback. When a task completes, the view gets the tagged bean and its file, and the
 * download is then reported to the server with type 1. getLibTag fetches the category tags for the
 * current user and forwards them to the view.
 */
package com.app.jianguyu.jiangxidangjian.ui.library.presenter;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.app.jianguyu.jiangxidangjian.bean.lib.LibBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.LibTagBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.LibContract;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.base.BasePresenter;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibDownloadPresenter extends BasePresenter<LibContract.View2> implements LibContract.Presenter2 {

    public LibDownloadPresenter() {
    }

    public void downloadLib(LibBean libBean) {

    }

    public void downloadLibs(List<LibBean> files) {
        // The array is sized to the list and filled by i in iteration order, so tasks[k] belongs
        // to files.get(k).
        DownloadTask[] tasks = new DownloadTask[files.size()];
        int i = 0;
        for (LibBean libFile : files) {

            // The suffix starts at the URL's last dot, so for .../report.pdf it is ".pdf" and the
            // saved name is getFileName() plus ".pdf". A URL with no dot makes lastIndexOf return
            // -1, and substring then throws.
            String fileSuffix = libFile.getUrl().substring(libFile.getUrl().lastIndexOf("."), libFile.getUrl().length());
            String fileName = libFile.getFileName() + fileSuffix;
            // Every item goes to the same folder, so two items with equal file names and suffixes
            // write to the same path.
            String fileDirPath = Environment.getExternalStorageDirectory() + "/" + StringUtils2.getAppFolder(context) + "/";

            File fileDir = new File(fileDirPath);
            // Progress callbacks come at most once every 30 ms. With
            // setPassIfAlreadyCompleted(false) the file is fetched again even if an earlier task
            // already completed it.
            DownloadTask task = new DownloadTask.Builder(libFile.getUrl(), fileDir).setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();

            // The tag carries the bean through to taskEnd, where it is cast back to LibBean.
            task.setTag(libFile);

            tasks[i] = task;
            i++;
        }

        DownloadTask.enqueue(tasks, new DownloadListener1() {

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
                view.downloadProgress(0);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // The percentage is worked out in long before the cast: 512 of 2048 bytes gives
                // 25, and the multiply by 100 cannot overflow int on large files.
                view.downloadProgress((int) (currentOffset * 100 / totalLength));
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
                // Canceled or failed tasks end without a call; only COMPLETED reaches the view and
                // the server record.
                if (cause != EndCause.COMPLETED) {
                    return;
                }
                view.downloadSuc((LibBean) task.getTag(), task.getFile());
                recordDownload((LibBean) task.getTag());
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long increaseBytes, long totalBytes) {

            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }
        });
    }

    public void getLibTag() {
        // The tags reach the view only on success; on error the view gets no call.
        subscribeOn(ApiClient.getInstance().getLibraryInterface().getLibraryCategory(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken()
        ), new HttpSubscriber<List<LibTagBean>>(context) {
            @Override
            public void onSuccess(List<LibTagBean> data) {
                handleLibTags(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            void handleLibTags(List<LibTagBean> data) {
                view.getLibTagSuc(data);
            }
        });
    }

    /**
     * Reports one finished file to the server as a one-item id list with type 1; the response body
     * is not read.
     */
    private void recordDownload(LibBean libBean) {
        List<String> docsId = new ArrayList<>();
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        docsId.add(libBean.getId() + "");

        subscribeOn(ApiClient.getInstance().getLibraryInterface().recordUserDownload(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getOrgId(), docsId, 1
        ), new HttpSubscriber<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody data) {
                handleRecordResponse(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            void handleRecordResponse(okhttp3.ResponseBody result) {

            }
        });
    }

}
