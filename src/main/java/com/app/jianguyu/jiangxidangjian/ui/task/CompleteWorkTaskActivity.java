/*
 * Screen where a unit completes a work task: it fills the form from the launching intent and lets
 * the user pick start and stop dates. It can also link organization activities for that date
 * range, loaded page by page, and attach files chosen on an upload screen, then submits everything
 * as JSON through the presenter. Activities are listed in llUnitActivities, with one LoadMoreView
 * appended while fewer rows than the server total are shown; ticked ids are kept in
 * selectedActivityIds. uploadFiles is replaced whenever an UploadFileList event arrives. When
 * onCountLoaded fires, the screen sets the flag as its result, finishes and posts MarkerSix.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskUnitActivityBean;
import com.app.jianguyu.jiangxidangjian.event.MarkerSix;
import com.app.jianguyu.jiangxidangjian.event.UploadFileList;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.WorkTaskUnitContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.CompleteWorkTaskPresenter;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.round.RoundConstraintLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteWorkTaskActivity extends BaseActivity<CompleteWorkTaskPresenter> implements WorkTaskUnitContract.WorkTaskUnitView, PickTimeView.OnTimeSelectedListener {

    @BindView(R.id.ll_unit_activities)
    LinearLayout llUnitActivities;
    @BindView(R.id.ll_activity_time)
    LinearLayout llActivityTime;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_stop_time)
    TextView tv_stop_time;
    @BindView(R.id.et_task_name)
    TextView et_task_name;
    @BindView(R.id.et_task_content)
    EditText et_task_content;
    @BindView(R.id.ll_upload_files)
    LinearLayout llUploadFiles;
    @BindView(R.id.cb_connect_activity)
    CheckBox cb_connect_activity;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    /**
     * A single footer view reused for every page; after each load it is removed and, when needed,
     * added again at the end of llUnitActivities.
     */
    private LoadMoreView loadMoreView;
    private PickTimeView timePicker;
    /**
     * One builder serves every date dialog, and pickerLayout is set on it only once. The layout
     * must therefore be detached from its parent whenever a dialog closes, because Android refuses
     * to add a view that already has a parent.
     */
    private AlertDialog.Builder dialogBuilder;
    private View pickerLayout;
    private LinearLayout pickerContainer;
    /**
     * Stops a second date dialog from opening while one is up; only the dialog's two buttons clear
     * it, since the builder is not cancelable.
     */
    private boolean pickerShowing;
    private KProgressHUD progressHud;
    /**
     * The files currently attached; this list is passed to the upload screen and serialized when
     * the task is submitted.
     */
    private ArrayList<UploadFileBean> uploadFiles = new ArrayList<>();
    /**
     * The activity ids ticked in the list; when needUnitActivity is set, at least one is required
     * before submitting.
     */
    private List<Integer> selectedActivityIds = new ArrayList<>();

    /**
     * The number of activity rows shown so far, compared with the server total to decide whether
     * the load-more footer goes back on.
     */
    private int activityCount = 0;
    private String unitId;
    private String taskId;
    private String unitName;
    /**
     * The date last chosen in the picker, as yyyy-MM-dd; it is copied into the tapped field only
     * when the user confirms.
     */
    private String selectedDate;
    /**
     * True when the intent's unitActivity extra is "1"; in that case linking an activity is
     * required.
     */
    private boolean needUnitActivity;


    /**
     * The HUD, the date dialog and the load-more footer are all built before
     * onNewIntent(getIntent()) runs. That order matters because onNewIntent may check the box, and
     * the box's listener calls loadUnitActivities, which uses loadMoreView.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        selectedActivityIds = new ArrayList<>();

        initEditText();
        // A transparent HUD window over a half-dimmed background that the user can cancel.
        progressHud = KProgressHUD.create(this)
                .setWindowColor(0x00000000)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        initDatePicker();

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setOnLoadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadMoreView.onClick has already switched itself to loading; this call appends
                // the next page, not a refresh.
                et_task_content.clearFocus();
                loadUnitActivities(false);
            }
        });

        cb_connect_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the date row and the list, then loads the first page. Unchecking
                // hides both and drops every row, every selection and the count, so a later check
                // starts from zero.
                if (isChecked) {
                    llActivityTime.setVisibility(View.VISIBLE);
                    llUnitActivities.setVisibility(View.VISIBLE);
                    loadUnitActivities(true);
                } else {
                    llActivityTime.setVisibility(View.GONE);
                    llUnitActivities.setVisibility(View.GONE);
                    llUnitActivities.removeAllViewsInLayout();
                    selectedActivityIds.clear();
                    activityCount = 0;
                }
            }
        });

        onNewIntent(getIntent());
    }

    @Override
    public void onLoadError(Throwable e) {

    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_complete_work_task;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads taskName, taskId, userUnitName, unitId and unitActivity from the intent, plus
        // createTime and endTime in milliseconds, which default to 0 when absent.
        super.onNewIntent(intent);
        String taskTitle = intent.getStringExtra("taskName");


        taskId = intent.getStringExtra("taskId");
        unitName = intent.getStringExtra("userUnitName");

        long startTime = intent.getLongExtra("createTime", 0);
        long endTime = intent.getLongExtra("endTime", 0);

        needUnitActivity = "1".equals(intent.getStringExtra("unitActivity"));

        unitId = intent.getStringExtra("unitId");
        // Any exception thrown while formatting is only printed, and the date fields keep whatever
        // text they had.
        try {
            tv_start_time.setText(StringUtils2.formatDate(startTime, "yyyy-MM-dd"));
            tv_stop_time.setText(StringUtils2.formatDate(endTime, "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_task_name.setText(taskTitle);
        tvUnitName.setText(unitName);
        // Setting false first means the next call changes state whenever needUnitActivity is true.
        // The listener then fires and loads activities even if the box was already checked from an
        // earlier intent.
        cb_connect_activity.setChecked(false);
        cb_connect_activity.setChecked(needUnitActivity);

        // This runs after the checkbox calls, so it also clears the loading footer that a load
        // started there has added. onWorkTaskUnitLoaded fills in the rows when the response
        // arrives.
        llUploadFiles.removeAllViews();
        uploadFiles.clear();
        llUnitActivities.removeAllViews();
    }

    /**
     * Builds the date dialog a single time. Every picker change is reported to onTimeSelected, and
     * the dialog has no cancel-on-outside, so only its buttons close it.
     */
    private void initDatePicker() {
        dialogBuilder = new AlertDialog.Builder(this)
                .setCancelable(false);

        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        pickerLayout = LayoutInflater.from(this).inflate(R.layout.dialog_roll_select, null);
        pickerContainer = (LinearLayout) pickerLayout.findViewById(R.id.Main_pvLayout);
        timePicker = (PickTimeView) pickerLayout.findViewById(R.id.pickDate);
        timePicker.setViewType(1);
        timePicker.setOnSelectedChangeListener(this);

        dialogBuilder.setView(pickerLayout);
    }

    /**
     * Each move of the picker overwrites selectedDate, formatted in the default locale; the tapped
     * field only changes when the user taps 确定.
     */
    @Override
    public void onTimeSelected(PickTimeView pickView, long time) {
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }

    /**
     * Lets the feedback field wrap over several lines instead of scrolling sideways.
     */
    private void initEditText() {
        et_task_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_task_content.setSingleLine(false);
        et_task_content.setHorizontallyScrolling(false);
    }

    @OnClick({R.id.icon_back, R.id.btn_send_event, R.id.rl_upload, R.id.tv_start_time, R.id.tv_stop_time})
    public void OnClick(View view) {
        // Focus leaves the feedback field before any of the handled clicks is processed.
        et_task_content.clearFocus();
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.rl_upload:
                // The current list is passed to the upload screen; uploadFiles and its rows are
                // replaced whenever an UploadFileList event arrives.
                ARouter.getInstance().build("/base/uploadFiles")
                        .withBoolean("isFileId", false)
                        .withParcelableArrayList("uploadFiles", uploadFiles)
                        .navigation();
                break;
            case R.id.tv_start_time:
            case R.id.tv_stop_time:
                // Both date fields share one dialog; pickerShowing and ClickUtils.isFastClick
                // guard against opening it twice.
                if (!pickerShowing && !ClickUtils.isFastClick()) {
                    // This looks up the tapped view itself, so tv is whichever of the two date
                    // fields was tapped.
                    final TextView tv = (TextView) findViewById(view.getId());
                    // The picker starts at the field's current date. If the text does not parse,
                    // the exception is printed and the picker and selectedDate keep their previous
                    // values.
                    try {
                        this.timePicker.setTimeMillis(StringUtils2.parseDate(tv.getText().toString(), "yyyy-MM-dd"));
                        selectedDate = tv.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showPickerOnly(timePicker);
                    // The buttons are set again on every open, so that confirming writes into the
                    // field that was just tapped.
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming copies the date into the field and reloads the first
                            // activity page for the new range. pickerLayout is then detached so
                            // the shared builder can show it again next time.
                            if (StringUtils2.isNotEmpty(selectedDate)) {
                                tv.setText(selectedDate);
                                loadUnitActivities(true);
                            }

                            ((ViewGroup) pickerLayout.getParent()).removeView(pickerLayout);
                            pickerShowing = false;
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ((ViewGroup) pickerLayout.getParent()).removeView(pickerLayout);
                            pickerShowing = false;
                        }
                    }).show();
                    pickerShowing = true;

                }
                break;
            case R.id.btn_send_event:
                if (!ClickUtils.isFastClick()) {
                    submitTask();
                }
                break;
        }
    }

    /**
     * Hides every child of the dialog's container, then shows the given view, so that only the
     * date picker appears.
     */
    private void showPickerOnly(View only) {
        for (int i = 0; i < pickerContainer.getChildCount(); i++) {
            pickerContainer.getChildAt(i).setVisibility(View.GONE);
        }
        only.setVisibility(View.VISIBLE);
    }

    private void submitTask() {
        String content = et_task_content.getText().toString();
        // Empty feedback blocks submission; text made only of spaces still passes.
        if (content.isEmpty()) {
            ToastUtils.showLongToast(this, "请描述下任务");
            return;
        }
        // When the task requires an activity, the box must be checked and at least one id must be
        // ticked.
        if (needUnitActivity && (!cb_connect_activity.isChecked() || selectedActivityIds.size() == 0)) {
            ToastUtils.showLongToast(this, "必须关联组织生活");
            return;
        }

        // The HUD stays up until onCountLoaded dismisses it.
        progressHud.show();

        JSONArray files = new JSONArray();
        for (UploadFileBean bean : uploadFiles) {
            JSONObject o = new JSONObject();
            try {
                // Sizes are sent in whole kilobytes by integer division; for example, 5000 bytes
                // becomes 4.
                o.put("fileSize", ((long) bean.getFileSize()) / 1024);
                o.put("name", bean.getName());
                o.put("key", bean.getKey());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            files.put(o);
        }

        // The payload keys are id, feedback, fileInfo (entries with fileSize, name and key),
        // activityIds, unitId and unitName.
        Map<String, Object> map = new HashMap<>();
        map.put("id", taskId);
        map.put("feedback", content);
        map.put("fileInfo", files);
        map.put("activityIds", selectedActivityIds);

        map.put("unitId", unitId);
        map.put("unitName", unitName);

        String json = new JSONObject(map).toString();
        Log.e("endTask", json);
        mPresenter.completeWorkTask(json);
    }


    /**
     * Requests a page of unit activities between the two dates; a field still showing 请选择 sends
     * null for that bound. On refresh the list is cleared and only the footer, in its loading
     * state, stays until onWorkTaskUnitLoaded replaces it.
     */
    private void loadUnitActivities(boolean refresh) {
        // Nothing is requested while the start field is not bound.
        if (tv_start_time != null) {
            boolean hasStartTime = !tv_start_time.getText().toString().equals("请选择");
            boolean hasStopTime = !tv_stop_time.getText().toString().equals("请选择");
            String startTime = hasStartTime ? tv_start_time.getText().toString() : null;
            String stopTime = hasStopTime ? tv_stop_time.getText().toString() : null;
            if (refresh) {
                llUnitActivities.removeAllViews();
                loadMoreView.showLoading();
                llUnitActivities.addView(loadMoreView);
            }
            mPresenter.getUnitActivityListForTask(unitId, refresh, startTime, stopTime);
        }
    }

    @Override
    public void onWorkTaskUnitLoaded(final WorkTaskUnitActivityBean unitActivityBean, boolean refresh) {

        // The footer is removed first so that new rows are appended after the earlier ones. On
        // refresh, every row, every selection and the count are reset.
        llUnitActivities.removeView(loadMoreView);
        if (refresh) {
            selectedActivityIds.clear();
            llUnitActivities.removeAllViews();
            activityCount = 0;
        }

        for (final WorkTaskUnitActivityBean.ListBean listBean : unitActivityBean.getList()) {
            final UnitActivityItem item = new UnitActivityItem(this);
            item.setAddress(listBean.getActivity_address());
            item.setTag(listBean.getTagName());
            item.setTitle(listBean.getActivity_intr());
            item.setTime(listBean.getStart_time());

            // The row reports both checkbox taps and plain row taps, so this handler reads
            // isChecked each time and adds the id only if it is not already present.
            item.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isChecked()) {
                        if (!selectedActivityIds.contains(listBean.getActivity_id()))
                            selectedActivityIds.add(listBean.getActivity_id());
                    } else {
                        // The Integer cast makes remove take the id as a value rather than as a
                        // list position.
                        selectedActivityIds.remove((Integer) listBean.getActivity_id());
                    }
                }
            });

            llUnitActivities.addView(item);

            ++activityCount;
        }

        // For example, with a total of 25 and 20 rows shown, the footer returns in its idle state;
        // once all 25 are shown it stays off.
        if (activityCount < unitActivityBean.getTotal()) {
            loadMoreView.showIdle();
            llUnitActivities.addView(loadMoreView);
        }
    }

    public void showUploadFiles(List<UploadFileBean> files) {
        // Both the list and the rows are rebuilt from the given files, so earlier entries not in
        // files are dropped.
        llUploadFiles.removeAllViews();
        uploadFiles.clear();
        for (final UploadFileBean file : files) {
            uploadFiles.add(file);
            final UploadFileItem item = new UploadFileItem(this);
            item.setFileName(file.getName());
            // Files under 1024 bytes are shown as 1KB; for example, a 300-byte file reads 1KB.
            // Larger files are formatted by FileUtil.
            if (file.getFileSize() < 1024) {
                item.setFileSize("1KB");
            } else
                item.setFileSize(FileUtil.formatFileSize((long) file.getFileSize()));
            item.setIconRes(FileUtil.getFileIconRes(file.getName()));
            item.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UploadFileItem forwards taps on the whole row as well as on the delete icon,
                    // so this id check limits removal to the icon.
                    if (v.getId() == R.id.iv_work_task_file_delete) {
                        uploadFiles.remove(file);
                        llUploadFiles.removeView(item);
                    }
                }
            });
            llUploadFiles.addView(item);
        }
    }

    /**
     * Runs on the main thread because it rebuilds the file rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileList event) {
        showUploadFiles(event.getFiles());
    }

    @Override
    public void onCountLoaded(int flag) {
        // Flag 1 and flag 2 each show their own toast, and any other value shows none. In every
        // case the HUD closes, the flag becomes the result code, the screen finishes and MarkerSix
        // is posted.
        if (flag == 1)
            ToastUtils.showToast(this, "提交成功");
        else if (flag == 2)
            ToastUtils.showToast(this, "本组织已有人完成任务");

        progressHud.dismiss();

        setResult(flag);
        finish();
        EventBus.getDefault().post(new MarkerSix());
    }

    /**
     * The footer row, which switches between a loading state and an idle state; canLoadMore
     * ignores taps while a page is loading.
     */
    private class LoadMoreView extends RoundConstraintLayout implements View.OnClickListener {

        private TextView loadMoreText;
        private ProgressBar progressBar;
        private OnClickListener loadMoreListener;

        private boolean canLoadMore = true;

        public LoadMoreView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_work_task_load_more, this);
            loadMoreText = (TextView) findViewById(R.id.tv_work_task_load_more);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            setOnClickListener(this);
        }

        public void showLoading() {
            loadMoreText.setText("正在加载");
            progressBar.setVisibility(VISIBLE);
            loadMoreText.setTextColor(getResources().getColor(R.color.base_text_color));
            canLoadMore = false;
        }

        public void showIdle() {
            loadMoreText.setText("点击加载更多");
            progressBar.setVisibility(GONE);
            loadMoreText.setTextColor(getResources().getColor(R.color.color_0097ee));
            canLoadMore = true;
        }

        public void setOnLoadMoreListener(@Nullable OnClickListener listener) {
            this.loadMoreListener = listener;
        }


        @Override
        public void onClick(View v) {
            // It switches to loading before notifying, so repeat taps are ignored until showIdle
            // runs after a later page still leaves rows to show.
            if (loadMoreListener != null && canLoadMore) {
                showLoading();
                loadMoreListener.onClick(v);
            }
        }
    }

    /**
     * A row for one attached file; taps on the row and on the delete icon both reach
     * deleteListener, which has to check the view id.
     */
    private class UploadFileItem extends RoundConstraintLayout implements View.OnClickListener {

        private ImageView iconView;
        private TextView nameView, sizeView;
        private ImageView deleteView;
        private OnClickListener deleteListener;

        public UploadFileItem(@NonNull Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_work_task_upload_file, this);
            iconView = (ImageView) findViewById(R.id.iv_work_task_file_icon);
            deleteView = (ImageView) findViewById(R.id.iv_work_task_file_delete);
            nameView = (TextView) findViewById(R.id.tv_work_task_file_name);
            sizeView = (TextView) findViewById(R.id.tv_work_task_file_size);

            setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        public void setIconRes(int resId) {
            iconView.setImageResource(resId);
        }

        public void setFileName(String fileName) {
            nameView.setText(fileName);
        }

        public void setFileSize(String fileSize) {
            sizeView.setText(fileSize);
        }

        public void setOnDeleteListener(@Nullable OnClickListener listener) {
            deleteListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (deleteListener != null)
                deleteListener.onClick(v);
        }
    }

    /**
     * The image's selected state acts as the checkbox.
     */
    private class UnitActivityItem extends RoundConstraintLayout implements View.OnClickListener {


        private ImageView checkBox;
        private TextView titleView, timeView, addressView, tagView;
        private OnClickListener clickListener;

        public UnitActivityItem(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_work_task_unit_activity, this);

            checkBox = (ImageView) findViewById(R.id.cb_unit_activity_checkbox);
            titleView = (TextView) findViewById(R.id.tv_unit_activity_title);
            timeView = (TextView) findViewById(R.id.tv_unit_activity_time);
            addressView = (TextView) findViewById(R.id.tv_unit_activity_address);
            tagView = (TextView) findViewById(R.id.tv_unit_activity_tag);

            checkBox.setOnClickListener(this);
            setOnClickListener(this);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setTime(String time) {
            timeView.setText(time);
        }

        public void setAddress(String address) {
            addressView.setText(address);
        }

        public void setTag(String tag) {
            tagView.setText(tag);
        }

        public void setOnItemClickListener(@Nullable OnClickListener listener) {
            this.clickListener = listener;
        }

        public boolean isChecked() {
            return checkBox.isSelected();
        }

        @Override
        public void onClick(View v) {
            // Tapping the image flips its state and then notifies; tapping anywhere else notifies
            // without changing it, so the listener must read isChecked.
            if (v.getId() == R.id.cb_unit_activity_checkbox) {
                checkBox.setSelected(!checkBox.isSelected());
                if (clickListener != null)
                    clickListener.onClick(v);
            } else if (clickListener != null) {
                clickListener.onClick(v);
            }


        }
    }
}
