/*
 * Shows one work task's detail page: the task's header rows, a participant bubble and paged
 * feedback in a single typed-row grid list, plus attachment downloads with progress notifications.
 * initView builds the views and hands the launch intent to onNewIntent, which reads the extras,
 * clears any previous rows and decoration, and creates a TaskDetailState. That state's load()
 * installs the row decoration and click listeners and fires the detail, participant and feedback
 * requests. Presenter callbacks all route through mStatus, so it must be set before any of them or
 * any click arrives. Download callbacks become Messages handled by ActivityHandler, and a per-file
 * SharedPreferences flag blocks duplicate downloads.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.party.AttachmentDownloadListActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.ParticipantDetailsActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.ToDoDetailAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.DownloadContract;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.PersonInfoContract;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.TaskFeedbackContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.AttachmentDownloadPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.ParticipantPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.ToDoDetailPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.view.PromptDialog;
import com.app.jianguyu.jiangxidangjian.ui.party.view.RemindDialog;
import com.app.jianguyu.jiangxidangjian.ui.party.view.SatelliteMenu;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.SpanAwareItemDecoration;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办详情页面
 */

@Route(path = "/base/toDoDetail")
public class ToDoDetailActivity extends BaseActivity<ToDoDetailPresenter> implements DownloadContract.DownloadView, PersonInfoContract.PersonInfoView, TaskFeedbackContract.TaskFeedbackView {

    /**
     * Used only from attachment rows: intOSS is called, then downloadByKey with the file key, the
     * object key and the row position.
     */
    @Presenter
    AttachmentDownloadPresenter attachmentDownloadPresenter;
    /**
     * Used only by the remind dialog shown for tasks in state "2".
     */
    @Presenter
    ParticipantPresenter participantPresenter;

    @BindView(R.id.bt_task)
    TextView bt_task;

    /**
     * One list instance, shared with the adapter. Header rows are inserted at index 0 and feedback
     * rows are appended at the end, and every change is followed by a matching notify call.
     */
    private List<MultiItemResult> mItemResults;

    /**
     * Holds the boolean "isDownloading"+name flags and the "deskName" folder name quoted in
     * download messages. A flag is set on an attachment click and removed on success, error or an
     * already-downloaded result.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.satelliteMenu)
    SatelliteMenu satelliteMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Comes from the "userUnitId" extra, or from the session's unit when type is 2. It is sent
     * with every presenter request and is also checked when deciding whether to show the menu.
     */
    private String unitId;
    private String taskID;

    /**
     * Shown by onNewIntent and by the remind confirmation. Dismissed by showTaskDetail, onError
     * and the remind success callback.
     */
    public KProgressHUD progress;// 创建水泡对象
    /**
     * Defaults to 1 when the intent carries no "type" extra.
     */
    private int type;//为2时使用当前用户的单位ID
    private String userUnitName;

    /**
     * Null until the first onNewIntent. Click, refresh, load-more, result and presenter callbacks
     * all dereference it.
     */
    private DetailState mStatus;

    private ToDoDetailAdapter toDoDetailAdapter;

    /**
     * Shared by every progress notification. Its settings carry over from one download to the
     * next, and only the title, text, progress and intent are overwritten on each update.
     */
    private NotificationCompat.Builder mBuilder;//通知栏建造者
    private NotificationManager mNotifyManager;
    public NotificationManager getmNotifyManager(){
        return mNotifyManager;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_to_do_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The extras are still read straight from the intent in onNewIntent, not through injected
        // fields.
        ARouter.getInstance().inject(this);

        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // Created before any download can start, so the download callbacks always have a handler
        // to post to.
        handler = new ActivityHandler(this);

        sp = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        editor = sp.edit();
        mItemResults = new ArrayList<>();

        //初始化水泡对象
        progress = KProgressHUD.create(this)
                .setBackgroundColor(Color.TRANSPARENT)//颜色
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)//圈圈
                .setCancellable(true)//点击是否消失
                .setAnimationSpeed(2)//动画速度
                .setDimAmount(0.5f);//背景透明度

