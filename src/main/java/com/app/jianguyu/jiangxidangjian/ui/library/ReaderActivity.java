/*
 * Shows a document inside a TbsReaderView and offers collecting, downloading, sharing and
 * uploading around it. The document is either a local file named by the intent or a remote file
 * that the presenter downloads from an http url. initView picks the source once from the injected
 * extras. Presenter callbacks such as downloadSuc, collectSuc and getCollectStatusSuc then update
 * the views and shared fields like file, suffix, downLoadFileSize and isCollected. An existing
 * local file is uploaded to object storage and then registered through the presenter as an
 * imported document. On finish, a file never marked as downloaded is deleted, and for remote
 * documents the page progress read from the reader's own text is sent to the presenter.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.ImportDocument;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.event.CountTitle;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.ReaderContract;
import com.app.jianguyu.jiangxidangjian.ui.library.presenter.ReaderPresenter;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.util.UriUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.netease.nim.uikit.DemoCache;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/reader")
public class ReaderActivity extends BaseActivity implements ReaderContract.View2, TbsReaderView.ReaderCallback {

    /**
     * Local file path chosen by initView and opened by initFile; it stays empty for remote
     * documents.
     */
    private String path = "";
    private String TAG = "READER_ACTIVITY";
    /**
     * Set from the server's collect status or after a successful collect, and checked so that a
     * second collect request is not sent.
     */
    private boolean isCollected;
    /**
     * An empty value selects the local-file branch of initView, a value starting with "http"
     * selects the download branch, and any other value is rejected with a toast.
     */
    @Autowired
    String url;
    @Autowired
    String type;
    @Autowired
    String title;
    @Autowired
    String docid;
    /**
     * Values compared in this class are "UploadFiles", "onlySend", "my_downloaded" and
     * "my_uploaded"; each one changes which buttons or menus are shown.
     */
    @Autowired
    String from;
    @Autowired
    String filePath;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.tv_reader_download)
    TextView tvReaderDownload;
    @BindView(R.id.tv_send_file)
    TextView tv_send_file;
    @BindView(R.id.tv_download_tip)
    TextView tvDownloadTip;
    @BindView(R.id.rpb_download_progress)
    ProgressBar rpbDownloadProgress;
    @BindView(R.id.tv_reader_collect)
    TextView tv_reader_collect;
    @BindView(R.id.iv_reader_collect)
    ImageView iv_reader_collect;
    @BindView(R.id.fl_reader)
    FrameLayout flReader;
    @BindView(R.id.v2)
    View v2;
    /**
     * Found lazily on the first reader callback and then reused.
     */
    TextView readProgressTv;
    private File file;
    /**
     * When true, finish keeps the file on disk instead of deleting it.
     */
    private boolean isDownloaded;
    private String downLoadFileSize = "";
    /**
     * Ratio of the current page to the total pages; it starts at 1.0, so that value is reported if
     * the reader never shows a "current/total" text.
     */
    private double progress = 1.0f;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private String pId;
    /**
     * Extension derived only in the http branch of initView, from the type extra or from the url.
     */
    private String suffix;
    private Context mContext;
    /**
     * Size of the downloaded file in the unit FileUtil returns for the argument 2; it is passed to
     * the share-selection screen as text.
     */
    private Double downLoadFileSizeKb;
    TbsReaderView readerView;
    @Presenter
    ReaderPresenter readerPresenter;

    private final String qqPackageName = "com.tencent.mobileqq";
    private final String wxPackageName = "com.tencent.mm";

    @OnClick({R.id.title_left})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
        // Injection must come before the url checks below, because url, from, filePath and the
        // other extras are only set here.
        ARouter.getInstance().inject(this);
        // This activity is passed as the callback, so reader events arrive in onCallBackAction.
        readerView = new TbsReaderView(this, this);
        flReader.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!StringUtils2.isNotEmpty(url)) {
            //no url: open a local file directly.
            tvDownloadTip.setVisibility(View.INVISIBLE);
            rpbDownloadProgress.setVisibility(View.INVISIBLE);
            // Files coming from the upload flow use the filePath extra as it is, without the
            // app-data check, and initFile skips the re-upload for them.
            if("UploadFiles".equals(from)){
                path = filePath;
                initFile();
            }else {
                // A path resolved from the intent's data URI is refused when it is empty, or when
                // the scheme is "file" and it resolves inside the app's private data directory;
                // other schemes skip the directory check.
                if(getIntent().getData()!=null&&getIntent().getData().getEncodedPath()!=null){
                    path = UriUtils.getPathFromUri(this, getIntent().getData());
                    if(TextUtils.isEmpty(path)
                            || ("file".equalsIgnoreCase(getIntent().getData().getScheme()) && isInAppDataDir(path))){
                        ToastUtils.showToastImmediately(this,"打开文件失败");
                        finish();
                        return;
                    }
                    initFile();
                }else if(getIntent().getStringExtra("path")!=null){
                    path=getIntent().getStringExtra("path");
                    if(isInAppDataDir(path)){
                        ToastUtils.showToastImmediately(this,"打开文件失败");
                        finish();
                        return;
                    }
                    String fileName=getIntent().getStringExtra("fileName");
                    initFile();
                    tvBarTitle.setText(fileName);
                }
            }
            imgBarRight.setVisibility(View.INVISIBLE);
        } else if(url.startsWith("http")){
            // "onlySend" hides collecting and downloading, and "my_downloaded" marks the file as
            // already downloaded so only the send button shows.
            if (!"onlySend".equals(from)) {
                tv_reader_collect.setVisibility(View.VISIBLE);
                iv_reader_collect.setVisibility(View.VISIBLE);
                if ("my_downloaded".equals(from)) {
                    alreadyDownload();
                } else {
                    tvReaderDownload.setVisibility(View.VISIBLE);
                }
                v2.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isNotEmpty(type)) {
                suffix = getSuffixFromType(type);
            } else {//find file type from url.
                if(url.contains("?Expires")){
                    suffix = url.substring(url.lastIndexOf(".") + 1, url.lastIndexOf("?Expires"));
                }else{
                    suffix = url.substring(url.lastIndexOf(".") + 1, url.length());
                }
            }
            imgBarRight.setVisibility(View.VISIBLE);
            imgBarRight.setGravity(Gravity.CENTER);
            imgBarRight.setText("...");
            imgBarRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            imgBarRight.setTextColor(getResources().getColor(R.color.title_color));
            // The docid extra must parse as a long; without it the presenter gets no document id.
            if (!TextUtils.isEmpty(docid)) {
                readerPresenter.setDocId(Long.parseLong(docid));
            }

            //make sure that file name will be shown correctly.
            String fileName;
            // A title that has no extension gets the suffix appended, so "report" with suffix
            // "pdf" becomes "report.pdf", while "report.pdf" is kept as it is.
            if ("".equals(getFileType(title))) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(title);
                stringBuilder.append(".");
                stringBuilder.append(suffix);
                fileName = stringBuilder.toString();
            } else {
                fileName = title;
            }
            //download and open the doc only when url is valid.
            readerPresenter.download(fileName, url);
            tvBarTitle.setText(fileName);
            // The collect status comes back through getCollectStatusSuc or getCollectStatusFail.
            getFileCollectStatus();
        }else{
            // Returning here skips getLoginInfo, so sp, editor and pId stay unset for this screen.
            ToastUtils.showLongToast(this,"链接错误");
            return;
        }
        // Loads sp, editor and pId, which collectSuc and share rely on later.
        getLoginInfo();
        initPhotoError();
    }

    private void initPhotoError() {
        // Applies a VM policy from a fresh builder on API 24 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void getFileCollectStatus() {
        readerPresenter.getFileCollectStatus();
    }

    /**
     * Compares canonical paths, so links and ".." segments resolve before the prefix test against
     * dataDir plus a separator; if canonicalisation throws, the path is treated as inside and the
     * file is refused.
     */
    private boolean isInAppDataDir(String p) {
        try {
            String base = new File(getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
            return new File(p).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Reads login data from the "jiangxidangjian" preferences, turns on test mode for one fixed
     * phone number, keeps pId for picking the share thumbnail, and passes the IM account and token
     * to DemoCache.
     */
    private void getLoginInfo() {
        sp = mContext.getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        editor = sp.edit();
        if (sp.getString("userphone", "").equals("13000000000")) {
            AppConfig.getInstance().setTestMode(true);
        }
        String token = sp.getString("token", "");
        pId = sp.getString("pId", "").trim();
        sp.getString("UnitId", "");
        DemoCache.setAccount(UserSession.getInstance().getImAccount());
        DemoCache.setUuid(token);
    }

    /**
     * The reader is asked to open the path before the existence check. An existing file is marked
     * downloaded so finish never deletes the user's own file, and unless it came from the upload
     * flow it is imported through uploadFile.
     */
    private void initFile() {
        openFile(path);
        LogUtils.error("path", path);
        file = new File(path);
        if (file.exists()) {
            isDownloaded = true;
            tvBarTitle.setText(file.getName());
            if(!"UploadFiles".equals(from)){
                ToastUtils.showLongToast(this,"开始导入文档");
                uploadFile();
            }
        }
    }

    //get file extension
    private String getFileType(String fileNmae) {
        if (TextUtils.isEmpty(fileNmae)) {
            return "";
        }
        int mindex = fileNmae.lastIndexOf('.');
        if (mindex <= -1) {
            return "";
        } else {
            return fileNmae.substring(mindex + 1);
        }
    }

    /**
     * Lower-cases the type only for matching: "XLS" and the Excel MIME types map to "xlsx", the
     * Word forms to "docx", and both PowerPoint MIME types to "ppt". An unknown type such as
     * "Epub" is returned unchanged, with its original case.
     */
    private String getSuffixFromType(String type) {
        if (!StringUtils2.isNotEmpty(type)) {
            return "";
        }
        switch (type.toLowerCase()) {
            case "excel":
            case "application/vnd.ms-excel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
            case "xls":
            case "xlsx":
                return "xlsx";
            case "word":
            case "application/msword":
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "doc":
            case "docx":
                return "docx";
            case "text/plain":
                return "txt";
            case "application/pdf":
                return "pdf";
            case "application/vnd.ms-powerpoint":
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                return "ppt";
            default:
                return type;
        }
    }

    //reads the "current/total" page text shown by the reader to track reading progress
    @Override
    public void onCallBackAction(Integer i, Object o, Object data) {
        // The page text view is searched for only once, and the search is retried on later
        // callbacks while none has been found.
        if(readProgressTv == null){
            readProgressTv = getProgressTextView(readerView);
        }

        if(readProgressTv != null){
            String text = readProgressTv.getText().toString();
            // For a text such as "3/10", the split gives two parts and progress becomes 3 / 10 =
            // 0.3; texts without exactly one slash leave progress unchanged.
            if(text.contains("/")){
                String[] split = text.split("/");
                if(split.length == 2){
                    progress = Integer.parseInt(split[0]) * 1.0 / (Integer.parseInt(split[1]) * 1.0);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Removes a fetched file that was neither downloaded by the user nor a local file, so
        // viewing alone leaves no copy behind.
        if (file != null && file.exists() && !isDownloaded) {
            file.delete();
            LogUtils.error("aa", "文件已删除");
        }
        // Progress is only reported for remote documents, whose presenter was given the docid.
        if(StringUtils2.isNotEmpty(url)){
            readerPresenter.setProgress(progress);
        }
        super.finish();
    }

    /**
     * Depth-first search of the reader's view tree: a TextView that is a direct child is returned
     * whatever its text, but one found deeper is returned only if its text contains "/".
     */
    private TextView getProgressTextView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if(child == null){
                continue;
            }
            if (child instanceof TextView) {
                return (TextView) child;
            } else if (child instanceof ViewGroup) {
                TextView progressTextView = getProgressTextView((ViewGroup) child);
                if (progressTextView != null && progressTextView.getText().toString().contains("/")) {
                    return progressTextView;
                }
            }
        }
        return null;
    }

    @Override
    public void downloadProgress(int progress) {
        rpbDownloadProgress.setProgress(progress);
    }


    @Override
    public void downloadSuc(String fileType, File file) {
        this.file = file;
        tvDownloadTip.setVisibility(View.INVISIBLE);
        rpbDownloadProgress.setVisibility(View.INVISIBLE);
        downLoadFileSize = FileUtil.getFileSize(file.getPath());
        downLoadFileSizeKb = FileUtil.getFileSize(file.getPath(), 2);
        if (downLoadFileSizeKb == 0) {
            ToastUtils.showLongToast(this, "文件不存在");
        }
        openFile(file.getPath());
    }

    /**
     * The temp folder under external storage is given to the reader as its working directory. The
     * extension comes from the type extra when present, otherwise from the path, and openFile is
     * only called when preOpen accepts that extension.
     */
    private void openFile(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        boolean result;
        if(StringUtils2.isNotEmpty(type)){
            result = readerView.preOpen(getSuffixFromType(type), false);
        }else{
            result = readerView.preOpen(getFileType(path), false);
        }
        if (result) {
            readerView.openFile(bundle);
        }
    }


    @Override
    public void downloadDocSuc() {
        ToastUtils.showToastImmediately(this, "下载已完成");
    }

    /**
     * Records the collect locally as well. The docid is put first in a new list, any ids already
     * stored under "collectedLibIds" are appended after it with no duplicate check, and the list
     * is written back as JSON.
     */
    @Override
    public void collectSuc() {
        ToastUtils.showToastImmediately(this, "收藏成功");
        isCollected = true;
        iv_reader_collect.setImageResource(R.drawable.doc_collected);
        ArrayList<String> temp = new ArrayList<>();
        temp.add(docid);
        String json = sp.getString("collectedLibIds", null);
        ArrayList<String> docIds = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (docIds != null) {
            temp.addAll(docIds);
        }
        editor.putString("collectedLibIds", new Gson().toJson(temp));
        editor.apply();
    }

    @Override
    public void collectFailed() {
        ToastUtils.showToastImmediately(this, "收藏失败");
    }

    @Override
    public void alreadyDownload() {
        isDownloaded = true;
        tvReaderDownload.setVisibility(View.GONE);
        tv_send_file.setVisibility(View.VISIBLE);
    }

    @Override
    public void shareFriendSuc() {
        ToastUtils.showToast(this, "好友共享成功");
    }

    @Override
    public void shareFriendFailed() {
        ToastUtils.showToast(this, "好友共享失败");
    }

    @Override
    protected void onDestroy() {
        if (readerView != null) {
            readerView.onStop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_reader_download, R.id.iv_reader_collect, R.id.img_bar_right, R.id.tv_reader_collect, R.id.tv_send_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reader_download://下载文件
                showDownloadDialog();
                break;
            case R.id.iv_reader_collect:
            case R.id.tv_reader_collect:
                // An already-collected document only shows a hint, and no new request is made.
                if (isCollected) {
                    ToastUtils.showToastRes(this, R.string.collected_tips);
                    return;
                }
                readerPresenter.collect();
                break;
            case R.id.img_bar_right:
                // Only documents from "my_uploaded" get the full menu with upload and friend
                // sharing; every other source gets the send-only menu.
                if ("my_uploaded".equals(from)) {
                    showBottomDialog();
                } else {
                    showSendOnlyBottomDialog();
                }
                break;
            case R.id.tv_send_file:
                showSendFileDialog();//分享文件
                break;
        }
    }

    /**
     * Asks for confirmation before presenter.downloadDoc runs, then fills in the icon, title and
     * size. This relies on suffix being set, which only the http branch of initView does.
     */
    private void showDownloadDialog() {
        com.evverio.component.view.dialog.BaseDialog baseDialog = new com.evverio.component.view.dialog.BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .fullWidth()
                .setContentView(R.layout.dialog_confirm_download)
                .setClickViewIds(R.id.tv_dialog_confirm)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (view.getId() == R.id.tv_dialog_confirm) {
                            ToastUtils.showToastImmediately(ReaderActivity.this, "正在下载中");
                            readerPresenter.downloadDoc();
                            dialog.cancel();
                        }
                    }
                }).build();
        baseDialog.show();

        ImageView iv_file = (ImageView) baseDialog.findViewById(R.id.iv_file);
        TextView tv_file_name = (TextView) baseDialog.findViewById(R.id.tv_file_name);
        TextView tv_file_size = (TextView) baseDialog.findViewById(R.id.tv_file_size);
        String type = suffix.toLowerCase();

        int fileTypeRes = getFileTypeRes(type);
        iv_file.setImageResource(fileTypeRes);
        tv_file_name.setText(title);
        tv_file_size.setText("文件大小：" + downLoadFileSize);
    }

    /**
     * Unknown extensions return 0, so no icon resource is set.
     */
    private int getFileTypeRes(String type) {
        int fileTypeRes = 0;
        switch (type) {
            case "doc":
            case "docx":
                fileTypeRes = R.drawable.icon_word;
                break;
            case "xlsx":
            case "xls":
                fileTypeRes = R.drawable.icon_excle;
                break;
            case "ppt":
            case "pptx":
                fileTypeRes = R.drawable.icon_ppt;
                break;
            case "pdf":
                fileTypeRes = R.drawable.icon_pdf;
                break;
            case "txt":
                fileTypeRes = R.drawable.icon_txt;
                break;
        }
        return fileTypeRes;
    }

    /**
     * Tools menu for the user's own uploads. Cancel and the send option close the menu, while the
     * upload and friend-share options open their own dialogs and leave it open.
     */
    private void showBottomDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .fullWidth()
                .setContentView(R.layout.dialog_inner_bottom_tools)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_upload_file, R.id.tv_share_friend, R.id.tv_send_file)//利用链式编程特性，设置点击事件
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.cancel();
                                break;
                            case R.id.tv_upload_file:
                                showShareToAllDialog();
                                break;
                            case R.id.tv_share_friend:
                                showShareFriendDialog();
                                break;
                            case R.id.tv_send_file:
                                showSendFileDialog();
                                dialog.cancel();
                                break;

                        }
                    }
                })
                .build()
                .show();

    }

    private void showSendOnlyBottomDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .fullWidth()
                .setContentView(R.layout.dialog_inner_bottom_tools1)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_send_file)//利用链式编程特性，设置点击事件
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.cancel();
                                break;
                            case R.id.tv_send_file:
                                showSendFileDialog();
                                dialog.cancel();
                                break;

                        }
                    }
                })
                .build()
                .show();

    }

    /**
     * Sharing to the WeChat or QQ package sends the file itself, while the friend option opens the
     * in-app share-selection route with a FileInfoBean built from the title, size, lower-cased
     * suffix, url and docid.
     */
    private void showSendFileDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .fullWidth()
                .setContentView(R.layout.dialog_share_files)//利用链式编程特性，设置点击事件
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_share_wx, R.id.tv_share_qq, R.id.tv_share_friend)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.cancel();//取消对话框
                                break;
                            case R.id.tv_share_wx:
                                shareFile(wxPackageName);
                                dialog.cancel();
                                break;
                            case R.id.tv_share_qq:
                                shareFile(qqPackageName);
                                dialog.cancel();
                                break;
                            case R.id.tv_share_friend:
                                FileInfoBean fileInfoBean = new FileInfoBean(title,downLoadFileSizeKb+"",suffix.toLowerCase(),url,docid);
                                ARouter.getInstance().build("/base/shareSelection").withParcelable("fileInfo",fileInfoBean).navigation();
                                dialog.cancel();
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    //分享文件到微信qq好友
    public void shareFile(String packageName) {
        String s = Environment.getExternalStorageDirectory() + "/" + StringUtils2.getStorageFolder(this) + "/";
        File file = new File(s, tvBarTitle.getText().toString());
        if (file.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            String type = FileUtil.getMimeType(file);
            shareIntent.setType(type);
            shareIntent.setPackage(packageName);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "分享文件"));
        } else {
            CountTitle countTitle = new CountTitle();
            countTitle.setCount(5);
            switch (packageName) {
                case wxPackageName:
                    countTitle.setTitle(Wechat.Name);
                    EventBus.getDefault().post(countTitle);
                    break;
                case qqPackageName:
                    countTitle.setTitle(QQ.Name);
                    EventBus.getDefault().post(countTitle);
                    break;
            }
        }
    }

    //接收分享平台参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountTitle event) {
        // Only events carrying the same marker count 5 that shareFile posts trigger a share; other
        // CountTitle events are ignored.
        if (event.getCount() == 5) {
            share(event.getTitle());//调用分享文本的方法
        }
    }

    public void setProgressSuccess() {
    }

    /**
     * Results of JShare calls are logged, and on an error whose message is exactly "not install
     * app" a dialog names the missing app.
     */
    private final PlatActionListener mPlatActionListener=new PlatActionListener() {
        //分享成功
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.error(TAG,"分享成功");
        }

        //分享失败
        @Override
        public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
            LogUtils.error(TAG,"分享失败 errorCode:"+errorCode+" platform:"+platform.getName()+" error:"+throwable.getMessage());
            String text="你未安装手机"+platform.getName()+"，无法进行分享，请下载安装最新版手机"+platform.getName();
            if("not install app".equals(throwable.getMessage())){
                new BaseDialog.Builder(ReaderActivity.this)
                        .setGravity(Gravity.CENTER)
                        .setContentView(R.layout.dialog_share_error)
                        .setClickViewIds(R.id.tv_cancel)
                        .setOnClickListener(new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                switch (view.getId()){
                                    case R.id.tv_cancel:
                                        dialog.cancel();
                                        break;
                                }
                            }
                        })
                        .build()
                        .setText(R.id.tv_tip, text)
                        .show();
            }
        }

        //取消分享
        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.error(TAG,"分享关闭");
        }
    };

    /**
     * The shared title and text are this.title cut to its first 30 characters, which also shortens
     * the field itself, or the app name when the title is empty. Only the listed platforms get
     * link sharing with the document url and a thumbnail, and the logo is chosen by pId.
     */
    private void share(String title) {
        ShareParams shareParams = new ShareParams();
        if(StringUtils2.isNotEmpty(this.title)){
            if (this.title.length() > 30) this.title = this.title.substring(0, 30);
            shareParams.setTitle(this.title);
            shareParams.setText(this.title);
        }else{
            String appName=getString(R.string.appName);
            shareParams.setTitle(appName);
            shareParams.setText(appName);
        }
        if(title.equals(Wechat.Name)||title.equals(WechatMoments.Name)||title.equals(QQ.Name)||title.equals(QZone.Name)||title.equals(SinaWeibo.Name)){
            shareParams.setShareType(3);
            String shareUrl = StringUtils2.isNotEmpty(url) ? url : "";
            //分享连接
            shareParams.setUrl(shareUrl);
            //设置缩略图
            if(pId.equals("A0031D")){
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.dongxianglogo));
            }else{
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.launcher));
            }
        }
        JShareInterface.share(title,shareParams,mPlatActionListener);
    }

    /**
     * Confirms sharing with friends, and the presenter's answer arrives in shareFriendSuc or
     * shareFriendFailed.
     */
    private void showShareFriendDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentView(R.layout.dialog_share_friend)
                .setClickViewIds(R.id.tv_cancel, R.id.tv_share)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.cancel();
                                break;
                            case R.id.tv_share://点击分享
                                shareFileToFriend();
                                dialog.cancel();
                                break;
                        }
                    }
                })
                .build()
                .setImageResource(R.id.iv_file_type, getFileTypeRes(suffix.toLowerCase()))
                .setText(R.id.tv_file_name, title)
                .setText(R.id.tv_file_size, getString(R.string.file_size) + downLoadFileSize)
                .setText(R.id.tv_dialog_title, "文档共享，好友可见")
                .show();
    }

    private void shareFileToFriend() {
        readerPresenter.shareFileToFriend();
    }

    /**
     * Reuses the friend-share layout with a different tip; the presenter's answer arrives in
     * shareToAllSus or shareToAllFailed.
     */
    private void showShareToAllDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentView(R.layout.dialog_share_friend)
                .setClickViewIds(R.id.tv_cancel, R.id.tv_share)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.cancel();//取消对话框
                                break;
                            case R.id.tv_share:
                                readerPresenter.shareFileToAll();
                                dialog.cancel();
                                break;
                        }
                    }
                })
                .build()
                .setImageResource(R.id.iv_file_type, getFileTypeRes(suffix.toLowerCase()))
                .setText(R.id.tv_file_name, title)
                .setText(R.id.tv_tip, "您是否上传文档")
                .setText(R.id.tv_file_size, getString(R.string.file_size) + downLoadFileSize)
                .show();
    }

    @Override
    public void shareToAllSus() {
        ToastUtils.showToast(this, "文档上传成功");
    }

    @Override
    public void shareToAllFailed() {
        ToastUtils.showToast(this, "文档上传失败");
    }

    @Override
    public void getCollectStatusFail() {
        LogUtils.error(TAG,"获取文件收藏状态失败");
    }

    @Override
    public void getCollectStatusSuc(String collectStatus) {
        LogUtils.error(TAG,"获取文件收藏状态成功");
        if("true".equals(collectStatus)){
            isCollected = true;
            iv_reader_collect.setImageResource(R.drawable.doc_collected);
        }else{
            isCollected = false;
            iv_reader_collect.setImageResource(R.drawable.doc_collect);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_reader;
    }


    /**
     * Uploads the file to object storage under the key uploadFolder/uniqueId@name. The handler
     * runs on the thread that calls this method, here the main thread from initView. When a
     * message with what 0 arrives, obj is taken as the uploaded url, and the file is described as
     * one ImportDocument in a JSON list for presenter.uploadFile. The stored type is the
     * lower-cased text after the last dot, so "Plan.DOCX" gives "docx".
     */
    private void uploadFile() {
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==0){
                    ImportDocument document=new ImportDocument();
                    document.setFileSize(FileUtil.getFileSize(file.getPath(),2));
                    document.setFileName(file.getName());
                    document.setMineType(file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase());
                    document.setUrl((String)msg.obj);
                    document.setVisibleType(1);
                    document.setImportType(2);
                    document.setAppDownload(0);
                    List<ImportDocument> documents=new ArrayList<>();
                    documents.add(document);
                    String json = new Gson().toJson(documents);
                    readerPresenter.uploadFile(json,1);
                }
            }
        };
        OssFileTransfer fileTransfer=new OssFileTransfer(this,handler);
        String path=UserSession.getInstance().getUploadFolder()+"/"+UniqueIdUtils.generateUniqueId()+"@"+file.getName();
        fileTransfer.uploadFile(path,file.getPath(),12);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

}
