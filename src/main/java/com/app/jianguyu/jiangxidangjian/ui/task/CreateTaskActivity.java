/*
 * Implements a screen that creates a work task, or edits one when the launching intent carries a
 * WorkTaskDetailBean, by gathering title, description, owning unit, executors, end time,
 * attachments and notification options. Time, executor and more-settings screens are opened with
 * request codes and their answers are merged in onActivityResult, while attachment lists arrive
 * through an UploadFileList EventBus event. A unit request in initData decides whether the owning
 * unit can be switched from a popup, and switching units drops any executors already picked. On
 * confirm, checkPostTaskCondition validates the fields, prepareRequestParams turns the shared
 * fields into a CreateTaskInfo for the presenter, and onCreateTaskSuccess or onCreateTaskFail
 * closes the progress dialog.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.TaskCreatedEvent;
import com.app.jianguyu.jiangxidangjian.event.UploadFileList;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.party.CreateTaskInfo;
import com.app.jianguyu.jiangxidangjian.bean.party.UnitLeaderBean;
import com.app.jianguyu.jiangxidangjian.bean.party.UserListBean;
import com.app.jianguyu.jiangxidangjian.bean.user.UserUnitBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.SelectExecutorActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.TaskCreateContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.CreateTaskPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under an ARouter path so it can be opened by route as well as by intent; the
 * contract's two view callbacks end the submit flow started from tv_confirm.
 */