        // 初始化列表
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter keeps this same list, so later changes to mItemResults appear after the
        // notify calls.
        toDoDetailAdapter = new ToDoDetailAdapter(mItemResults);
        recyclerView.setAdapter(toDoDetailAdapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Both lambdas look up mStatus when the gesture fires, so they follow whichever state
        // onNewIntent last assigned.
        refreshLayout.setOnRefreshListener(refreshLayout -> mStatus.refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mStatus.loadMore());
        toDoDetailAdapter.setActivity(this);

        // The first launch goes through the same path as later intents delivered to this activity.
        onNewIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //显示进度框
        progress.show();

        taskID = intent.getStringExtra("taskID");
        unitId = intent.getStringExtra("userUnitId");
        userUnitName = intent.getStringExtra("userUnitName");
        // A missing "type" extra reads as 1. Only 2 switches unitId to the session unit and
        // enables the creator check.
        type = intent.getIntExtra("type", 1);
        if (type == 2) {
            unitId = UserSession.getInstance().getUnitId();
        }

        // From the second intent on, the previous state's decoration and rows are dropped. Index 0
        // is assumed to be the decoration that load() added, and without this removal a second
        // bubble decoration and duplicate rows would pile up.
        if (mStatus != null) {
            recyclerView.removeItemDecorationAt(0);
            mItemResults.clear();
            toDoDetailAdapter.notifyDataSetChanged();
        }
        // A fresh state starts with the "正在获取..." placeholder text and no bean, so the bt_task
        // click does nothing until the detail arrives.
        mStatus = new TaskDetailState();
        mStatus.load();
    }

