/*
 * Shows one notice's detail as a list of typed rows and downloads its attachments with progress
 * and completion notifications. initData and onRefresh ask NoticeDetailPresenter for the notice by
 * id, and onNoticeDetailSuscess rebuilds the shared mItemResults list that the adapter renders.
 * Tapping the type-2 row (the first attachment) marks the file as downloading in SharedPreferences
 * and starts the download; results come back through downloadProgress, downloadSuc, downloadError
 * or alreadyDownload. The first three post Messages to NoticeDetailHandler, which updates or
 * cancels a notification whose id is the row's adapter position, and each completion callback
 * clears a downloading flag.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.DownloadContract;
import com.app.jianguyu.jiangxidangjian.ui.notice.adapter.NoticeDetailAdapter;
import com.app.jianguyu.jiangxidangjian.ui.notice.presenter.NoticeDetailPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.AttachmentDownloadListActivity;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/noticeDetail")
public class NoticeDetailActivity extends BaseActivity implements DownloadContract.DownloadView, OnLoadMoreListener, OnRefreshListener {

    private static final int START_NOTICE_EDIT = 0x11;

    @Presenter
    NoticeDetailPresenter noticeDetailPresenter;

    @BindView(R.id.bt_notice)
    Button bt_notice;
    @BindView(R.id.notice_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.notice_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set up in initView; dismissed whenever a detail load succeeds or fails.
     */
    public KProgressHUD progress;

    @Autowired
    String noticeId;

    private NoticeDetailAdapter noticeDetailAdapter;
    /**
     * Same list instance the adapter was built with, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MultiItemResult> mItemResults;
    /**
     * Last loaded notice; stays null until the first successful load, and is what the edit button
     * passes on.
     */
    private NoticeDetailInfo mDetailInfo;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /* 用于后台下载 */
    private Handler handler;
    private NotificationManager mNotifyManager;
    /**
     * One builder reused for every progress notification, so each updateProgress call overwrites
     * its title, text and progress.
     */
    private NotificationCompat.Builder mBuilder;

    /**
     * Lets NoticeDetailHandler cancel a row's notification after a failed download.
     */
    public NotificationManager getmNotifyManager() {
        return mNotifyManager;
    }

    /**
     * 按 id 打开通知详情页
     *
     * @param activity activity
     */
    public static void startNoticeDetailById(Context activity, String id) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        // The key must stay "noticeId", the key initData reads back.
        intent.putExtra("noticeId", id);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // Built without an explicit Looper, so it delivers messages on the looper of the thread
        // running initView; download callbacks hand their UI work to it through Messages.
        handler = new NoticeDetailHandler(this);
        // The same file holds the "isDownloading" flags and the "deskName" used in the download
        // messages.
        sp = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        editor = sp.edit();
        mItemResults = new ArrayList<>();

        // Transparent window, indeterminate spinner, cancellable by the user, and the screen
        // behind dimmed by half.
        progress = KProgressHUD.create(this)
                .setWindowColor(0x00000000)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeDetailAdapter = new NoticeDetailAdapter(mItemResults);
        recyclerView.setAdapter(noticeDetailAdapter);

        // Only pull-to-refresh is active; the load-more listener is registered but load-more is
        // switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Passes this activity to the adapter as its DownloadView.
        noticeDetailAdapter.setDownloadView(this);
        noticeDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type 2 (first attachment) and type 3 (the row shown when there are two or
                // more files) react to taps; other types fall through.
                switch (mItemResults.get(position).getItemType()) {
                    case 2:
                        String key = ((NoticeDetailInfo.FileListBean) mItemResults.get(position).getData()).getKey();
                        String name = ((NoticeDetailInfo.FileListBean) mItemResults.get(position).getData()).getName();
                        // The flag key is "isDownloading" plus the file name, so a second tap
                        // while the first download is still flagged only shows a toast; commit
                        // writes synchronously, so the flag is stored before the download starts.
                        boolean isDownloading = sp.getBoolean("isDownloading" + name, false);
                        if (!isDownloading) {
                            /* 记录一下文件名，避免重复下载 */
                            editor.putBoolean("isDownloading" + name, true);
                            editor.commit();
                            // intOSS runs before every downloadByKey; the row position is passed
                            // along so later callbacks can address this row's notification.
                            noticeDetailPresenter.intOSS(NoticeDetailActivity.this);
                            noticeDetailPresenter.downloadByKey(name, key, position);
                        } else {
                            ToastUtils.showLongToast(NoticeDetailActivity.this, "下载中...");
                        }
                        break;
                    case 3:
                        // Opens the attachment list with tag 2 and the notice's files converted
                        // into WorkTaskDetailBean.FileInfoBean entries, each file size turned into
                        // a string.
                        Intent intent = new Intent(NoticeDetailActivity.this, AttachmentDownloadListActivity.class);
                        intent.putExtra("tag", 2);
                        NoticeDetailInfo data = (NoticeDetailInfo) mItemResults.get(position).getData();

                        List<WorkTaskDetailBean.FileInfoBean> files = new ArrayList<>(data.getFileList().size());
                        if (data != null && data.getFileList() != null && data.getFileList().size() > 0) {
                            for (NoticeDetailInfo.FileListBean fi : data.getFileList()) {
                                WorkTaskDetailBean.FileInfoBean nFi = new WorkTaskDetailBean.FileInfoBean();
                                nFi.setName(fi.getName());
                                nFi.setKey(fi.getKey());
                                nFi.setFileSize(fi.getFileSize() + "");
                                files.add(nFi);
                            }
                        }

                        // files is created as an ArrayList, so the cast holds for the list itself.
                        intent.putParcelableArrayListExtra("fileList", (ArrayList<? extends Parcelable>) files);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Re-reads the id from the Intent, so it does not rely on the Autowired injection; a
        // non-numeric id makes Long.parseLong throw NumberFormatException.
        noticeId = getIntent().getStringExtra("noticeId");
        if (!TextUtils.isEmpty(noticeId)) {
            noticeDetailPresenter.getNoticeDetail(Long.parseLong(noticeId));
        } else {
            // With no id, the fixed id in the literal is requested instead.
            noticeDetailPresenter.getNoticeDetail(Long.parseLong("476082393624100864"));
        }
    }

    @OnClick({R.id.bt_notice, R.id.icon_back})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.bt_notice:
                Intent intent = new Intent(this, NewNoticeActivity.class);
                // mDetailInfo is null until a load succeeds, so an early tap sends a null extra.
                intent.putExtra("noticeInfo", mDetailInfo);
                startActivity(intent);
                break;

            case R.id.icon_back:
                finish();
                break;
        }
    }

    /**
     * 刷新页面，更新页面状态
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same id choice as initData, including the fixed fallback id.
        if (!TextUtils.isEmpty(noticeId)) {
            noticeDetailPresenter.getNoticeDetail(Long.parseLong(noticeId));
        } else {
            noticeDetailPresenter.getNoticeDetail(Long.parseLong("476082393624100864"));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * @return 布局文件ID
     */
    @Override
    protected int setLayoutID() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void onNoticeDetailSuscess(NoticeDetailInfo detailInfo) {
        progress.dismiss();
        // Stops the pull-to-refresh animation whether the load came from initData or from a pull.
        refreshLayout.finishRefresh();
        mItemResults.clear();
        mDetailInfo = detailInfo;
        // Marks notices read in the session on every successful load, refreshes included.
        UserSession.getInstance().markNoticesRead();
        List<MultiItemResult> items = new ArrayList<>();
        // Row order: type 1 always, type 2 with the first file when any exist, type 3 only when
        // there are two or more files, type 4 always. Example: 3 files give types 1, 2, 3, 4; 1
        // file gives 1, 2, 4; none gives 1, 4.
        items.add(new MultiItemResult(1, detailInfo, 1));
        if (detailInfo.getFileList() != null && detailInfo.getFileList().size() > 0) {
            items.add(new MultiItemResult(2, detailInfo.getFileList().get(0), 2));
            if (detailInfo.getFileList().size() > 1) {
                items.add(new MultiItemResult(3, detailInfo, 3));
            }
        }
        items.add(new MultiItemResult(4, detailInfo, 4));

        // The list was cleared above, so inserting at index 0 leaves exactly the new rows.
        mItemResults.addAll(0, items);
        noticeDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoticeDetailFail() {
        // Existing rows are kept on failure; only the indicators stop.
        progress.dismiss();
        refreshLayout.finishRefresh();
    }

    /**
     * 下载进度
     *
     * @param cover 标题
     * @param x
     */
    @Override
    public void downloadProgress(String cover, int x, int position) {
        // what = 1 is the progress message: obj is the title, arg1 the row position used as
        // notification id, arg2 the percentage. The handler passes them to updateProgress as
        // (title, position, percent), an order different from this method's parameters.
        Message m = new Message();
        m.what = 1;
        m.obj = cover;
        m.arg1 = position;
        m.arg2 = x;
        handler.sendMessage(m);
    }


    /**
     * 下载成功
     *
     * @param f
     */
    @Override
    public void downloadSuc(File f, int position) {
        // Clears the flag under the downloaded file's own name before the handler shows the dialog
        // and notification.
        editor.remove("isDownloading" + f.getName());
        editor.commit();
        Message message = new Message();
        message.obj = f;
        message.what = 0;
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * 下载失败
     *
     * @param e
     * @param objectKey
     */
    @Override
    public void downloadError(Exception e, String objectKey, int position) {
        // Here the flag key is built from objectKey; the toast is shown directly, then what = 2
        // makes the handler cancel the notification whose id is position.
        editor.remove("isDownloading" + objectKey);
        editor.commit();
        ToastUtils.showLongToast(this, "下载" + objectKey + "失败");
        Message m = new Message();
        m.what = 2;
        m.arg1 = position;
        handler.sendMessage(m);
    }

    @Override
    public void alreadyDownload(File f, int position) {
        // The file is already present, so the flag is cleared and the file opened at once, with no
        // notification or dialog.
        editor.remove("isDownloading" + f.getName());
        editor.commit();
        noticeDetailAdapter.openFile(f);
    }

    private void showDownloadSuccessDialog(final File f) {
        // Skips the dialog while the activity is finishing, since a dialog needs a live activity
        // window.
        if (!isFinishing()) {
            String title = f.getName() + "下载完成";
            // The folder name comes from the "deskName" preference, falling back to the app name
            // string.
            String content = "文件已存入" + sp.getString("deskName", getString(R.string.appName)) + "文件夹下";
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(title)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            noticeDetailAdapter.openFile(f);
                        }
                    })
                    .setMessage(content)
                    .setIcon(R.mipmap.ic_launcher)
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            // Taps outside do not dismiss it; the buttons or Back do.
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 下载成功后通知栏提示
     *
     * @param f
     */
    private void showDownloadSuccessNotification(final File f, int position) {
        Notification notification;
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri;
        String mimeType = noticeDetailAdapter.getMimeType(f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, BaseApplication.getAppContext().getPackageName() + ".FileProvider", f);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(f);
        }
        intent.setDataAndType(uri, mimeType);
        // Request code 0 with no flags; PendingIntents are matched by their Intent, including its
        // data URI, so each file gets its own.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        notification = new NotificationCompat.Builder(this)
                .setContentTitle(f.getName() + "下载完成")
                .setContentText("已存入" + sp.getString("deskName", getString(R.string.appName)) + "文件夹下")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getApplicationInfo().icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.launcher))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId("下载")
                .build();
        // Uses the row position as id, so this replaces the progress notification updateProgress
        // posted for the same row.
        mNotifyManager.notify(position, notification);
    }

    /**
     * 通知栏：下载进度
     *
     * @param cover    标题
     * @param position 下载位置
     */
    public void updateProgress(String cover, int position, int x) {
        // Every call rewrites the shared builder; x is the percentage out of 100 and is also
        // formatted into the text resource.
        mBuilder.setChannelId("下载");
        mBuilder.setContentTitle(cover).setSmallIcon(getApplicationInfo().icon);
        mBuilder.setContentText(getString(R.string.android_auto_update_download_progress, x))
                .setProgress(100, x, false);
        // Tapping the progress notification fires an empty Intent; FLAG_CANCEL_CURRENT replaces
        // any earlier matching PendingIntent.
        PendingIntent pend = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pend);

        mNotifyManager.notify(position, mBuilder.build());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down anywhere in the window switches the adapter into edit mode before
        // normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (noticeDetailAdapter != null) {
                noticeDetailAdapter.setEditMode(true);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Static with a WeakReference, so queued messages do not keep a closed activity alive; once
     * the activity is collected, messages are dropped.
     */
    private static class NoticeDetailHandler extends Handler {
        WeakReference<NoticeDetailActivity> activityRef;

        NoticeDetailHandler(NoticeDetailActivity spdNewsDetailActivity) {
            activityRef = new WeakReference<>(spdNewsDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NoticeDetailActivity spdNewsDetailActivity = activityRef.get();
            if (spdNewsDetailActivity != null) {
                // what 0 means finished (obj is the File, arg1 the position), 1 means progress,
                // and 2 means failed (arg1 is the position).
                switch (msg.what) {
                    case 0:
                        spdNewsDetailActivity.showDownloadSuccessDialog((File) msg.obj);
                        spdNewsDetailActivity.showDownloadSuccessNotification((File) msg.obj, msg.arg1);
                        break;
                    case 1:
                        spdNewsDetailActivity.updateProgress((String) msg.obj, msg.arg1, msg.arg2);
                        break;
                    case 2:
                        spdNewsDetailActivity.getmNotifyManager().cancel(msg.arg1);
                        break;
                }
            }
        }
    }
}
