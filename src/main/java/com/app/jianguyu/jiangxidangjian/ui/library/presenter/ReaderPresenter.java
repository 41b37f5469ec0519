/*
 * Backs the document reader. It fetches the document file once into the app folder, and it sends
 * docId with every server call about that document: download records, collecting, sharing, reading
 * progress and collect status. The local download state (downloadSuccess) and the user's download
 * request are tracked separately. While the file is still loading, downloadDoc records type 0.
 * Once the file is there, it records 0 and then 1 before telling the view. unSubscribe stops a
 * running file task along with the base teardown.
 */
package com.app.jianguyu.jiangxidangjian.ui.library.presenter;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.ReaderContract;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BasePresenter;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReaderPresenter extends BasePresenter<ReaderContract.View2> implements ReaderContract.Presenter2 {

    //是否已经下载
    private boolean downloadSuccess = false;
    //用户在下载完成前点击了下载
    private boolean shouldShowDownload = false;
    /**
     * Sent with every server call; it stays 0 until setDocId is called.
     */
    private long docId;
    /**
     * Kept so unSubscribe can cancel it. It is replaced each time a missing file is fetched and
     * stays null when the file already existed.
     */
    DownloadTask task;

    //是否已完成第一次下载记录
    private boolean isRecordFalse;


    /**
     * Both branches end in downloadSuc. A local file reports at once and is followed by
     * alreadyDownload, while a fetched file reports only when its task completes.
     */
    public void download(String fileName, String url) {
        //文件不存在时才下载
        String fileDirPath = Environment.getExternalStorageDirectory() + "/" + StringUtils2.getAppFolder(context) + "/";
        File existFile = new File(fileDirPath, fileName);
        if (!existFile.exists()) {
            // The task saves under the same folder and name that were just checked, so a completed
            // file passes the exists check on the next call.
            task = new DownloadTask.Builder(url, new File(fileDirPath)).setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();

            task.enqueue(new DownloadListener1() {

                @Override
                public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
                    // Calls the view without the null check used in the other callbacks, so the
                    // view must be attached when the task starts.
                    view.downloadProgress(0);
                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                    // With no view attached, progress is skipped; 30 of 120 bytes reports 25.
                    if (view != null) {
                        view.downloadProgress((int) (currentOffset * 100 / totalLength));
                    }
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
                    // downloadSuccess is set only when the download completed and a view is attached at that moment.
                    if (view != null && cause == EndCause.COMPLETED) {
                        view.downloadSuc(task.getUrl(), task.getFile());
                        downloadSuccess = true;
                    }
                }

                @Override
                public void connected(@NonNull DownloadTask task, int blockIndex, long increaseBytes, long totalBytes) {

                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

                }
            });
        } else {
            // This branch leaves downloadSuccess false, so a later downloadDoc still takes the
            // type 0 path.
            view.downloadSuc(url, existFile);
            view.alreadyDownload();
        }

    }

    /**
     * Must be called before any server call here; each call reads docId at that moment.
     */
    public void setDocId(long id) {
        docId = id;
    }

    /**
     * The choice rests on downloadSuccess. True starts the record chain that ends in
     * downloadDocSuc; false sends one type 0 record, sets shouldShowDownload and makes no view
     * call.
     */
    public void downloadDoc() {
        //如果下载未完成，先记录下
        if (downloadSuccess) {
            recordDownload(true);
        } else {
            recordDownload(false);
            shouldShowDownload = true;
        }
    }

    //首次记录成功后，以类型1再记录一次
    private void recordDownload(boolean success) {
        List<String> docsId = new ArrayList<>();
        docsId.add(docId + "");

        // The type is 1 only when success is true and isRecordFalse is already set. The first
        // recordDownload(true) sends 0, its response sets the flag, and the repeat sends 1.
        // recordDownload(false) always sends 0 and never sets the flag.
        subscribeOn(ApiClient.getInstance().getLibraryInterface()
                .recordUserDownload(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getOrgId(), docsId, (success && isRecordFalse) ? 1 : 0), new HttpSubscriber<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody data) {
                handleRecordResponse(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            void handleRecordResponse(okhttp3.ResponseBody result) {
                // A type 0 record for an unfinished download stops here. Only the response to the
                // type 1 record notifies the view. Because isRecordFalse never resets, later calls
                // with success true go straight to a single type 1 record.
                if (success) {
                    if (!isRecordFalse) {
                        isRecordFalse = true;
                        recordDownload(true);
                    } else {
                        view.downloadDocSuc();
                        view.alreadyDownload();
                    }
                }

            }
        }
        );
    }

    /**
     * Any response counts as collected, since handleCollectResponse does not read the body; only
     * an error calls collectFailed.
     */
    public void collect() {
        List<String> docsId = new ArrayList<>();
        docsId.add(docId + "");
        subscribeOn(ApiClient.getInstance().getLibraryInterface()
                .recordUserCollect(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getOrgId(), docsId), new HttpSubscriber<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody data) {
                handleCollectResponse(data);
            }

            @Override
            public void onError(Throwable e) {
                view.collectFailed();
            }
            void handleCollectResponse(okhttp3.ResponseBody result) {
                view.collectSuc();
            }
        });
    }

    @Override
    public void unSubscribe() {
        // Stops the file download when the presenter is torn down; task is null if the file
        // already existed or download was never called.
        if (task != null)
            task.cancel();
        super.unSubscribe();
    }

    //记录阅读进度
    public void setProgress(double realProgress) {
        // Sets the io and main-thread schedulers itself instead of using subscribeOn; the response
        // and any error make no view call.
        ApiClient.getInstance().getLibraryInterface()
                .recordUserProgress(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getOrgId(), docId, realProgress)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody data) {
                handleProgressResponse(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            void handleProgressResponse(okhttp3.ResponseBody result) {

            }
        });
    }

    /**
     * Sends dir and type to insertDocument. Any response shows a long toast and a log line, and an
     * error shows nothing.
     */
    public void uploadFile(String dir, int type) {
        ApiClient.getInstance().getLibraryInterface()
                .insertDocument(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getOrgId(), dir, type)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody data) {
                handleUploadResponse(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            void handleUploadResponse(okhttp3.ResponseBody result) {
                ToastUtils.showLongToast(context, "导入完成");
                LogUtils.error("uploadFile", "success");
            }
        });

    }

    public void shareFileToFriend() {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        String orgId = UserSession.getInstance().getOrgId();

        // The returned string is not read: success always maps to shareFriendSuc and an error to
        // shareFriendFailed.
        subscribeOn(ApiClient.getInstance().getLibraryInterface().shareFileToFriend(userId, token, orgId, docId), new HttpSubscriber<String>(context, "") {
            @Override
            public void onSuccess(String data) {
                handleShareResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.shareFriendFailed();
            }

            void handleShareResult(String data) {
                view.shareFriendSuc();
            }
        });
    }

    public void shareFileToAll() {
        // Follows the same pattern as shareFileToFriend, with its own endpoint and view callbacks.
        subscribeOn(ApiClient.getInstance().getLibraryInterface().shareDocumentToAll(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getOrgId(), docId), new HttpSubscriber<String>(context, "") {
            @Override
            public void onSuccess(String data) {
                handleShareAllResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.shareToAllFailed();
            }

            void handleShareAllResult(String data) {
                view.shareToAllSus();
            }
        });
    }


    public void getFileCollectStatus() {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        String orgId = UserSession.getInstance().getOrgId();

        // Unlike the share calls, the subscriber gets "result" as its second argument, and the
        // string it yields goes to the view unchanged.
        subscribeOn(ApiClient.getInstance().getLibraryInterface().getFileCollectStatus(userId, token, orgId, docId), new HttpSubscriber<String>(context, "result") {
            @Override
            public void onSuccess(String data) {
                handleStatusResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.getCollectStatusFail();
            }

            void handleStatusResult(String data) {
                view.getCollectStatusSuc(data);
            }
        });
    }
}