@Route(path = "/base/createTask")
public class CreateTaskActivity extends BaseActivity implements TaskCreateContract.TaskCreateView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_belong_org)
    TextView tvBelongOrg;
    @BindView(R.id.et_task_name)
    EditText etTaskName;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_upload_file_num)
    TextView tvUploadFileNum;
    @BindView(R.id.ll_select_executor)
    LinearLayout llSelectExecutor;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.ll_select_fj)
    LinearLayout llSelectFj;
    @BindView(R.id.et_detail_desc)
    EditText etDetailDesc;
    @BindView(R.id.ll_bottom_tools)
    LinearLayout llBottomTools;
    @BindView(R.id.ll_more_setting)
    LinearLayout llMoreSetting;


    /**
     * Assigned in initView only after setEditInfo has already run, and then used for toasts,
     * dialogs, animations and intents.
     */
    private Context mContext;
    /**
     * Non-null only when the launching intent carried a task under "workTaskDetailBean"; its
     * presence alone switches the screen into edit mode.
     */
    private WorkTaskDetailBean workTaskDetailBean;
    /**
     * Current attachments, replaced as a whole by each UploadFileList event; sizes here are 1024
     * times the sizes in the request, as setEditInfo multiplies and prepareRequestParams divides.
     */
    private ArrayList<UploadFileBean> uploadFileList = new ArrayList<>();
    /**
     * One of the two flags checkPostTaskCondition insists on; set by edit mode or by a SET_TIME
     * result.
     */
    private boolean hasSetTime;
    /**
     * End time exactly as the time screen returned it under STOP_TIME; sent unchanged in the
     * request and handed back to the time screen so it can preselect it.
     */
    private String taskEndTime;
    /**
     * Starts as the session unit and is replaced by a popup pick; unitId is sent as the creator
     * unit and given to the executor picker as its origin unit.
     */
    private String unitName;
    private String unitId;
    private PopupWindow popupWindow;
    /**
     * True only after the unit request returned more than one unit; it alone decides whether
     * tapping the unit label opens the popup.
     */
    private boolean hasMultiUnits;
    private ArrayList<UserUnitBean> userUnitLists;
    /**
     * Extra keys shared with the sub-screens, used both to pass current values in and to read
     * their results back.
     */
    public static final String APP_PUSH_STATUS = "app_push_status";
    public static final String RELATE_LIFE_STATUS = "relate_life_status";
    public static final String SMS_NOTICE_STATUS = "sms_notice_status";
    public static final String STOP_TIME = "stop_time";
    public static final String CURRENT_UNIT_ID = "current_unit_id";
    public static final String CURRENT_UNIT_NAME = "current_unit_name";
    public static final String EXCHANGE_UNIT = "exchange_unit";
    public static final String INNER_NOTICE_STATUS = "inner_notice_status";

    /**
     * Push defaults to on and SMS to off; prepareRequestParams folds the two into sendType on
     * every submit.
     */
    private boolean appPushStatus = true;
    private boolean smsNoticeStatus;
    private boolean relateToLifeStatus;
    /**
     * Shown as soon as confirm is tapped and closed by a validation failure or by either presenter
     * callback.
     */
    private EasyProgressDialog upLoadTaskDialog;
    /**
     * Request codes that tell onActivityResult which sub-screen is answering.
     */
    private static final int SET_TIME = 1;
    private static final int SET_UNIT = 2;
    private static final int SET_EXECUTOR = 3;
    private static final int SET_MORE = 4;
    /**
     * True when the last executor result held at least one member; cleared whenever the owning
     * unit changes.
     */
    private boolean hasSelectMember;
    /**
     * Replaced by the list the executor picker returns and passed back to it so earlier picks stay
     * selected.
     */
    private ArrayList<UserListBean> selMemList = new ArrayList<>();
    /**
     * Comma-separated ids from the executor picker; split into unitIds for the request.
     */
    private String selUnitIds;
    private String selUnitNames;
    /**
     * 1 for a new task, set to 3 by setEditInfo; sent as the request source.
     */
    private int sourceType = 1;
    private String[] unitIds;
    private int sendType;
    private CreateTaskInfo createTaskInfo;
    @Presenter
    CreateTaskPresenter createTaskPresenter;
    /**
     * Filled only by the unit request and backing the popup adapter directly, so it is mutated in
     * place rather than reassigned.
     */
    private List<UnitLeaderBean> unitLeaderBeans = new ArrayList<UnitLeaderBean>();


    @Override
    protected int setLayoutID() {
        return R.layout.activity_create_task;
    }

    /**
     * Opting in lets onEventMainThread receive UploadFileList events.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Order matters: the edit extra is read and applied before the header and unit are set, so the
     * session unit and the grey confirm colour below win over anything set earlier.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        workTaskDetailBean = getIntent().getParcelableExtra("workTaskDetailBean");
        if (workTaskDetailBean != null) {
            setEditInfo();
        }
        mContext = this;
        ivBack.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.new_task));
        // The confirm colour is only a hint; validation happens at submit in
        // checkPostTaskCondition, not through an enabled state.
        tvConfirm.setTextColor(getResources().getColor(R.color.color_grey_999999));
        //显示组织名称
        unitName = UserSession.getInstance().getUnitName();
        unitId = UserSession.getInstance().getUnitId();
        tvBelongOrg.setText(unitName);
        // Turns the confirm label blue once the trimmed title is non-empty; whitespace alone does
        // not count.
        etTaskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etTaskName.getText().toString().trim())) {
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                }
            }
        });
        // Same colour hint as the title watcher, driven by the description instead.
        etDetailDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etDetailDesc.getText().toString().trim())) {
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                }
            }
        });
    }

    /**
     * Copies title, content, end time, attachments and the life-link flag from the task being
     * edited; parseDouble throws on a null or non-numeric size, which would abort initView.
     * Example: a file size string "2.5" is stored as 2560.0.
     */
    private void setEditInfo() {
        // source 3: editing an existing task
        sourceType = 3;
        tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
        etTaskName.setText(workTaskDetailBean.getTitle());
        etDetailDesc.setText(workTaskDetailBean.getContent());
        taskEndTime = workTaskDetailBean.getEndTime();
        hasSetTime = true;
        tvSelectTime.setText("任务发布时间 --" + taskEndTime);
        // Cleared first so the list mirrors exactly the edited task's files.
        uploadFileList.clear();
        List<WorkTaskDetailBean.FileInfoBean> fileInfo = workTaskDetailBean.getFileInfo();
        if(fileInfo!=null && fileInfo.size()>0){
            for (WorkTaskDetailBean.FileInfoBean fileInfoBean : fileInfo) {
                UploadFileBean uploadFileBean = new UploadFileBean();
                uploadFileBean.setFileSize(Double.parseDouble(fileInfoBean.getFileSize())*1024);
                uploadFileBean.setName(fileInfoBean.getName());
                uploadFileBean.setKey(fileInfoBean.getKey());
                uploadFileList.add(uploadFileBean);
            }
        }
        // Badge caps at "99+": 5 files show "5", 120 show "99+"; INVISIBLE rather than GONE keeps
        // its layout space.
        if (uploadFileList != null && uploadFileList.size() > 0) {
            tvUploadFileNum.setVisibility(View.VISIBLE);
            if (uploadFileList.size() > 99) {
                tvUploadFileNum.setText("99+");
            } else {
                tvUploadFileNum.setText(uploadFileList.size() + "");
            }
        }else{
            tvUploadFileNum.setVisibility(View.INVISIBLE);
        }
        // Only the exact string "1" turns the link on; "0", null or anything else leaves it off.
        relateToLifeStatus = "1".equals(workTaskDetailBean.getCheckOrglive());
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the units that decide whether the owning unit can be switched.
        getUserUnitLeaderList();
    }

    /**
     * Calls getUnitAndPostOnlyLeader with the session user id and token; errors are only logged,
     * so the popup then stays unavailable.
     */
    private void getUserUnitLeaderList() {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getUnitAndPostOnlyLeader(UserSession.getInstance().getUserId(),UserSession.getInstance().getToken()),new HttpSubscriber<List<UnitLeaderBean>>(mContext,"unitList") {
            @Override
            public void onSuccess(List<UnitLeaderBean> o) {
                updateUnitLeaders(o);
            }
            @Override
            public void onError(Throwable throwable) {
                Log.d("TAG",String.valueOf(throwable));
            }

            // A single unit changes nothing, so hasMultiUnits stays false; with more, the entries
            // are appended to the adapter's list.
            public void updateUnitLeaders(List<UnitLeaderBean> list) {
                if(list.size() > 1) {
                    hasMultiUnits = true;
                    tvBelongOrg.setClickable(true);
                    unitLeaderBeans.addAll(list);
                }
            }
        });
    }

    /**
     * One handler for every clickable row, dispatched by view id.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_belong_org, R.id.ll_select_time, R.id.tv_select_time, R.id.ll_select_fj, R.id.ll_select_executor, R.id.ll_more_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The dialog is shown before validation, which is why the failure branch must
                // dismiss it again.
                upLoadTaskDialog = DialogMaker.showProgressDialog(mContext, "努力提交中...");
                if (checkPostTaskCondition()) {
                    // Only reached when every check passed, so prepareRequestParams can rely on
                    // title, description, executors and time being set.
                    createTaskInfo = prepareRequestParams();
                    createTaskPresenter.createNewTask(createTaskInfo);
                } else {
                    disMissDialog(upLoadTaskDialog);
                }
                break;
            // Sends the current three toggles; the answer comes back under SET_MORE.
            case R.id.ll_more_setting:
                Intent intent = new Intent(mContext, WorkMoreSettingActivity.class);
                intent.putExtra(RELATE_LIFE_STATUS, relateToLifeStatus);
                intent.putExtra(APP_PUSH_STATUS, appPushStatus);
                intent.putExtra(SMS_NOTICE_STATUS, smsNoticeStatus);
                startActivityForResult(intent, SET_MORE);
                break;
            // Row and label both open the time screen; an existing end time is passed only when
            // non-empty so the screen can preselect it.
            case R.id.ll_select_time:
            case R.id.tv_select_time:
                Intent timeIntent = new Intent(mContext, TaskSetTimeActivity.class);
                if (!TextUtils.isEmpty(taskEndTime)) {
                    timeIntent.putExtra(STOP_TIME, taskEndTime);
                }
                startActivityForResult(timeIntent, SET_TIME);
                break;
            // Without multiple units the tap does nothing.
            case R.id.tv_belong_org:
                if (hasMultiUnits) {
                    showPopupWindow();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_select_fj:
                // No request code is used; the attachment list changes here only through the
                // UploadFileList event handled further down.
                ARouter.getInstance().build("/base/uploadFiles").withParcelableArrayList("uploadFiles",uploadFileList).navigation();
                break;
            case R.id.ll_select_executor:
                // Type 1 and the current unit go to the picker; the earlier selection is passed
                // only when members were already chosen.
                Intent executorIntent = new Intent(mContext, SelectExecutorActivity.class);
                executorIntent.putExtra("select_member_type", 1);
                executorIntent.putExtra("ori_unit_id", unitId);
                executorIntent.putExtra("ori_unit_name", unitName);
                if (hasSelectMember) {
                    executorIntent.putExtra("select_unit_ids", selUnitIds);
                    executorIntent.putExtra("select_unit_names", selUnitNames);
                    executorIntent.putParcelableArrayListExtra("selected_mem_list", selMemList);
                }
                startActivityForResult(executorIntent, SET_EXECUTOR);
                break;
        }
    }


    /**
     * Built once on first use and reused, so later calls only dim the window and show it again.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            View view = View.inflate(this, R.layout.popupwindow_unit_list, null);
            popupWindow = new PopupWindow(mContext);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            // The popup spans the width and is as tall as its list.
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A transparent background keeps the list's own layout visible under the drop-down
            // animation style.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            popupWindow.setAnimationStyle(R.style.AnimationPreview);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            // The adapter holds unitLeaderBeans itself, so rows reflect whatever that list
            // contains when shown.
            BaseQuickAdapter<UnitLeaderBean, BaseViewHolder> unitAdapter = new BaseQuickAdapter<UnitLeaderBean, BaseViewHolder>(R.layout.item_replace_sub, unitLeaderBeans) {
                @Override
                protected void convert(BaseViewHolder helper, UnitLeaderBean item) {
                    bindUnitItem(helper, item);
                }

                // The unit equal to the current unitId is drawn in the highlight colour, the rest
                // in the normal colour; unitId must be non-null here.
                protected void bindUnitItem(BaseViewHolder helper, UnitLeaderBean item) {
                    if (CreateTaskActivity.this.unitId.equals(item.getUnitId())) {
                        helper.setTextColor(R.id.tv_unit_name, CreateTaskActivity.this.getResources().getColor(R.color.color_0097ee));
                    } else {
                        helper.setTextColor(R.id.tv_unit_name, CreateTaskActivity.this.getResources().getColor(R.color.center_color));
                    }
                    helper.setText(R.id.tv_unit_name, item.getUnitName());
                }
            };
            recyclerView.setAdapter(unitAdapter);
            // Picking a unit updates id, name and label, redraws the highlight and closes the
            // popup before any cleanup.
            unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CreateTaskActivity.this.unitId = unitLeaderBeans.get(position).getUnitId();
                    CreateTaskActivity.this.unitName = unitLeaderBeans.get(position).getUnitName();
                    unitAdapter.notifyDataSetChanged();
                    disMissPop(popupWindow);
                    tvBelongOrg.setText(unitLeaderBeans.get(position).getUnitName());
                    // Executors were chosen with the old unit given to the picker as origin, so
                    // they are all dropped and the badge reset, with a toast to say so.
                    if (CreateTaskActivity.this.hasSelectMember) {
                        ToastUtils.showToastImmediately(mContext, getString(R.string.changed_unit_tips));
                        CreateTaskActivity.this.selUnitIds = "";
                        CreateTaskActivity.this.selUnitNames = "";
                        CreateTaskActivity.this.unitIds = null;
                        CreateTaskActivity.this.selMemList.clear();
                        CreateTaskActivity.this.hasSelectMember = false;
                        tvSelectedNum.setText("0");
                        tvSelectedNum.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // Dims the window before showing; the dismiss listener, set again on each show, restores
        // full opacity.
        darkenBackground(0.5f);
        popupWindow.showAsDropDown(tvBelongOrg);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }


    //改变屏幕背景透明度效果（0~1）
    private void darkenBackground(Float alpha) {
        // An alpha below 1 adds FLAG_DIM_BEHIND and 1 clears it, so darkenBackground(0.5f) dims
        // and darkenBackground(1f) undoes it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        if (alpha < 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    /**
     * Guards against a null or already closed popup, so calling it twice is harmless.
     */
    private void disMissPop(PopupWindow popupwindow) {
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
    }

    @NonNull
    private CreateTaskInfo prepareRequestParams() {
        CreateTaskInfo createTaskInfo = new CreateTaskInfo();
        createTaskInfo.setTitle(etTaskName.getText().toString().trim());
        createTaskInfo.setContent(etDetailDesc.getText().toString().trim());
        createTaskInfo.setEndTime(taskEndTime);
        createTaskInfo.setCreaterUnitId(unitId);
        List<CreateTaskInfo.FileListBean> fileListBeans = new ArrayList<>();
        for (int i = 0; i < uploadFileList.size(); i++) {
            CreateTaskInfo.FileListBean fileListBean = new CreateTaskInfo.FileListBean();
            fileListBean.setName(uploadFileList.get(i).getName());
            fileListBean.setKey(uploadFileList.get(i).getKey());
            // The cast applies before the division, so this is integer division: 2560.0 becomes
            // 2560, then 2, and 1500.0 becomes 1.
            fileListBean.setFileSize((int) uploadFileList.get(i).getFileSize() / 1024);
            fileListBeans.add(fileListBean);
        }
        createTaskInfo.setFileList(fileListBeans);
        createTaskInfo.setSource(sourceType);
        List<CreateTaskInfo.UserListBean> userListBeans = new ArrayList<>();
        // Each chosen member contributes its user id, unit id and mobile.
        for (int i = 0; i < selMemList.size(); i++) {
            CreateTaskInfo.UserListBean userListBean = new CreateTaskInfo.UserListBean();
            userListBean.setUserId(selMemList.get(i).getUserId());
            userListBean.setUnitId(selMemList.get(i).getUnitId());
            userListBean.setMobile(selMemList.get(i).getMobile());
            userListBeans.add(userListBean);
        }
        createTaskInfo.setUserList(userListBeans);
        // The unit list is set only when the executor picker returned ids; otherwise it is left
        // unset on the request.
        if (unitIds != null && unitIds.length > 0) {
            List<String> unitIdList = new ArrayList<>();
            for (int i = 0; i < unitIds.length; i++) {
                unitIdList.add(unitIds[i]);
            }
            createTaskInfo.setUnitList(unitIdList);
        }
        // send type: 1 app push only, 2 SMS only, 3 app push and SMS, 4 neither
        if (appPushStatus) {
            if (smsNoticeStatus) {
                sendType = 3;
            } else {
                sendType = 1;
            }
        } else {
            if (smsNoticeStatus) {
                sendType = 2;
            } else {
                sendType = 4;
            }
        }
        createTaskInfo.setSendType(sendType);
        // Written as "1" or "0", matching what setEditInfo reads back when editing.
        createTaskInfo.setCheckOrglive(relateToLifeStatus?"1":"0");
        return createTaskInfo;
    }

    /**
     * Checks run in a fixed order: title, emoji in title, description, emoji in description,
     * executors, time. The first failure shows one toast, shakes the offending view and stops.
     */
    private boolean checkPostTaskCondition() {
        if (TextUtils.isEmpty(etTaskName.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_edit_task_title));
            shakeToHint(etTaskName);
            return false;
        }
        // Checked on the trimmed title, the same text that goes into the request.
        if (StringUtils2.containsEmoji(etTaskName.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, "任务标题,不支持表情符号");
            shakeToHint(etTaskName);
            return false;
        }
        if (TextUtils.isEmpty(etDetailDesc.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_edit_task_detail));
            shakeToHint(etDetailDesc);
            return false;
        }
        if (StringUtils2.containsEmoji(etDetailDesc.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, "任务详情,不支持表情符号");
            shakeToHint(etDetailDesc);
            return false;
        }
        if (!hasSelectMember) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_select_task_executor));
            shakeToHint(llSelectExecutor);
            return false;
        }
        if (!hasSetTime) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_select_task_time));
            shakeToHint(tvSelectTime);
            return false;
        }
        return true;
    }


    /**
     * Plays the shake animation on whichever view failed validation.
     */
    private void shakeToHint(View v) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake_to_hint);
        v.startAnimation(animation);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case SET_TIME:
                    hasSetTime = true;
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                    // The time string is kept as returned and shown after a label prefix.
                    taskEndTime = data.getExtras().getString(STOP_TIME);
                    tvSelectTime.setText("截止时间：" + taskEndTime);
                    break;
                case SET_UNIT:
                    // Nothing happens when the returned unit equals the current one, so the
                    // executor selection survives.
                    String currentUnitId = data.getExtras().getString(CURRENT_UNIT_ID);
                    String currentUnitName = data.getExtras().getString(CURRENT_UNIT_NAME);
                    if (!this.unitId.equals(currentUnitId)) {
                        this.unitId = currentUnitId;
                        tvBelongOrg.setText(currentUnitName);
                        if (hasSelectMember) {//若更换单位，则清除
                            ToastUtils.showToastImmediately(mContext, getString(R.string.changed_unit_tips));
                            selUnitIds = "";
                            selUnitNames = "";
                            unitIds = null;
                            selMemList.clear();
                            hasSelectMember = false;
                        }
                    }
                    break;
                case SET_EXECUTOR:
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                    // Example: "a,b" splits into two ids; a null string leaves the previous
                    // unitIds in place.
                    selUnitIds = data.getExtras().getString("select_unit_ids");
                    selUnitNames = data.getExtras().getString("select_unit_names");
                    if(selUnitIds!=null){
                        unitIds = selUnitIds.split(",");
                    }
                    selMemList = data.getExtras().getParcelableArrayList("selected_mem_list");
                    // hasSelectMember follows the returned list size, so an empty pick also fails
                    // the executor check at submit.
                    hasSelectMember = selMemList.size() > 0 ? true : false;
                    if (selMemList.size() > 0) {
                        tvSelectedNum.setVisibility(View.VISIBLE);
                        if (selMemList.size() > 99) {
                            tvSelectedNum.setText("99+");
                        } else {
                            tvSelectedNum.setText(selMemList.size() + "");
                        }
                    }else{
                        tvSelectedNum.setVisibility(View.INVISIBLE);
                    }
                    break;
                case SET_MORE:
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                    // Defaults match the fields' starting values in case an extra is missing.
                    relateToLifeStatus = data.getBooleanExtra(RELATE_LIFE_STATUS,false);
                    appPushStatus = data.getBooleanExtra(APP_PUSH_STATUS,true);
                    smsNoticeStatus = data.getBooleanExtra(SMS_NOTICE_STATUS,false);
                    break;
            }
        }
    }


    private void showConfirmChangeUnit() {
        // Shows an OK/cancel dialog using the change-unit confirmation text with the exchange and
        // cancel labels.
        EasyAlertDialog easyAlertDialog = EasyAlertDialogHelper.createOkCancelDiolag(CreateTaskActivity.this, null, getString(R.string.change_user_unit_confirm), getString(R.string.exchange), getString(R.string.cancel), true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                    }
                });
        easyAlertDialog.show();
    }


    /**
     * Runs on the main thread and replaces the whole attachment list; a null or empty list hides
     * the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileList event) {
        uploadFileList = (ArrayList<UploadFileBean>) event.getFiles();
        if (uploadFileList != null && uploadFileList.size() > 0) {
            tvUploadFileNum.setVisibility(View.VISIBLE);
            if (uploadFileList.size() > 99) {
                tvUploadFileNum.setText("99+");
            } else {
                tvUploadFileNum.setText(uploadFileList.size() + "");
            }
        }else{
            tvUploadFileNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreateTaskSuccess() {
        disMissDialog(upLoadTaskDialog);
        ToastUtils.showToastCentered(mContext, "任务发起成功");
        startActivity(new Intent(mContext, MainActivity.class));
        org.greenrobot.eventbus.EventBus.getDefault().post(new TaskCreatedEvent());
    }

    /**
     * Shared null and showing guard, so it is safe to call from both callbacks and the validation
     * path.
     */
    private void disMissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreateTaskFail(Throwable e) {
        disMissDialog(upLoadTaskDialog);
        ToastUtils.showToastCentered(mContext, "任务发起失败");
    }
}
