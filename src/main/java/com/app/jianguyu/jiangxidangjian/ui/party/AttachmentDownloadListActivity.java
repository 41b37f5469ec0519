/*
 * Lists task or activity attachments and downloads the one the user taps, reporting progress and
 * completion through notifications and a dialog. onNewIntent picks the source from the tag extra.
 * Tags 1 and 3 ask the presenter to fetch the list, which comes back through getOtherInfoSuc. Tags
 * 2 and 4 turn a parcelable fileList extra into rows on an io thread, with a header row first.
 * Download callbacks from the presenter are posted as messages to DownloadHandler, which is
 * created in initView and so does the UI work on the main thread. Each per-file isDownloading key
 * in the shared preferences is removed when that download ends.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.AttachmentDownloadAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.DownloadContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.AttachmentDownloadPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.empty.RecyclerEmptyHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AttachmentDownloadListActivity extends BaseActivity<AttachmentDownloadPresenter> implements DownloadContract.DownloadView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_download_file)
    TextView tvDownloadFile;

    private AttachmentDownloadAdapter adapter;
    /**
     * When true, a tap toggles the row's selection instead of starting a download. Change it only
     * through setEditMode, which keeps the adapter and title bar in step.
     */
    private boolean editMode=false;

    /**
     * One builder serves every progress update, so each call overwrites its title, text and
     * progress.
     */
    private NotificationCompat.Builder notificationBuilder;
    private Handler handler;
    private NotificationManager notificationManager;

    private String taskId;
    /**
     * Taps start a download only once this is true. Tags 1 and 3 set it as soon as the request is
     * sent, before the list arrives. Tags 2 and 4 set it when their rows are ready.
     */
    private boolean dataLoaded;
    RecyclerEmptyHelper emptyView;

    /**
     * Holds the isDownloading entries that the download callbacks remove, and the deskName folder
     * name shown after a download.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * DownloadHandler uses this to cancel the progress notification of a failed download.
     */
    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_attachment_download_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The notification objects, handler and preferences are all set up before onNewIntent at
        // the end can start loading or downloading.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        handler = new DownloadHandler(this);
        prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        ArrayList<MultiItemResult> dates = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AttachmentDownloadAdapter(dates);
        adapter.setActivity(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult entity= AttachmentDownloadListActivity.this.adapter.getData().get(position);
                // Type 2 is the header row placed before the file rows, so a tap on it does
                // nothing in either mode.
                if (entity.getItemType()==2){
                    return;
                }
                if (editMode){
                    AttachmentDownloadListActivity.this.adapter.toggleSelected(position);
                    refreshChoiceState();
                }else {
                    // Outside edit mode the row's FileItem supplies the name and key for the
                    // download, and the row position is passed along with them.
                    AttachmentDownloadAdapter.FileItem data= (AttachmentDownloadAdapter.FileItem) AttachmentDownloadListActivity.this.adapter.getData().get(position).getData();
                    if (dataLoaded){
                        // intOSS is called on the presenter before every downloadByKey, once per
                        // tap.
                        mPresenter.intOSS(AttachmentDownloadListActivity.this);
                        mPresenter.downloadByKey(data.name,data.key,position);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataImage(R.drawable.ic_no_attachment)
                .setBackgroundColor(Color.parseColor("#f5f5f5"))
                .setNoDataText("暂无附件哦~")
                .build();
        // The empty view shows until rows arrive, and getOtherInfoSuc shows it again for an empty
        // result.
        emptyView.showNoData();
        // The launch intent takes the same path as later intents, so the first load and a reused
        // activity behave the same.
        onNewIntent(getIntent());
    }

    @OnClick({R.id.img_back, R.id.img_bar_right, R.id.tv_choice, R.id.tv_download_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
                setEditMode(!editMode);
                break;
            case R.id.tv_choice:
                // Toggles between all and none: if every item is already selected, this clears
                // them all.
                adapter.setAllSelected(!adapter.isAllSelected());
                refreshChoiceState();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tvBarTitle.setText("附件");
        // taskID is read for every tag but only used by the presenter requests for tags 1 and 3.
        taskId = intent.getStringExtra("taskID");
        // Each new intent leaves edit mode and then hides the select button, since setEditMode
        // only changes its text.
        setEditMode(false);
        imgBarRight.setVisibility(View.GONE);
        // A missing or unknown tag (default 0) loads nothing and leaves the current rows as they
        // are.
        switch (intent.getIntExtra("tag", 0)) {
            case 1:
                mPresenter.getFeedbackFileList(taskId);
                dataLoaded = true;
                break;
            case 2:
                final List<WorkTaskDetailBean.FileInfoBean> fileList = intent.getParcelableArrayListExtra("fileList");
                // Builds a type 2 header row with null data, then one type 1 row per file. For
                // example, three files give four rows.
                Observable.create(new Observable.OnSubscribe<List<MultiItemResult>>() {
                    @Override
                    public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                        List<MultiItemResult> data = new ArrayList<>();
                        MultiItemResult title = new MultiItemResult(2, null, "no_name");
                        AttachmentDownloadAdapter.FileItem item;
                        data.add(title);
                        for (WorkTaskDetailBean.FileInfoBean bean : fileList) {
                            item = new AttachmentDownloadAdapter.FileItem();
                            item.name = bean.getName();
                            item.fileSize = bean.getFileSize();
                            item.key = bean.getKey();
                            data.add(new MultiItemResult(1, item, ""));
                        }
                        // Only onNext is emitted, which is the only event the Action1 subscriber
                        // below handles.
                        subscriber.onNext(data);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MultiItemResult>>() {
                    @Override
                    public void call(List<MultiItemResult> dates) {
                        // observeOn delivers this on the main thread, so the adapter can be
                        // updated here.
                        dataLoaded = true;
                        adapter.refreshData(dates);
                    }
                });
                break;
            case 3:
                mPresenter.getActivityCommentsAllFile(taskId);
                dataLoaded = true;
                break;
            case 4:
                // Same as tag 2 but with the activity detail's file beans. The two cases differ
                // only in the element type of fileList.
                final List<NewActivityDetailBean.FilesBean> fileList2 = intent.getParcelableArrayListExtra("fileList");
                Observable.create(new Observable.OnSubscribe<List<MultiItemResult>>() {
                    @Override
                    public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                        List<MultiItemResult> data = new ArrayList<>();
                        MultiItemResult title = new MultiItemResult(2, null, "no_name");
                        AttachmentDownloadAdapter.FileItem item;
                        data.add(title);
                        for (NewActivityDetailBean.FilesBean bean : fileList2) {
                            item = new AttachmentDownloadAdapter.FileItem();
                            item.name = bean.getName();
                            item.fileSize = bean.getFileSize();
                            item.key = bean.getKey();
                            data.add(new MultiItemResult(1, item, ""));
                        }
                        subscriber.onNext(data);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MultiItemResult>>() {
                    @Override
                    public void call(List<MultiItemResult> dates) {
                        dataLoaded = true;
                        adapter.refreshData(dates);
                    }
                });
                break;
        }
    }

    /**
     * Switches the title bar between browse layout (back, 选择) and select layout (select-all, 取消,
     * download button). It redraws every row so each shows or hides its selection state.
     */
    private void setEditMode(boolean edit){
        editMode=edit;
        adapter.setEditMode(edit);
        adapter.notifyDataSetChanged();
        refreshChoiceState();
        if (edit){
            imgBack.setVisibility(View.GONE);
            tvChoice.setVisibility(View.VISIBLE);
            imgBarRight.setText("取消");
            tvDownloadFile.setVisibility(View.VISIBLE);
        }else {
            imgBack.setVisibility(View.VISIBLE);
            tvChoice.setVisibility(View.GONE);
            imgBarRight.setText("选择");
            tvDownloadFile.setVisibility(View.GONE);
        }
    }


    /**
     * 显示下载完成的Dialog
     */
    private void showDownloadCompleteDialog(final File file) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        String downloadCompleteTitle=file.getName()+"下载完成";
        // The folder name comes from the deskName preference, or the appName string when that
        // preference is unset.
        String downloadCompleteText="文件已存入"+prefs.getString("deskName",getString(R.string.appName))+"文件夹下";
        new AlertDialog.Builder(this)
                .setTitle(downloadCompleteTitle)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        adapter.openFile(file);
                    }
                }).setMessage(downloadCompleteText)
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show().setCanceledOnTouchOutside(false);
    }

    /**
     * 显示下载完成的通知消息
     */
    private void showDownloadCompleteNotification(File file,int id) {
        // Cancels the progress notification with the same id, then posts the completion one under
        // that id.
        notificationManager.cancel(id);
        Intent openFileIntent = new Intent();
        openFileIntent.setAction(Intent.ACTION_VIEW);
        String type = adapter.getMimeType(file);
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,
                    BaseApplication.getAppContext().getPackageName()+".FileProvider", file);
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(file);
        }
        openFileIntent.setDataAndType(uri, type);
        PendingIntent pit = PendingIntent.getActivity(this, 0, openFileIntent, 0);
        String downloadCompleteTitle=file.getName()+"下载完成";
        String downloadCompleteText="已存入"+prefs.getString("deskName",getString(R.string.appName))+"文件夹下";
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(downloadCompleteTitle)
                .setContentText(downloadCompleteText)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getApplicationInfo().icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.launcher))
                .setContentIntent(pit)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId("下载")
                .build();

        notificationManager.notify(id, notification);
    }

    /**
     * 更新下载进度
     */
    public void updateDownloadProgress(String fileName, int id, int progress) {
        // The id lets each update replace the same notification. progress is out of 100: for
        // example, 40 draws the bar 40 percent full and is formatted into the download_progress
        // string.
        notificationBuilder.setChannelId("下载");
        notificationBuilder.setContentTitle(fileName)
                .setSmallIcon(getApplicationInfo().icon);
        notificationBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress)).setProgress(100, progress, false);
        // FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent before this one, which
        // wraps an empty Intent, is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id, notificationBuilder.build());
    }

    private void refreshChoiceState() {
        // The select-all button shows as selected only while the adapter reports every item
        // selected.
        if (adapter.isAllSelected()){
            tvChoice.setSelected(true);
        }else {
            tvChoice.setSelected(false);
        }
    }

    @Override
    public void getOtherInfoSuc(List<MultiItemResult> info) {
        // A null or empty list shows the empty view and leaves the adapter's current rows
        // untouched.
        if (info == null||info.size()==0) {
            emptyView.showNoData();
            return;
        }
        adapter.refreshData(info);
    }

    @Override
    public void downloadProgress(String action, int progress, int id) {
        // For progress messages, obj carries the file name, arg1 the notification id and arg2 the
        // percentage.
        Message message = new Message();
        message.what = 1;
        message.obj = action;
        message.arg1 = id;
        message.arg2 = progress;
        handler.sendMessage(message);
    }

    @Override
    public void downloadSuc(File file, int id) {
        // Removes the isDownloading flag keyed by the file name. commit writes it synchronously,
        // before the message is posted.
        prefsEditor.remove("isDownloading"+file.getName());
        prefsEditor.commit();
        Message message=new Message();
        message.obj=file;
        message.what=0;
        message.arg1=id;
        handler.sendMessage(message);
    }

    @Override
    public void downloadError(Exception e, String filekey, int id) {
        // On failure the flag is keyed by filekey, the value the presenter passes here.
        prefsEditor.remove("isDownloading"+filekey);
        prefsEditor.commit();
        ToastUtils.showLongToast(this,"下载"+filekey+"失败");
        Message message=new Message();
        // Only the id travels with a failure, since the handler just cancels that notification.
        message.what=2;
        message.arg1=id;
        handler.sendMessage(message);
    }

    @Override
    public void alreadyDownload(File file, int id) {
        prefsEditor.remove("isDownloading"+file.getName());
        prefsEditor.commit();
        // A file already on disk is opened directly, with no dialog or notification.
        adapter.openFile(file);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a closed activity alive.
     * Messages that arrive after it is collected are dropped.
     */
    private static class DownloadHandler extends Handler {
        WeakReference<AttachmentDownloadListActivity> activityRef;

        DownloadHandler(AttachmentDownloadListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AttachmentDownloadListActivity activity=activityRef.get();
            if (activity!=null){
                // 0 下载完成，1 下载进度，2 下载失败
                switch (msg.what){
                    case 0:
                        activity.showDownloadCompleteDialog((File) msg.obj);
                        // The same File goes to both the dialog and the notification, and arg1 is
                        // the notification id.
                        activity.showDownloadCompleteNotification((File) msg.obj,msg.arg1);
                        break;
                    case 1:
                        activity.updateDownloadProgress((String) msg.obj,msg.arg1,msg.arg2);
                        break;
                    case 2:
                        activity.getNotificationManager().cancel(msg.arg1);
                        break;
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Reports list-loading failures only. The rows and empty view stay as they were.
        ToastUtils.showLongToast(this,"加载附件失败");
    }
}
