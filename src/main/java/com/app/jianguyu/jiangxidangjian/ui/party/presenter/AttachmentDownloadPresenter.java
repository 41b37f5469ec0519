/*
 * Downloads attachment files from an OSS bucket into a folder on external storage, and builds the
 * attachment rows a download screen shows. intOSS reads the stored phone, token and folder name,
 * and sets up the OSS client with an STS credential provider. It has to run before downloadByKey,
 * which uses both the client and the folder name. A download checks that the target stays inside
 * the folder and reports a file already present. Otherwise it streams the object to disk, sending
 * progress, success or error to the view with the row position. The two list loaders fetch from
 * the office API and flatten each person and their files into typed rows.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityAttchmentBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskAttachmentListBean;
import com.app.jianguyu.jiangxidangjian.common.file.StsCredentialProvider;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.DownloadContract;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.AttachmentDownloadAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.evverio.component.base.BasePresenter;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AttachmentDownloadPresenter extends BasePresenter<DownloadContract.DownloadView> {

    /**
     * Set by intOSS. downloadByKey uses it only after its local checks pass.
     */
    private OSS oss;
    /**
     * Folder name under external storage. It falls back to the app name string when none is
     * stored.
     */
    private String deskName;

    public void intOSS(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        deskName = preferences.getString("deskName", context.getString(R.string.appName));
        String phone = preferences.getString("userphone", "");
        String uuid = preferences.getString("token", "");

        // The phone and token are passed as query parameters so the credential provider can fetch
        // temporary keys for this user. The log line prints only the base path.
        String stsServer = ApiClient.baseUrl + "token/getToken.lm?userPhonenumber=" + phone + "&uuid=" + uuid;
        LogUtils.error("aa","stsServer:" + ApiClient.baseUrl + "token/getToken.lm");
        StsCredentialProvider credentialProvider = new StsCredentialProvider(stsServer, context);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(context, AppConfig.backendUrl("http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
    }

    /**
     * fileName becomes the local file name and key the object key. position is passed back
     * unchanged in every view callback, so the screen can update the matching row.
     */
    public void downloadByKey(String fileName, String key, int position) {
        String path = Environment.getExternalStorageDirectory() + "/" + deskName + "/";

        final File localFile = new File(path, fileName);

        // Names that resolve outside the folder, such as "../x", are rejected. The call then
        // returns with no view callback at all.
        if (!isInsideDir(new File(path), localFile)) {
            return;
        }

        // Any existing file counts as downloaded, whatever its size. That is why the error paths
        // delete their partial file.
        if (localFile.exists()) {
            if (view != null) {
                view.alreadyDownload(localFile, position);
            }
            return;
        }

        // The existence check comes first, so a local copy is still reported for a row with no
        // key.
        if (key == null || key.equals("")) {
            return;
        }

        // The bucket name is fixed. Only the key varies from file to file.
        GetObjectRequest get = new GetObjectRequest("dangjian-limin", key);

        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                saveObject(request, result);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client exception reaches the view, or the service exception when there is no
                // client exception.
                handleFailure(request, clientException, serviceException);
            }

            public void handleFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (view != null) {
                    view.downloadError(clientException != null ? clientException : serviceException, fileName, position);
                }
            }

            // Creates the folder and an empty file first. Errors here are only logged. If the file
            // still can't be written, the FileOutputStream below throws into the error branch.
            public void saveObject(GetObjectRequest request, GetObjectResult result) {
                try {
                    File dirFile = new File(path);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    localFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FileOutputStream fout = null;
                BufferedInputStream in = null;
                InputStream objectContent = null;
                try {
                    objectContent = result.getObjectContent();
                    fout = new FileOutputStream(localFile);
                    in = new BufferedInputStream(objectContent);
                    // Copies in 8 KB chunks and counts the bytes for progress.
                    byte read[] = new byte[8192];
                    long downloadCount = 0;
                    long fullLength = result.getContentLength();
                    int oldProgress = 0;
                    int progress = 0;
                    int len;
                    while ((len = in.read(read)) != -1) {
                        downloadCount += len;
                        fout.write(read, 0, len);
                        // Progress is the whole percentage of the reported length. For example,
                        // 8192 of 200000 bytes gives 819200 / 200000 = 4. With a length of zero or
                        // less it stays 0 and no progress is sent.
                        progress = fullLength > 0 ? (int) (100 * downloadCount / fullLength) : 0;
                        // Only changes are sent, so the view gets at most one call per percent
                        // step, up to 100.
                        if (progress == oldProgress) {
                            continue;
                        }
                        if (view != null) {
                            view.downloadProgress(fileName, progress, position);
                        }
                        oldProgress = progress;
                    }
                    //下载成功回传
                    if (view!=null){
                        view.downloadSuc(localFile,position);
                    }
                    fout.flush();
                    fout.close();
                    in.close();
                    objectContent.close();

                } catch (IOException e) {
                    // The output is closed before the partial file is deleted, so a later call
                    // won't report it through alreadyDownload.
                    closeQuietly(fout);
                    localFile.delete();
                    if (view != null) {
                        view.downloadError(e, fileName, position);
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    closeQuietly(fout);
                    localFile.delete();
                    if (view != null) {
                        view.downloadError(e, fileName, position);
                    }
                    e.printStackTrace();
                } finally {
                    // Runs on every path. closeQuietly skips nulls and only logs close errors, so
                    // one failed close doesn't stop the others.
                    closeQuietly(fout);
                    closeQuietly(in);
                    closeQuietly(objectContent);
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the test.
     * A separator is appended so that a sibling sharing the prefix fails: for folder /a/b, /a/b/f
     * passes but /a/bc/f does not. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Fetches feedback attachments grouped by user, builds the rows on an io thread, then hands
     * them to getOtherInfoSuc on the main thread.
     */
    public void getFeedbackFileList(String feedbackId) {
        ApiClient.getInstance().getOfficeInterface().getFeedbackFileList(feedbackId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<WorkTaskAttachmentListBean>>(context, "result") {
                    @Override
                    public void onSuccess(List<WorkTaskAttachmentListBean> attachments) {
                        buildAttachmentItems(attachments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parse failures go to view.onError, and no rows are shown.
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    public void buildAttachmentItems(final List<WorkTaskAttachmentListBean> attachments) {
                        Observable.create(
                                new Observable.OnSubscribe<List<MultiItemResult>>() {
                                    @Override
                                    public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                                        emitItems(subscriber);
                                    }

                                    // Each user becomes a type 2 row with name and avatar path,
                                    // followed by one type 1 row per file with name, size and key.
                                    // For example, users with 2 and 0 files give header, file,
                                    // file, header.
                                    public void emitItems(final Subscriber<? super List<MultiItemResult>> subscriber){
                                        List<MultiItemResult> items = new ArrayList<>();

                                        for (WorkTaskAttachmentListBean attachment : attachments) {
                                            AttachmentDownloadAdapter.PersonItem personItem = new AttachmentDownloadAdapter.PersonItem();
                                            personItem.userName = attachment.getUserName();
                                            personItem.imgPath = attachment.getImgPath();

                                            items.add(new MultiItemResult(2, personItem,""));

                                            // A user whose file list is null still gets a header
                                            // row, with nothing under it.
                                            if (attachment.getFiles() != null) {
                                                for (WorkTaskAttachmentListBean.FilesBean file : attachment.getFiles()) {
                                                    AttachmentDownloadAdapter.FileItem fileItem = new AttachmentDownloadAdapter.FileItem();
                                                    fileItem.name = file.getName();
                                                    fileItem.fileSize = file.getFileSize();
                                                    fileItem.key = file.getKey();

                                                    items.add(new MultiItemResult(1, fileItem,""));
                                                }
                                            }
                                        }

                                        // The whole list is emitted in a single onNext.
                                        subscriber.onNext(items);
                                    }
                                }
                        )
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<MultiItemResult>>() {
                                    @Override
                                    public void call(List<MultiItemResult> items) {
                                        showItems(items);
                                    }

                                    public void showItems(List<MultiItemResult> items){
                                        if (view != null) {
                                            view.getOtherInfoSuc(items);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Builds the same row layout as getFeedbackFileList, but for an activity's comment
     * attachments. The activityId is posted as a JSON body such as {"activityId":"..."}.
     */
    public void getActivityCommentsAllFile(String activityId) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);

        ApiClient.getInstance().getOfficeInterface().getActivityCommentsAllFileByActivityId(
                RequestBody.create(MediaType.parse("application/json"), new JSONObject(params).toString())
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ActivityAttchmentBean>(context, "result") {
                    @Override
                    public void onSuccess(ActivityAttchmentBean bean) {
                        buildActivityItems(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    public void buildActivityItems(final ActivityAttchmentBean attchment) {
                        Observable.create(
                                new Observable.OnSubscribe<List<MultiItemResult>>() {
                                    @Override
                                    public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                                        emitItems(subscriber);
                                    }

                                    public void emitItems(final Subscriber<? super List<MultiItemResult>> subscriber){
                                        List<MultiItemResult> items = new ArrayList<>();

                                        // The outer entries are per user. Each entry's own
                                        // getFileList holds that user's files, and when it is null
                                        // the header gets no files.
                                        for (ActivityAttchmentBean.FileListBeanX attachment : attchment.getFileList()) {
                                            AttachmentDownloadAdapter.PersonItem personItem = new AttachmentDownloadAdapter.PersonItem();
                                            personItem.userName = attachment.getUserName();
                                            personItem.imgPath = attachment.getUserImgPath();

                                            items.add(new MultiItemResult(2, personItem,""));

                                            if (attachment.getFileList() != null) {
                                                for (ActivityAttchmentBean.FileListBeanX.FileListBean file : attachment.getFileList()) {
                                                    AttachmentDownloadAdapter.FileItem fileItem = new AttachmentDownloadAdapter.FileItem();
                                                    // The name here comes from getFileName, not getName
                                                    // as in the feedback list.
                                                    fileItem.name = file.getFileName();
                                                    fileItem.fileSize = file.getFileSize();
                                                    fileItem.key = file.getKey();

                                                    items.add(new MultiItemResult(1, fileItem,""));
                                                }
                                            }
                                        }

                                        subscriber.onNext(items);
                                    }
                                }
                        )
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<MultiItemResult>>() {
                                    @Override
                                    public void call(List<MultiItemResult> items) {
                                        showItems(items);
                                    }

                                    public void showItems(List<MultiItemResult> items){
                                        if (view != null) {
                                            view.getOtherInfoSuc(items);
                                        }
                                    }
                                });
                    }
                });
    }
}
