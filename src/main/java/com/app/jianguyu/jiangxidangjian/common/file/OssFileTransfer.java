/*
 * Moves files between the device and an object-storage bucket through the OSS client, reporting
 * outcomes to the caller's Handler as Messages and showing progress in a notification. A download
 * takes two steps: getOssPath asks the app server for the object key that matches the download
 * type, then downloadOssObject fetches that object and writes it under localDir. An upload runs on
 * a new thread: it may compress a jpg or png first, puts the object under the given key, and then
 * messages the Handler, posts an UploadFileBean on EventBus, or registers the file through
 * reportUpload. The phone and token read in the constructor authenticate both the server calls and
 * the credential URL. One notification builder serves every transfer, so its title and channel are
 * whatever the most recent transfer set.
 */
package com.app.jianguyu.jiangxidangjian.common.file;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Subscriber;

public class OssFileTransfer {

    private Context context;

    private OSSCredentialProvider credentialProvider;
    private OSS ossClient;

    /**
     * Every get, put and signed URL in this class targets this bucket.
     */
    private String bucketName = "dangjian-limin";
    private String stsUrl = "";
    /**
     * Stays null until the first successful download computes it, then is reused by later
     * downloads on this instance.
     */
    private String localDir;
    /**
     * Passed by downloadFile as the folder and extra arguments of getOssPath.
     */
    private String folder;
    private int extra;

    private String logTag = "OssService";

    /**
     * Receives every outcome message; the meaning of what, obj and arg1 depends on the operation
     * that sent it.
     */
    private Handler handler;

    private String userToken;
    private String userPhone;

    /**
     * Resolved through AppConfig.backendUrl rather than used as written.
     */
    private String ossEndpoint = AppConfig.backendUrl("http://oss-cn-hangzhou.aliyuncs.com");
    private String deskName;

    private NotificationManager notificationManager;
    /**
     * Shared by downloads and uploads; each transfer overwrites its channel, title and progress.
     */
    private NotificationCompat.Builder notificationBuilder;

    private ClientConfiguration clientConfig;
    private int appIcon;