    /**
     * Stops both the refresh and the load-more spinners whichever request failed. The HUD is only
     * dismissed while the activity is not finishing.
     */
    @Override
    public void onError(Throwable msg) {
        if (!isFinishing()) {
            progress.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getTaskDetailSuc(WorkTaskDetailBean respBean) {
        // The bean must be stored before showTaskDetail runs, because every getTaskDetailBean call
        // reads it.
        mStatus.setData(respBean);
        mStatus.showTaskDetail();
    }

    @Override
    public void getPersonInfoSuc(List<MultiItemResult> multiItemResultList) {
    }

    @Override
    public void getOtherInfoSuc(List<MultiItemResult> multiItemResultList) {

    }

    @Override
    public void getFeedBackListSuc(List<MultiItemResult> multiItemResultList,boolean isRefresh) {
        mStatus.addFeedbackList(multiItemResultList,isRefresh);
    }

    @Override
    public void getTaskPersonListSuc(String resp) {
        // The participant text replaces the placeholder that the decoration draws. Rebinding row 0
        // while the bubble is expanded makes the list redraw, which repaints the decoration with
        // the new text.
        mStatus.setLoadingText(resp);
        if(toDoDetailAdapter.isParticipantExpanded())
            toDoDetailAdapter.notifyItemRangeChanged(0, 1);
    }

    @Override
    public void sendMesToUnfinishedTaskPersonSuc() {
        progress.dismiss();
        ToastUtils.showLongToast(this, "催办通知已发送至未完成人员");
    }

    @OnClick({R.id.icon_back, R.id.bt_task, R.id.issued_task})
    public void OnClick(View view) {
        mStatus.onClick(view.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only positive result codes refresh the page. RESULT_OK (-1) and RESULT_CANCELED (0)
        // leave it as it is.
        if (resultCode > 0) {
            mStatus.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void downloadProgress(String name, int progress,int  code) {
        // Message 1 carries the file name in obj, the notification id in arg1 and the percent in
        // arg2, matching the order updateProgress expects.
        Message message = new Message();
        message.what = 1;
        message.obj = name;
        message.arg1 = code;
        message.arg2 = progress;
        handler.sendMessage(message);
    }

    /**
     * 附件下载成功
     *
     * @param fileName
     */
    @Override
    public void downloadSuc(File fileName,int code) {
        // The flag is removed under the downloaded file's own name.
        editor.remove("isDownloading" + fileName.getName());
        editor.commit();
        // Message 0 shows both the dialog and the completion notification, using the same id as
        // the progress notification.
        Message message = new Message();
        message.obj = fileName;
        message.what = 0;
        message.arg1 = code;
        handler.sendMessage(message);

    }

    /**
     * 附件下载失败
     *
     * @param msg
     * @param name
     */
    @Override
    public void downloadError(Exception msg, String name,int code) {
        editor.remove("isDownloading" + name);
        editor.commit();
        // The toast is shown here directly. Message 3 only removes the progress notification with
        // id code.
        ToastUtils.showLongToast(this, "下载" + name + "失败");
        Message message = new Message();
        message.what = 3;
        message.arg1 = code;
        handler.sendMessage(message);
    }

    /**
     * 用户点击的文件，已经存在
     *
     * @param path
     */
    @Override
    public void alreadyDownload(File path,int code) {
        // An existing file skips the dialog and the notification and opens at once.
        editor.remove("isDownloading" + path.getName());
        editor.commit();
        toDoDetailAdapter.openFile(path);
    }

    /**
     * Assigned in initView. Every download callback posts to it.
     */
    private Handler handler;


    private void showDownloadSuccessNotification(File file,int notifyId){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String mime = toDoDetailAdapter.getMimeType(file);
        //判断版本是否在7.0以上
        Uri uri ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, BaseApplication.getAppContext().getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent, 0);
        // A fresh builder is used rather than the shared progress builder, so the progress state
        // does not leak into the finished notification. Both use the same id, so this notification
        // replaces the progress one.
        Notification  notification = new NotificationCompat.Builder(this)
                .setContentTitle(file.getName() + "下载完成")
                .setContentText("已存入" + sp.getString("deskName", getString(R.string.appName)) + "文件夹下")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(this.getApplicationInfo().icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.launcher))
                .setContentIntent(pendingintent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId("下载").build();
        // Uses the same id as the progress notification, so the finished notice takes its place.
        mNotifyManager.notify(notifyId, notification);
    }

    /**
     * 当附件下载成功以后，弹出的对话框
     */
    private void showDownloadSuccessDialog(final File a) {
        // Skipped while the activity is finishing so no dialog is attached to a closing window.
        // The dialog ignores outside touches, and its negative button only closes it.
        if (!isFinishing()) {
            String title = a.getName() + "下载完成";
            String msg = "文件已存入" + sp.getString("deskName", BaseApplication.getAppContext().getString(R.string.appName)) + "文件夹下";
            new AlertDialog.Builder(this).setTitle(title).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    toDoDetailAdapter.openFile(a);
                }
            }).setMessage(msg).setIcon(R.mipmap.ic_launcher).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 更新下载进度
     *
     * @param name     下载文件的名字
     * @param code     通知栏的id
     * @param progress 下载进度
     */
    public void updateProgress(String name, int code,int progress) {
        mBuilder.setChannelId("下载");
        mBuilder.setContentTitle(name).setSmallIcon(this.getApplicationInfo().icon);
        // The progress maximum is 100, so progress is treated as a percent. The text comes from a
        // format string that takes the same value.
        mBuilder.setContentText(getString(R.string.android_auto_update_download_progress,progress)).setProgress(100, progress, false);
        // An empty intent means tapping the progress notification opens nothing.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // code works as the notification id, so each concurrent download updates its own
        // notification.
        mNotifyManager.notify(code, mBuilder.build());
    }
    /**
     * Paints a dark speech bubble over the list. Its arrow points at adapter position 2, the
     * PARTICIPANT_BTN row in showTaskDetail's header list, and the participant text is laid out
     * inside the bubble.
     */
    private void drawParticipant(Canvas c, RecyclerView parent, String text) {
        int top = 0, left = 0;
        int position = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition(); // 取得屏幕位置
        // While the first visible item is at or above position 2, the arrow tip sits 10dp above
        // that row's bottom edge, centred on it. Once that row has scrolled off, left stays 0 and
        // top is 23px above the parent's top.
        if (position <= 2) {
            View child = parent.getLayoutManager().findViewByPosition(2);
            top = child.getBottom() - DensityUtils.dp2px(this, 10);
            left = (child.getWidth() / 2) + child.getLeft();
        } else {
            top = parent.getTop() - 23;
        }
        // contentView
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(DensityUtils.sp2px(this, 12));
        textPaint.setAntiAlias(true);
        int baseMarginX = DensityUtils.dp2px(this, 12);
        int marginY = DensityUtils.dp2px(this, 15);
        int baseMarginY = DensityUtils.dp2px(this, 15);
        // The text inset is 12dp + 15dp = 27dp per side. At density 3 on a 1080px-wide list that
        // is 81px, leaving 1080 - 162 = 918px for text.
        int padding = baseMarginX + baseMarginY;
        StaticLayout layout = new StaticLayout(text, textPaint, (parent.getWidth() - padding * 2), Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.2f, true);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#b2000000"));
        // 绘制箭头
        Path path = new Path();
        path.moveTo(left, top);
        // The arrow is a 50px-wide, 25px-tall triangle. The bubble body starts at its base, top +
        // 25.
        path.lineTo(left - 25, top + 25);
        path.lineTo(left + 25, top + 25);
        path.close();
        c.drawPath(path, paint);
        // 绘制圆角背景底图
        RectF background = new RectF();
        background.left = parent.getLeft() + baseMarginY;
        background.top = top + 25;
        background.right = parent.getRight() - baseMarginY;
        // The background is inset 15dp on each side and is as tall as the text plus 15dp above and
        // below it.
        background.bottom = top + 25 + layout.getHeight() + 2 * marginY;
        c.drawRoundRect(background, DensityUtils.dp2px(this, 2), DensityUtils.dp2px(this, 2), paint);
        // 绘制文字
        c.save();
        // The text is drawn at x = padding and y = top + 15dp + 20px. save and restore undo the
        // translation so later drawing is unaffected.
        c.translate(padding, top + marginY + 20);
        layout.draw(c);
        c.restore();
    }

    /**
     * Holds the activity through a weak reference, so queued messages do not keep a destroyed
     * activity alive. Messages that arrive after it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<ToDoDetailActivity> activityRef;

        ActivityHandler(ToDoDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToDoDetailActivity activity = activityRef.get();
            if (activity != null) {
                // 0 marks a finished download, 1 a progress update and 3 a failure. The other
                // callbacks produce only these three codes, and case 3 falls through to default,
                // which does nothing.
                switch (msg.what) {
                    case 0:
                        activity.showDownloadSuccessDialog((File) msg.obj);
                        activity.showDownloadSuccessNotification((File) msg.obj,msg.arg1);
                        break;
                    case 1:
                        activity.updateProgress((String) msg.obj, msg.arg1,msg.arg2);
                        break;
                    case 3:
                        activity.getmNotifyManager().cancel(msg.arg1);
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Base type for the page's state. It keeps the loaded data and the participant text that the
     * bubble shows until getTaskPersonListSuc supplies the real text.
     */
    public abstract class DetailState {
        protected Object data;
        private String loadingText = "正在获取...";

        public abstract void load();

        public abstract void showTaskDetail();

        public abstract void onClick(int id);

        public abstract void addFeedbackList(List list, boolean isRefresh);

        public abstract void refresh();

        public abstract void loadMore();

        public Object getData2() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getLoadingText() {
            return loadingText;
        }

        public void setLoadingText(String loadingText) {
            this.loadingText = loadingText;
        }
    }

    /**
     * The only state, used for task details. It owns the row decoration, the row clicks, the
     * requests and the mapping from task state to button.
     */
    public class TaskDetailState extends DetailState {

        @Override
        public void load() {
            // Offsets are left empty, so item spacing stays unchanged. The decoration only draws
            // the participant bubble over the items while it is expanded.
            recyclerView.addItemDecoration(new SpanAwareItemDecoration() {
                @Override
                public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    if(toDoDetailAdapter.isParticipantExpanded()) {
                        drawParticipant(c, parent, getLoadingText());
                    }
                    super.onDrawOver(c, parent, state);
                }

                @Override
                public void applyOffsets(Rect outRect, int adapterPosition, int itemCount, boolean isHeaderType, boolean isFullSpanType) {
                }

                @Override
                public boolean isHeaderType(int position) {
                    return false;
                }

                @Override
                public boolean isFullSpanType(int viewType) {
                    return false;
                }
            });
            // Each new load starts with the bubble collapsed.
            toDoDetailAdapter.setParticipantExpanded(false);
            toDoDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Type 1 is the single attachment row and type 2 is the "view all" row, the
                    // same types showTaskDetail uses. Other row types ignore the click.
                    switch (mItemResults.get(position).getItemType()) {
                        case 1:
                            String objectKey = ((WorkTaskDetailBean.FileInfoBean) mItemResults.get(position).getData()).getKey();
                            String fileName = ((WorkTaskDetailBean.FileInfoBean) mItemResults.get(position).getData()).getName();
                            String key = fileName.substring((fileName.indexOf("@") + 1));
                            //判断当前文件是否已经再现在下载列表中
                            if (sp.getBoolean("isDownloading" + key, false)) {
                                ToastUtils.showLongToast(ToDoDetailActivity.this, "下载中...");
                            } else {
                                editor.putBoolean("isDownloading" + key, true);//将正在下载的文件存在SP中
                                editor.commit();
                                attachmentDownloadPresenter.intOSS(ToDoDetailActivity.this);
                                // The row position is passed as the code. The download callbacks
                                // here use their code argument as the notification id.
                                attachmentDownloadPresenter.downloadByKey(key,objectKey,position);
                            }
                            break;
                        case 2:
                            Intent intent = new Intent(ToDoDetailActivity.this, AttachmentDownloadListActivity.class);
                            intent.putExtra("taskID", taskID);
                            intent.putExtra("tag", 2);
                            // The cast needs getFileInfo to return an ArrayList whose items are
                            // Parcelable.
                            intent.putParcelableArrayListExtra("fileList", (ArrayList<? extends Parcelable>) getTaskDetailBean().getFileInfo());
                            startActivity(intent);
                            break;
                    }
                }
            });

            toDoDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rcl_task_detail_participant_title:
                            // Toggles the bubble and rebinds the title row. The decoration then
                            // draws or hides the bubble on the next pass.
                            toDoDetailAdapter.setParticipantExpanded(!toDoDetailAdapter.isParticipantExpanded());
                            toDoDetailAdapter.notifyItemRangeChanged(position,1);
                            break;
                    }
                }
            });

            // The three responses may arrive in any order. Header rows are inserted at index 0, so
            // feedback that arrives first still ends up below them.
            mPresenter.getTaskDetail(taskID, unitId, type);
            mPresenter.getTaskPersonList(taskID);
            mPresenter.getTaskAnswer(taskID, true, unitId, type);
        }

        @Override
        public Object getData2() {
            // Returns the stored data cast to the detail bean, the same as getTaskDetailBean.
            return getTaskDetailBean();
        }

        @Override
        public void showTaskDetail() {
            // Skipped while finishing, because the HUD, button and menu would belong to a closing
            // window.
            if (!isFinishing()) {
                progress.dismiss();
                // "6" means the task can be completed, "5" that this branch's members are done,
                // "4" and "1" that it is done, "7" and "3" that it is overdue, and "2" that
                // reminders can be sent. Any other state leaves the button unchanged.
                switch (getTaskDetailBean().getState()) {
                    case "6":
                        bt_task.setBackgroundResource(R.color.color_0097ee);
                        bt_task.setTextColor(getResources().getColor(R.color.white));
                        bt_task.setText("去完成任务");
                        break;
                    case "5":
                        //本支部成员已完成
                        bt_task.setBackgroundColor(Color.parseColor("#cccccc"));
                        bt_task.setText("该任务本支部成员已完成");
                        bt_task.setTextColor(getResources().getColor(R.color.base_title_color));
                        break;
                    case "4":
                    case "1":
                        //已完成
                        bt_task.setBackgroundColor(Color.parseColor("#cccccc"));
                        bt_task.setText("任务已完成");
                        bt_task.setTextColor(getResources().getColor(R.color.base_text_color));
                        break;
                    case "7":
                    case "3":
                        //已逾期
                        bt_task.setBackgroundColor(Color.parseColor("#FF3254"));
                        bt_task.setText("已逾期");
                        bt_task.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "2":
                        //催办
                        bt_task.setBackgroundColor(Color.parseColor("#FF3254"));
                        bt_task.setTextColor(getResources().getColor(R.color.white));
                        bt_task.setText("催办");
                        break;
                }
                // The menu appears when the task says the user created it, or when the user's
                // permission level is nonzero and unitId equals the task's unit.
                if ("true".equals(getTaskDetailBean().getIsCreate()) || (UserSession.getInstance().getPermissionLevel() != 0 && unitId != null && unitId.equals(getTaskDetailBean().getUnitId()))) {
                    List<Integer> drawableList = new ArrayList<>();
                    drawableList.add(R.drawable.task_detail_check);
                    drawableList.add(R.drawable.task_detail_progress);
                    drawableList.add(R.drawable.task_detail_appendice);

                    satelliteMenu.setVisibility(View.VISIBLE);
                    satelliteMenu.getmBuilder().setMenuImage(R.drawable.task_detail_menu).setMenuItems(drawableList).setOnMenuItemClickListener(new SatelliteMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Items 0 and 1 open ParticipantDetailsActivity with the position as
                            // tag. Item 2 opens the attachment list with tag 1.
                            if (position < 2) {
                                Intent intent = new Intent(ToDoDetailActivity.this, ParticipantDetailsActivity.class);
                                intent.putExtra("taskID", taskID);
                                intent.putExtra("tag", position);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ToDoDetailActivity.this, AttachmentDownloadListActivity.class);
                                intent.putExtra("taskID", taskID);
                                intent.putExtra("tag", 1);
                                startActivity(intent);
                            }
                        }
                    }).build();
                } else {
                    satelliteMenu.setVisibility(View.GONE);
                }

                // Type 6 rows are text, type 5 is the participant button at index 2 (the row
                // drawParticipant points at), and type 7 rows are dividers. With three files, a
                // FILE row for the first file and a "查看所有附件 (3)" row are added, giving 10 rows in
                // all.
                List<MultiItemResult> list = new ArrayList<>();
                list.add(new MultiItemResult(6, "工作任务: " + getTaskDetailBean().getTitle(), "TASK_TITLE"));
                list.add(new MultiItemResult(6, getTaskDetailBean().getUnitName(), "SPONSOR"));
                list.add(new MultiItemResult(5, "", "PARTICIPANT_BTN"));
                list.add(new MultiItemResult(7, true, "DIVIDER"));
                list.add(new MultiItemResult(6, "时间：" + getTaskDetailBean().getStartTime() + "至" + getTaskDetailBean().getEndTime(), "TIME"));
                if (getTaskDetailBean().getFileInfo() != null && getTaskDetailBean().getFileInfo().size() > 0) {
                    list.add(new MultiItemResult(1, getTaskDetailBean().getFileInfo().get(0), "FILE"));
                    if (getTaskDetailBean().getFileInfo().size() > 1) {
                        list.add(new MultiItemResult(2, "查看所有附件 (" + getTaskDetailBean().getFileInfo().size() + ")", "FILE_MORE"));
                    }
                }
                list.add(new MultiItemResult(7, false, "DIVIDER"));
                list.add(new MultiItemResult(6, getTaskDetailBean().getContent(), "MAIN_CONTENT"));
                // Inserted at the front so any feedback rows already appended stay below the
                // header.
                mItemResults.addAll(0, list);

                // The adapter is marked as creator only when type is 2 and the current user's id
                // equals the task's creator id.
                if (UserSession.getInstance().getUserInfo().getUserId().equals(getTaskDetailBean().getCreaterId()) && type == 2) {
                    toDoDetailAdapter.setCreator(true);
                } else {
                    toDoDetailAdapter.setCreator(false);
                }
                toDoDetailAdapter.notifyItemRangeInserted(0, list.size());
            }
        }

        public WorkTaskDetailBean getTaskDetailBean() {
            return (WorkTaskDetailBean) super.getData2();
        }

        @Override
        public void addFeedbackList(List list, boolean isRefresh) {
            // Ends whichever spinner matches the request.
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // An empty page adds nothing. A refresh page of exactly one row gets an extra type 8
            // "暂无反馈" row, added to the caller's list.
            if (list.size() > 0) {
                if (isRefresh && list.size() == 1){
                    list.add(new MultiItemResult(8, "暂无反馈 ", "EMPTY"));
                }
                mItemResults.addAll(list);
                // The start index is computed after addAll. If the list grows to 12 after adding 3
                // rows, the rows inserted are 9 to 11.
                toDoDetailAdapter.notifyItemRangeInserted(mItemResults.size() - list.size(), list.size());
            }
        }

        @Override
        public void refresh() {
            // Sends the same three requests as load(), but does not add the decoration or the
            // listeners again.
            mPresenter.getTaskDetail(taskID, unitId, type);
            mPresenter.getTaskPersonList(taskID);
            mPresenter.getTaskAnswer(taskID, true, unitId, type);

            toDoDetailAdapter.setParticipantExpanded(false);
            // Clears every row and collapses the bubble. The header and the first feedback page
            // are rebuilt by the response callbacks.
            mItemResults.clear();
            toDoDetailAdapter.notifyDataSetChanged();
        }

        @Override
        public void loadMore() {
            // false asks for the next feedback page. Its rows are appended by addFeedbackList.
            mPresenter.getTaskAnswer(taskID, false, unitId, type);
        }

        @Override
        public void onClick(int id) {
            switch (id) {
                case R.id.bt_task:
                    // Ignored until the detail has loaded.
                    if (getTaskDetailBean() == null) {
                        break;
                    }
                    switch (getTaskDetailBean().getState()) {
                        //已逾期的，确认后去完成任务
                        case "7":
                            if (getTaskDetailBean() != null) {
                                PromptDialog dialog = new PromptDialog(ToDoDetailActivity.this);
                                dialog.setCallback(new PromptDialog.Callback() {
                                    @Override
                                    public void onClick(PromptDialog dialog, View view) {
                                        if (view.getId() == R.id.tv_dialog_confirm) {
                                            Intent intent = new Intent(ToDoDetailActivity.this, CompleteWorkTaskActivity.class);
                                            intent.putExtra("taskName", getTaskDetailBean().getTitle());
                                            intent.putExtra("taskId", taskID);
                                            // The unit name passed on prefers the launch extra and
                                            // falls back to the task's received unit name.
                                            intent.putExtra("userUnitName", userUnitName != null ? userUnitName : getTaskDetailBean().getReceivedUnitName());
                                            intent.putExtra("createTime", StringUtils2.parseDate(getTaskDetailBean().getStartTime(), "yyyy-MM-dd HH:mm"));
                                            intent.putExtra("endTime", StringUtils2.parseDate(getTaskDetailBean().getEndTime(), "yyyy-MM-dd HH:mm"));
                                            intent.putExtra("unitActivity", getTaskDetailBean().getCheckOrglive());
                                            intent.putExtra("unitId", unitId);
                                            startActivityForResult(intent, 1);
                                        }
                                    }
                                });
                                dialog.show();
                            }
                            break;
                        //有催办按钮的，发布的

                        case "2":
                            final RemindDialog remindDialog = new RemindDialog(ToDoDetailActivity.this);
                            remindDialog.setCallback(new RemindDialog.Callback() {
                                @Override
                                public void onConfirm(RemindDialog dialog, View view) {
                                    progress.show();
                                    // The HUD stays up until sendMesToUnfinishedTaskPersonSuc or
                                    // onError closes it.
                                    participantPresenter.remindTaskPerson(taskID, remindDialog.getPushMode(),2);
                                }
                            });
                            remindDialog.show();
                            break;

                        //有完成任务按钮的-成功领取的
                        case "6":
                            if (getTaskDetailBean() != null) {
                                Intent intent = new Intent(ToDoDetailActivity.this, CompleteWorkTaskActivity.class);
                                intent.putExtra("taskName", getTaskDetailBean().getTitle());
                                intent.putExtra("userUnitName", userUnitName != null ? userUnitName : getTaskDetailBean().getReceivedUnitName());
                                intent.putExtra("taskId", taskID);
                                intent.putExtra("createTime", StringUtils2.parseDate(getTaskDetailBean().getStartTime(), "yyyy-MM-dd HH:mm"));
                                intent.putExtra("endTime", StringUtils2.parseDate(getTaskDetailBean().getEndTime(), "yyyy-MM-dd HH:mm"));
                                intent.putExtra("unitActivity", getTaskDetailBean().getCheckOrglive());
                                intent.putExtra("unitId", unitId);
                                startActivityForResult(intent, 1);
                            }
                            break;
                        // Other states, including "3", "5", "4" and "1", do nothing when the
                        // button is clicked.
                        default:
                            break;
                    }
                    break;
                case R.id.issued_task:
                    // Opens the create-task screen with the current detail bean as the
                    // "workTaskDetailBean" parcelable.
                    ARouter.getInstance().build("/base/createTask").withParcelable("workTaskDetailBean", getTaskDetailBean()).navigation();
                    break;
                case R.id.icon_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
