/*
 * Loads a notice's details over HTTP and downloads its attachments from object storage into a
 * folder on external storage, reporting each outcome to the attached DownloadView. intOSS must run
 * before downloadByKey: it reads the desk name, phone and token from shared preferences, builds
 * the credential-provider URL and creates the oss client that downloadByKey uses. downloadByKey
 * skips the network when the file already exists. Otherwise, given a non-empty key, it fetches the
 * object asynchronously, streams it to disk with percentage progress, and deletes the partial file
 * on error. The part argument is echoed back in every download callback so the view can tell
 * concurrent downloads apart.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.presenter;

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
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.common.file.StsCredentialProvider;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.DownloadContract;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.evverio.component.base.BasePresenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NoticeDetailPresenter extends BasePresenter<DownloadContract.DownloadView> {


    /**
     * Created by intOSS and dereferenced by downloadByKey, so downloading a file that is not yet
     * on disk before intOSS has run throws a NullPointerException.
     */
    private OSS oss;
    /**
     * Folder name under external storage, set by intOSS from shared preferences with the app name
     * string as fallback; before intOSS runs it is null, and the built path would contain the text
     * null.
     */
    private String deskName;

    /**
     * Fetches the detail for the given notice id; on success the bean goes to
     * onNoticeDetailSuscess, and on any error the view gets onNoticeDetailFail without the
     * throwable.
     */
    public void getNoticeDetail(long id){
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getNoticeDetailInfo(id),new HttpSubscriber<NoticeDetailInfo>(context){

            @Override
            public void onSuccess(NoticeDetailInfo o) {
                dispatchSuccess(o);
            }

            @Override
            public void onError(Throwable throwable) {
              view.onNoticeDetailFail();
            }

            public void dispatchSuccess(NoticeDetailInfo noticeDetailInfo){
                view.onNoticeDetailSuscess(noticeDetailInfo);
            }

        });
    }

    /***
     * 初始化Oss
     * @param context
     */
    public void intOSS(Context context) {
        // Desk name, phone and token all come from the same private preferences file; phone and
        // token default to empty strings, which still yield a request URL, only with empty query
        // values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        deskName = sharedPreferences.getString("deskName", context.getString(R.string.appName));
        String userPhone = sharedPreferences.getString("userphone", "");
        String uuid = sharedPreferences.getString("token", "");

        // The credential endpoint carries the phone and token as query parameters; the log line
        // below prints only the base path, without them.
        String stsServer = ApiClient.baseUrl + "token/getToken.lm?userPhonenumber=" + userPhone + "&uuid=" + uuid;
        LogUtils.error("aa","stsServer:" + ApiClient.baseUrl + "token/getToken.lm");

        // The OSS client asks this provider for the credentials it signs its requests with.
        StsCredentialProvider credentialProvider = new StsCredentialProvider(stsServer,context);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

// endpoint是一个OSS区域地址
        oss = new OSSClient(context, AppConfig.backendUrl("http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);

    }

    /***
     * 通过key下载
     * @param fileName
     * @param key
     */
    public void downloadByKey(final String fileName, final String key, final int part){
        // Target folder is the external storage root, then the desk name, then a slash; for desk
        // name D and fileName a.pdf the file is <root>/D/a.pdf.
        final String path = Environment.getExternalStorageDirectory() + "/" + deskName +  "/";

        final File file = new File(path,fileName);
        // Any existing file with this name counts as already downloaded; its size and content are
        // not checked.
        if(!file.exists()){
            // With a null or empty key nothing is requested and no view callback fires.
            if(key == null || key.equals("")){
            }else{
// 构造下载文件请求
                GetObjectRequest get = new GetObjectRequest("dangjian-limin", key);
                // asyncGetObject returns at once; onSuccess or onFailure runs later, when the
                // request completes.
                oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        saveObject(request,result);
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        reportFailure(request,clientException,serviceException);
                    }

                    // Creates the folder and an empty file first; failures there are only printed,
                    // and opening the FileOutputStream below then raises any real problem into the
                    // catch blocks, which delete the file and report it.
                    public void saveObject(GetObjectRequest request, GetObjectResult result){
                        try {
                            File dir = new File(path);
                            if(!dir.exists()){
                                dir.mkdirs();
                            }
                            file.createNewFile();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Declared outside the try so the finally block can close whichever
                        // streams were opened, even when reading fails midway.
                        InputStream is = null;
                        FileOutputStream fos = null;
                        BufferedInputStream bis = null;
                        try {
                        is = result.getObjectContent();
                        fos = new FileOutputStream(file);
                        bis = new BufferedInputStream(is);
                        int len = 0;
                        byte[] buf = new byte[8192];
                        long process=0l;
                        // When total is not positive, the ternary below reports 0 instead of
                        // dividing by it.
                        long total = result.getContentLength();
                        int preProcess = 0;
                        while ((len = bis.read(buf))!=-1)
                            {
                                //如果读到数据，将其写入文件，并不断更新进度
                                process+=len;//更新读取到的数据长度
                                fos.write(buf, 0, len);// 往文件所在缓冲区写
                                // Whole-number percent of bytes read, computed in long so large
                                // files don't overflow: with total 20000 and 8192 bytes after the
                                // first buffer, 819200 / 20000 = 40.
                                int newProcess = total > 0 ? (int) (process * 100 / total) : 0;
                                // Only a change in whole percent is reported, so the view gets at
                                // most 100 progress calls rather than one per 8 KB buffer.
                                if(newProcess != preProcess) {
                                    preProcess = newProcess;
                                    view.downloadProgress(fileName,newProcess,part);//通过回调监听当前进度，并更新进度条
                                }
                            }
                        view.downloadSuc(file,part);
                        fos.flush();//最后再将缓冲区的数据全部写入到文件中
                        fos.close();
                        bis.close();
                        is.close();

                        } catch (IOException e) {
                            // Removing the partial file matters because the exists check at the
                            // top would otherwise treat it as a finished download next time.
                            file.delete();
                            view.downloadError(e,fileName,part);
                            e.printStackTrace();
                        } catch (Exception e) {
                            file.delete();
                            view.downloadError(e,fileName,part);
                            e.printStackTrace();
                        } finally {
                            // Each close has its own try, so a failing close does not skip the
                            // others; errors from these closes are ignored.
                            try { if (fos != null) fos.close(); } catch (IOException ignored) {}
                            try { if (bis != null) bis.close(); } catch (IOException ignored) {}
                            try { if (is != null) is.close(); } catch (IOException ignored) {}
                        }
                    }


                    // Failures arrive with the same fileName and part as the progress calls, so
                    // the view can match them to the right download.
                    public void reportFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException){
                        // The client exception is passed on when set; otherwise the service
                        // exception reaches the view.
                        view.downloadError(clientException != null ? clientException : serviceException,fileName,part);

                    }
                });
            }
        }else{
            // Hands back the existing file without touching the network.
            view.alreadyDownload(file,part);
        }

    }
}