    /**
     * The context must be an Activity, because StsCredentialProvider casts it to one. Missing
     * preferences give an empty phone and token, and the app name as deskName.
     */
    public OssFileTransfer(Context context, Handler handler) {
        this.context = context;
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        deskName = sp.getString("deskName", context.getString(R.string.appName));
        userPhone = sp.getString("userphone", "");
        userToken = sp.getString("token", "");

        // Phone and token are embedded in the credential URL once here, so later changes to the
        // stored preferences are not seen by this instance.
        stsUrl = ApiClient.baseUrl + "token/getToken.lm?userPhonenumber=" + userPhone + "&uuid=" + userToken;

        LogUtils.error("aa", "stsServer:" + ApiClient.baseUrl + "token/getToken.lm");

        // The OSS client asks this provider for temporary keys whenever it needs credentials.
        credentialProvider = new StsCredentialProvider(stsUrl,context);

        clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(15 * 1000); // 连接超时
        clientConfig.setSocketTimeout(15 * 1000); // socket超时
        clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数
        clientConfig.setMaxErrorRetry(2); // 失败后最大重试次数

        // This single client carries out every get, put and URL signing in the class.
        ossClient = new OSSClient(context, ossEndpoint, credentialProvider, clientConfig);
        this.handler = handler;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context);
        // The application's own icon becomes the small icon of the progress notifications.
        appIcon = context.getApplicationInfo().icon;
    }

    /**
     * Returns at once; the result arrives later on the handler: what 0, or 1 for download type 1,
     * when the file is saved; 2 when the server answers INFO 15; 3 on failure.
     */
    public void downloadFile(final String fileName, final String fileKey, final int id, final int downloadType) {
        getOssPath(fileName, fileKey, id, folder, downloadType, extra);
    }

    /**
     * Picks the server endpoint by downloadType: 0 task file with folder, 1 activity file with id,
     * 3 mail file with id as text, 5 vote file with id, and any other value the general
     * ossDownload with only fileKey. For example, type 4 uses ossDownload, and its extra is only
     * used later when the message is built. The request runs on the io scheduler and its callbacks
     * run on the main thread.
     */
    private void getOssPath(final String fileName, String fileKey, int id, String folder, final int downloadType, final int extra) {
        // 按下载类型选择接口
        (downloadType == 0 ? ApiClient.getInstance().getHttpInterface().ossDownloadTaskFile(userPhone, userToken,
                fileKey, folder)
                : downloadType == 1 ? ApiClient.getInstance().getHttpInterface().ossDownloadActivityFile(userPhone, userToken,
                fileKey, id)
                : downloadType == 3 ? ApiClient.getInstance().getHttpInterface().ossDownloadMailFile(userPhone, userToken,
                fileKey, "" + id)
                : downloadType == 5 ? ApiClient.getInstance().getHttpInterface().ossDownloadVoteFile(userPhone, userToken,
                fileKey, id)
                : ApiClient.getInstance().getHttpInterface().ossDownload(userPhone, userToken, fileKey))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup request reports what 3 with the file name, the same code that
                // onDownloadFailed sends.
                if (handler != null) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = fileName;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onNext(Object o) {
                handleDownloadResponse((ResponseBody) o);
            }

            // When STATUS is true, the "key" field is the object key handed to downloadOssObject.
            // When STATUS is false, only INFO 15 produces a message (what 2); other INFO values
            // produce none. IO and JSON errors are only printed, so the caller gets no message in
            // those cases.
            public void handleDownloadResponse(ResponseBody s) {
                org.json.JSONObject json;
                try {
                    String result = s.string();
                    // init runs before debugEnabled is read, so the flag reflects the current
                    // configuration.
                    AppConfig.init();
                    if (AppConfig.debugEnabled) {
                        Log.e(logTag, "upload raw data:" + result);
                    }
                    json = new org.json.JSONObject(result);
                    // getBoolean throws JSONException when STATUS is absent, and the catch below
                    // handles it.
                    if (json.getBoolean("STATUS")) {
                        String key = json.getString("key");
                        downloadOssObject(fileName, key, downloadType, extra);
                    } else {
                        int error = json.getInt("INFO");
                        if (error == 15) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = fileName;
                            handler.sendMessage(message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The channel and title are set before the key check, so an empty or null key still retitles
     * the shared builder but starts no request.
     */
    public void downloadOssObject(final String fileName, String key, final int downloadType, final int extra) {
        notificationBuilder.setChannelId("下载");
        notificationBuilder.setContentTitle(fileName).setSmallIcon(appIcon);

        if (key == null || key.equals(""))
            return;
        GetObjectRequest downloadFile = new GetObjectRequest(bucketName, key);
        ossClient.asyncGetObject(downloadFile, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                handleDownloadSuccess((GetObjectRequest) request, (GetObjectResult) result);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                handleDownloadFailure((GetObjectRequest) request, clientException, serviceException);
            }

            public void handleDownloadSuccess(GetObjectRequest request, GetObjectResult result) {
                if (localDir == null) {
                    // Builds the path from external storage, the stored deskName and a trailing
                    // slash.
                    localDir = Environment.getExternalStorageDirectory() + "/" + deskName + "/";
                }
                try {
                    File dirFile = new File(localDir);
                    if (!dirFile.exists()) {
                        // The result of mkdirs is not checked; if the directory is still missing,
                        // opening the output stream below throws and the failure message is sent.
                        dirFile.mkdirs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File file = new File(localDir, fileName);
                // fileName comes from the caller, so a name such as "../x" would resolve outside
                // localDir; such names are reported as failed with what 3 and nothing is written.
                if (!isInsideDir(new File(localDir), file)) {
                    onDownloadFailed(fileName);
                    return;
                }
                try {
                    // createNewFile returns false for an existing file, and the FileOutputStream
                    // below truncates it anyway.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream is = null;
                try {
                    is = result.getObjectContent();
                    is.available();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
                    int len = 0;
                    byte[] buffer = new byte[8192];
                    // When the length is zero or negative, percent stays 0, so the notification is
                    // never updated and the loop runs to end of stream.
                    long contentLen = result.getContentLength();
                    long length = 0;
                    int percent = 0;
                    int curPercent = percent;
                    LogUtils.error(logTag, "size:" + contentLen);
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        length += len;
                        fileOutputStream.write(buffer, 0, len);
                        // Example: 2,500,000 of 10,000,000 bytes gives 25. The notification
                        // changes only when the whole percent changes, so there are at most about
                        // 100 updates.
                        percent = contentLen > 0 ? (int) (length * 100 / contentLen) : 0;
                        if (percent != curPercent) {
                            updateNotification(percent, 1);
                            curPercent = percent;
                        }
                        // At 100 percent every byte has already been written, so the loop leaves
                        // early, cancels notification 1 and does not wait for the stream's end.
                        if (percent == 100) {
                            notificationManager.cancel(1);
                            break;
                        }
                    }
                    if (handler != null) {
                        Message message = new Message();
                        // Type 1 reports what 1; type 4 reports what 0 with arg1 set to extra;
                        // every other type reports what 0. obj is always the file name.
                        if (downloadType == 1) {
                            message.what = 1;
                        } else if (downloadType == 4) {
                            message.what = 0;
                            message.arg1 = extra;
                        } else {
                            message.what = 0;
                        }
                        message.obj = fileName;
                        handler.sendMessage(message);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    is.close();
                } catch (IOException e) {
                    onDownloadFailed(fileName);
                    e.printStackTrace();
                } catch (Exception e) {
                    onDownloadFailed(fileName);
                    e.printStackTrace();
                }
            }

            // Either exception may be null; the failure message is sent first in every case.
            public void handleDownloadFailure(GetObjectRequest request, ClientException clientException,
                                              ServiceException serviceException) {
                onDownloadFailed(fileName);
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * A separator is appended to the base so that, for base "/a/dir", the file "/a/dirX/f" does
     * not pass as inside. A path equal to the directory itself fails, and an IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shared failure path for downloads: what 3 with the file name, or nothing when there is no
     * handler.
     */
    private void onDownloadFailed(String fileName) {
        LogUtils.error(logTag, "下载失败 ");
        if (handler != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = fileName;
            handler.sendMessage(message);
        }
    }

    /**
     * key must not be null, since equals is called on it. An empty key or a missing local file
     * returns without any handler message, though a missing file still retitles the notification.
     */
    public void uploadFile(final String key, final String localPath, final int uploadType) {
        if (key.equals("")) {
            return;
        }
        final File localFile = new File(localPath);
        notificationBuilder.setChannelId("上传");
        notificationBuilder.setContentTitle(localFile.getName()).setSmallIcon(appIcon);
        if (!localFile.exists()) {
            return;
        }
        // Compression and request setup run on a fresh thread for each call; the put itself is
        // then asynchronous.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final String name = localFile.getName();
                File tempFile = null;
                if (name.contains(".")) {
                    //压缩图片
                    String endString = name.substring(name.lastIndexOf("."), name.length()).toLowerCase();
                    if (endString.equals(".jpg") || endString.equals(".png")) {
                        tempFile = StringUtils2.compressImage(localPath, Environment.getExternalStorageDirectory() + "/jiangxidangjian/compressFiles/", name, 300);
                    }
                }

                PutObjectRequest put = null;
                // Falls back to the original path when compression returns null or the compressed
                // file is absent.
                if (tempFile != null && tempFile.exists()) {
                    put = new PutObjectRequest(bucketName, key, tempFile.getPath());
                } else {
                    put = new PutObjectRequest(bucketName, key, localPath);
                }
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                    // Progress state lives in this callback object, one per upload, so concurrent
                    // uploads do not share it.
                    int lastPercent = 0;
                    int currentPercent;

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        handleProgress(request, currentSize, totalSize);
                    }

                    public void handleProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Example: 512 KB sent of 2048 KB total gives 25.
                        currentPercent = (int) (currentSize * 100 / totalSize);
                        if (currentPercent != lastPercent) {
                            updateNotification(currentPercent, 2);
                            lastPercent = currentPercent;
                        }
                        // Notification 2 is cancelled at 100 percent, after that update has been
                        // shown.
                        if (currentPercent == 100) {
                            notificationManager.cancel(2);
                        }
                    }
                });
                // Copied into a final local so the completion callback can delete the compressed
                // copy.
                final File refeFile = tempFile;
                ossClient.asyncPutObject(put, new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        handleUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        handleUploadFailure((PutObjectRequest) request, clientException, serviceException);
                    }

                    // Upload types 1, 9, 11 and 12 send what 0 with the key. Type 13 posts an
                    // UploadFileBean on EventBus instead of messaging. Every other type is
                    // registered through reportUpload, which sends its own message. Name, size and
                    // path always come from the original file, never the compressed copy.
                    public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (uploadType == 1 || uploadType == 9 ||
                                uploadType == 11 || uploadType == 12) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = key;
                            handler.sendMessage(message);
                        } else if (uploadType == 13) {
                            UploadFileBean uploadFileBean = new UploadFileBean();
                            double size = FileUtil.getFileSize(localFile.getPath(), 1);
                            uploadFileBean.setKey(key);
                            uploadFileBean.setName(name);
                            uploadFileBean.setFileSize(size);
                            uploadFileBean.setPath(localFile.getPath());
                            org.greenrobot.eventbus.EventBus.getDefault().post(uploadFileBean);
                        } else {
                            reportUpload(key, localFile.getName(), uploadType, localFile);
                        }
                        try {
                            // The compressed copy is deleted only on this success path; on failure
                            // it stays on disk.
                            if (refeFile != null && refeFile.exists()) {
                                refeFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.debug("PutObject", "UploadSuccess");
                        LogUtils.debug("ETag", result.getETag());
                        LogUtils.debug("RequestId", result.getRequestId());
                    }

                    // Both failure kinds use what 1; obj carries the text that tells a client-side
                    // failure from a service failure.
                    public void handleUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Message message = new Message();
                        message.what = 1;
                        // 请求异常
                        if (clientException != null) {
                            message.obj = "网络异常";
                            handler.sendMessage(message);
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            message.obj = "服务异常";
                            handler.sendMessage(message);
                            LogUtils.error("ErrorCode", serviceException.getErrorCode());
                            LogUtils.error("RequestId", serviceException.getRequestId());
                            LogUtils.error("HostId", serviceException.getHostId());
                            LogUtils.error("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * reportType 4 registers the key alone through ossUploadHead; every other type calls ossUpload
     * with fileSize / 1024, so a FileUtil result of 2048 is sent as 2.0. The key is trimmed in
     * both cases.
     */
    private void reportUpload(final String key, final String fileName, final int reportType, final File file) {
        double fileSize = FileUtil.getFileSize(file.getPath(), 1);
        (reportType == 4 ? ApiClient.getInstance().getHttpInterface().ossUploadHead(userPhone, userToken, key.trim())
                : ApiClient.getInstance().getHttpInterface().ossUpload(userPhone, userToken, key.trim(), fileSize / 1024))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed registration request reports what 1, the same code the upload failure
                // uses.
                Message message = new Message();
                message.what = 1;
                message.obj = "服务器访问异常";
                handler.sendMessage(message);
            }

            @Override
            public void onNext(Object o) {
                handleUploadResponse((ResponseBody) o);
            }

            // When STATUS is true, type 4 sends an empty what 0, and type 14 posts an
            // UploadFileBean whose key is the server's id as text rather than the object key.
            // Other types send what 0 with the file name and arg1 set to that id. When STATUS is
            // false, no message is sent.
            public void handleUploadResponse(ResponseBody s) {
                org.json.JSONObject json;
                try {
                    String result = s.string();
                    AppConfig.init();
                    if (AppConfig.debugEnabled) {
                        Log.e(logTag, "upload raw data:" + result);
                    }
                    json = new org.json.JSONObject(result);
                    if (json.getBoolean("STATUS")) {
                        if (reportType == 4) {
                            handler.sendEmptyMessage(0);
                        } else if (reportType == 14) {
                            UploadFileBean uploadFileBean = new UploadFileBean();
                            uploadFileBean.setFileSize(fileSize);
                            uploadFileBean.setKey(String.valueOf(json.getInt("id")));
                            uploadFileBean.setName(fileName);
                            uploadFileBean.setPath(file.getPath());
                            org.greenrobot.eventbus.EventBus.getDefault().post(uploadFileBean);
                        } else {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = fileName;
                            message.arg1 = json.getInt("id");
                            handler.sendMessage(message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type chooses the download text (1) or the upload text (anything else) and also serves as the
     * notification id. A download and an upload therefore show as separate notifications, even
     * though they share one builder.
     */
    private void updateNotification(int percent, int type) {
        if (type == 1) {
            notificationBuilder.setContentText(context.getString(R.string.android_auto_update_download_progress, percent))
                    .setProgress(100, percent, false);
        } else {
            notificationBuilder.setContentText(context.getString(R.string.android_auto_update_upload_progress, percent))
                    .setProgress(100, percent, false);
        }
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous PendingIntent on every
        // update; its Intent is empty.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder.setContentIntent(contentIntent);
        notificationManager.notify(type, notificationBuilder.build());
    }


    /**
     * For public objects, returns the object's unsigned public URL. Otherwise returns a signed URL
     * that expires after 30 * 60 = 1800 seconds. Any exception yields an empty string, so callers
     * must check for it.
     */
    public String getSignedUrl(String key, boolean isPublic) {
        try {
            if (isPublic) {
                return ossClient.presignPublicObjectURL(bucketName, key);
            } else {
                return ossClient.presignConstrainedObjectURL(bucketName, key, 30 * 60l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
