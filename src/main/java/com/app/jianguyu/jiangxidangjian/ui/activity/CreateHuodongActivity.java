/*
 * Collects the fields for a new activity or, when an "activityDetail" extra is passed, prefills
 * them from an existing one and switches to edit mode. Most fields are set through a child screen
 * started for a result (time, place and sign-in, participants, more settings) and read back in
 * onActivityResult, while attachments come back through an EventBus UploadFileList event. On
 * confirm, checkTeamTopLimit and then checkPostHuodongCondition run, after which the state is
 * packed into an EditHuodongInfo or a CreateHuodongInfo and handed to the presenter. The presenter
 * answers through the success and fail callbacks at the bottom, which dismiss the progress dialog.
 * Units the user leads are fetched in initData and offered in a popup when there are several.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.MarkerSix;
import com.app.jianguyu.jiangxidangjian.event.UploadFileList;
import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.party.CreateHuodongInfo;
import com.app.jianguyu.jiangxidangjian.bean.party.EditHuodongInfo;
import com.app.jianguyu.jiangxidangjian.bean.party.JoinMemBean;
import com.app.jianguyu.jiangxidangjian.bean.party.UnitLeaderBean;
import com.app.jianguyu.jiangxidangjian.bean.party.UserListBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.SelectExecutorActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ActivityCreateContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.CreateHuodongPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建活动界面
 */

@Route(path = "/base/createHuodong")
public class CreateHuodongActivity extends BaseActivity implements ActivityCreateContract.ActivityCreateView {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which child screen replied.
     */
    private static final int SET_TIME = 1;
    private static final int SET_UNIT = 2;
    private static final int SET_JOIN = 3;
    private static final int SET_MORE = 4;
    private static final int SET_P_AND_S = 5;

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
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_upload_file_num)
    TextView tvUploadFileNum;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.ll_bottom_tools)
    LinearLayout llBottomTools;
    @BindView(R.id.et_detail_desc)
    EditText etDetailDesc;
    @BindView(R.id.tv_huodong_name)
    TextView tvHuodongName;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.tv_select_place_and_sign)
    TextView tvSelectPlaceAndSign;
    @BindView(R.id.ll_select_join)
    LinearLayout llSelectJoin;
    @BindView(R.id.ll_select_fj)
    LinearLayout llSelectFj;
    @BindView(R.id.ll_more_setting)
    LinearLayout llMoreSetting;
    @BindView(R.id.tv_need_sign)
    TextView tvNeedSign;

    private int activityId;
    /**
     * Extra keys shared with the time, place-and-sign and member screens, both for the values sent
     * out and for the ones read back.
     */
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String TIME_HOUR = "time_hour";
    public static final String FIXED_CYCLE = "fixed_cycle";//固定周期
    public static final String TIP_DAYS = "tip_days";
    public static final String JOIN_MEM = "join_mem";
    public static final String SELECT_JOIN_MEM = "select_join_mem";
    public static final String CURRENT_UNIT_NAME = "current_unit_name";
    public static final String CURRENT_UNIT_ID = "current_unit_id";
    public static final String SIGN_OR_NOT = "sign_or_not";
    public static final String PLACE_X = "place_longitude";
    public static final String PLACE_Y = "place_Latitude";
    public static final String HUODONG_PLACE = "huodong_place";

    /**
     * Keys of the booleans HuodongMoreSettingActivity returns; the SET_MORE branch reads the push,
     * SMS and team-chat ones.
     */
    public static final String APP_PUSH_STATUS = "app_push_status";
    public static final String INNER_NOTICE_STATUS = "inner_notice_status";
    public static final String SMS_NOTICE_STATUS = "sms_notice_status";
    public static final String TEAM_CHAT_STATUS = "team_chat_status";
    public static final String ORIGIN_VIDEO_STATUS = "origin_video_status";

    /**
     * Keys of the current settings sent to HuodongMoreSettingActivity; ENABLE_QQ_CHAT_GROUP is
     * sent false when an existing activity is being edited.
     */
    public static final String PUSH_NOTICE = "push_notice";
    public static final String INNER_NOTICE = "inner_notice";
    public static final String SMS_NOTICE = "sms_notice";
    public static final String QQ_CHAT_GROUP = "qq_chat_group";
    public static final String ORIGIN_VIDEO = "origin_video";
    public static final String ENABLE_QQ_CHAT_GROUP = "enable_qq_chat_group";

    private Context mContext;
    private PopupWindow popupWindow;
    /**
     * initView reads this again from the "activityDetail" extra.
     */
    @Autowired
    NewActivityDetailBean currentActivityDetail;

    /**
     * The activity part of currentActivityDetail, set only by setHuodongEditInfo.
     */
    private NewActivityDetailBean.ActivityBean activityInfo;
    /**
     * Attachment list; sizes are held as the server value multiplied by 1024 and are divided back
     * when a request is built.
     */
    private ArrayList<UploadFileBean> uploadFileList = new ArrayList<>();
    private ArrayList<JoinMemBean> joinMemBeanList = new ArrayList<>();
    private List<UnitLeaderBean> unitLeaderBeans = new ArrayList<>();
    /**
     * Members picked in SelectExecutorActivity; sent back to it to preselect, counted for the
     * 500-member group-chat check, and turned into userIds for a new activity.
     */
    private ArrayList<UserListBean> selMemList = new ArrayList<>();
    private String selUnitIds, selUnitNames;
    private String[] unitIds;
    private String unitId, unitName;
    @Autowired
    String huodongTags;
    @Autowired
    String huodongNames;

    /**
     * Gates submission in checkPostHuodongCondition and decides whether the previous selection is
     * sent to the member screen; cleared when the unit changes.
     */
    private boolean hasSelectMember = false;
    /**
     * True only when the leader-unit request returned more than one unit; together with create
     * mode it lets the organisation label open the unit popup.
     */
    private boolean hasMultiUnits = false;
    private CreateHuodongInfo createHuodongInfo;
    @Presenter
    CreateHuodongPresenter createHuodongPresenter;
    private double placeX, placeY;
    private String userIds, selectedStartTime, selectedEndTime;

    private String huodongPlace;
    /**
     * teamChatStatus true means a group chat is created and is sent as isCreateGroup 0; the two
     * notice flags are combined into one message flag from 0 to 3.
     */
    private boolean appPushStatus, smsNoticeStatus, teamChatStatus;

    /**
     * Shown when confirm is pressed; dismissed on failed validation or in the presenter callbacks.
     */
    private EasyProgressDialog createOrEditDialog;
    /**
     * True when the activity has sign-in coordinates; only then are placeX and placeY sent.
     */
    private boolean setSignStatus;
    private boolean hasSetTime;
    /**
     * Set only in setHuodongEditInfo; picks the edit request over the create request and locks
     * unit and member changes.
     */
    private boolean isEditDetial;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Held for toasts, dialogs, intents and the HTTP subscriber.
        mContext = this;
        tvTitle.setText(R.string.org_life);
        ivBack.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setTextColor(getResources().getColor(R.color.color_0097ee));
        tvConfirm.setVisibility(View.VISIBLE);
        // Confirm starts grey and turns blue once the description, time, members or place is set;
        // nothing here sets it grey again, and the colour does not gate the click.
        tvConfirm.setTextColor(getResources().getColor(R.color.color_grey_999999));
        etDetailDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; whitespace-only text does not count, and clearing the field
                // keeps the blue colour.
                if (!TextUtils.isEmpty(etDetailDesc.getText().toString().trim())) {
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                }
            }
        });
        // The session's unit is the issuing unit until another is picked from the popup.
        unitName = UserSession.getInstance().getUnitName();
        unitId = UserSession.getInstance().getUnitId();
        tvBelongOrg.setText(unitName);
        // A missing extra leaves the tag string null; the name string is shown only when
        // non-empty.
        huodongTags = getIntent().getStringExtra("huodongTags");
        huodongNames = getIntent().getStringExtra("huodongNames");
        if (!TextUtils.isEmpty(huodongNames)) {
            tvHuodongName.setText(huodongNames);
        }

        //编辑活动的情况
        currentActivityDetail = getIntent().getParcelableExtra("activityDetail");
        // A non-null detail means edit mode; without it the screen creates a new activity.
        if (currentActivityDetail != null) {
            setHuodongEditInfo();
        }
    }

    /**
     * 设置要编辑的活动详情数据
     */
    private void setHuodongEditInfo() {
        // Marks edit mode before anything else is read; confirm is shown blue since the fields are
        // prefilled.
        isEditDetial = true;
        tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
        activityInfo = currentActivityDetail.getActivity();
        String title_name = activityInfo.getTitle_name();
        // title_name holds "|"-separated items, each optionally "prefix@name", and the second "@"
        // field is kept. For "1@A|B" the pieces are ["1","A"] and ["B"], the builder becomes
        // "、A、B", and substring(1) drops the leading "、" to give "A、B".
        String[] titles = title_name.split("\\|");
        StringBuilder titleBuffer = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            String[] s = titles[i].split("@");
            if (s.length > 1) {
                titleBuffer.append("、" + s[1]);
            } else {
                titleBuffer.append("、" + titles[i]);
            }
        }
        huodongNames = titleBuffer.substring(1);
        tvHuodongName.setText(huodongNames);
        activityId = activityInfo.getActivity_id();
        String activity_intr = activityInfo.getActivity_intr();
        if (!TextUtils.isEmpty(activity_intr)) {
            etDetailDesc.setText(activity_intr);
        }
        String start_time = activityInfo.getStart_time();
        String end_time = activityInfo.getEnd_time();
        // Either time being present counts as a set time; both are reparsed without seconds into
        // "yyyy-MM-dd HH:mm", the form later sent back in the edit request.
        if (!TextUtils.isEmpty(start_time) || !TextUtils.isEmpty(end_time)) {
            hasSetTime = true;
            selectedStartTime = StringUtils2.formatDate(StringUtils2.parseDate(start_time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            selectedEndTime = StringUtils2.formatDate(StringUtils2.parseDate(end_time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            String substringStart = "", substringEnd = "";
            if (selectedStartTime != null && selectedStartTime.length() > 5) {
                // Dropping the first five characters removes "yyyy-", so the label shows "MM-dd
                // HH:mm"; strings of five characters or fewer show as empty.
                substringStart = selectedStartTime.substring(5, selectedStartTime.length());
            }
            if (selectedEndTime != null && selectedEndTime.length() > 5) {
                substringEnd = selectedEndTime.substring(5, selectedEndTime.length());
            }
            tvSelectTime.setText(substringStart + "--" + substringEnd);
        }
        String activity_addX = activityInfo.getActivity_addX();
        String activity_addY = activityInfo.getActivity_addY();
        // An empty X or exactly "0.0" means no sign-in location; any other X is parsed together
        // with Y as the sign-in point.
        if (TextUtils.isEmpty(activity_addX) || "0.0".equals(activity_addX)) {
            setSignStatus = false;
            tvNeedSign.setVisibility(View.GONE);
        } else {
            setSignStatus = true;
            placeX = Double.parseDouble(activity_addX);
            placeY = Double.parseDouble(activity_addY);
            tvNeedSign.setVisibility(View.VISIBLE);
        }

        huodongPlace = activityInfo.getActivity_address();
        tvSelectPlaceAndSign.setText(huodongPlace);
        NewActivityDetailBean.ActivityBean.MoreSetBean more_set = activityInfo.getMore_set();
        if (more_set != null) {
            int messageFlag = more_set.getMessageFlag();
            // messageFlag 0 is none, 1 SMS, 2 push and 3 both, so push is on for 2 or 3 and SMS
            // for 1 or 3; a missing more_set leaves both false.
            appPushStatus = (messageFlag == 2 || messageFlag == 3);
            smsNoticeStatus = (messageFlag == 1 || messageFlag == 3);
        }
        int isCreateGroup = activityInfo.getIsCreateGroup();
        // isCreateGroup 0 means a group chat is on; any other value turns it off.
        teamChatStatus = isCreateGroup == 0;

        NewActivityDetailBean.ParticipantsBean participants = currentActivityDetail.getParticipants();
        List<NewActivityDetailBean.ParticipantsBean.UserListBean> userList = participants.getUserList();
        StringBuilder userIds = new StringBuilder();
        // Existing participants count as selected, so the member check passes in edit mode
        // although selMemList stays empty.
        if (userList.size() > 0) {
            hasSelectMember = true;
            for (int i = 0; i < userList.size(); i++) {
                userIds.append("##" + userList.get(i).getUser_id());
            }
            // Each id is prefixed with "##"; substring(2) drops the first prefix, so ids 7 and 9
            // give "7##9".
            this.userIds = userIds.toString().substring(2);
            tvSelectedNum.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+", e.g. 120 participants display "99+" while 42 display
            // "42".
            if (userList.size() > 99) {
                tvSelectedNum.setText("99+");
            } else {
                tvSelectedNum.setText(userList.size() + "");
            }
        } else {
            tvSelectedNum.setVisibility(View.INVISIBLE);
        }

        List<NewActivityDetailBean.FilesBean> files = currentActivityDetail.getFiles();
        // Server files replace any list held so far.
        uploadFileList.clear();
        if (files.size() > 0) {
            tvUploadFileNum.setVisibility(View.VISIBLE);
            if (files.size() > 99) {
                tvUploadFileNum.setText("99+");
            } else {
                tvUploadFileNum.setText(files.size() + "");
            }

            for (int i = 0; i < files.size(); i++) {
                UploadFileBean uploadFileBean = new UploadFileBean();
                uploadFileBean.setKey(files.get(i).getKey());
                uploadFileBean.setName(files.get(i).getName());
                //文件大小乘以1024换算
                uploadFileBean.setFileSize(Double.parseDouble(files.get(i).getFileSize()) * 1024);
                uploadFileList.add(uploadFileBean);
            }
        } else {
            tvUploadFileNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the units the user leads, which decide whether the unit popup is offered.
        getUserUnitLeaderList();
    }

    private void getUserUnitLeaderList() {
        // Asks for the units in which the session user's post is a leader; errors are only logged,
        // leaving the single-unit behaviour.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getUnitAndPostOnlyLeader(UserSession.getInstance().getUserId(), UserSession.getInstance().getPostId()), new HttpSubscriber<List<UnitLeaderBean>>(mContext, "unitList") {
            @Override
            public void onSuccess(List<UnitLeaderBean> data) {
                setUnitLeaders(data);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("TAG", String.valueOf(throwable));
            }

            public void setUnitLeaders(List<UnitLeaderBean> unitLeaderBeans) {
                // One unit or none leaves hasMultiUnits false, so the organisation label keeps the
                // session unit and opens nothing.
                if (unitLeaderBeans.size() > 1) {
                    hasMultiUnits = true;
                    tvBelongOrg.setClickable(true);
                    // Appends into the same list object the popup adapter is built on, so a popup
                    // opened later shows these units.
                    CreateHuodongActivity.this.unitLeaderBeans.addAll(unitLeaderBeans);
                }
            }
        });
    }

    @OnClick({R.id.tv_belong_org, R.id.tv_confirm, R.id.tv_select_time, R.id.tv_select_place_and_sign, R.id.ll_select_join, R.id.ll_more_setting, R.id.ll_select_fj, R.id.tv_cancel, R.id.ll_select_time, 2131298060})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // The member-limit dialog comes first; when it blocks, no progress dialog is shown
                // and its confirm button clicks confirm again.
                if (!checkTeamTopLimit()) return;

                // The progress dialog opens before validation and is dismissed either below when
                // validation fails or in the presenter callbacks.
                createOrEditDialog = DialogMaker.showProgressDialog(mContext, "努力提交中...");
                if (checkPostHuodongCondition()) {
                    // Edit mode sends an EditHuodongInfo keyed by activityId; otherwise a
                    // CreateHuodongInfo is built and kept in createHuodongInfo.
                    if (isEditDetial) {
                        //编辑活动
                        EditHuodongInfo editHuodongInfo = prepareEditRequestParams();
                        createHuodongPresenter.editHuodongInfo(editHuodongInfo);
                    } else {
                        //发起活动
                        createHuodongInfo = prepareNewRequestParams();
                        createHuodongPresenter.createNewHudong(createHuodongInfo);
                    }
                } else {
                    disMissDialog(createOrEditDialog);
                }

                break;
            case R.id.tv_select_time:
            case R.id.ll_select_time:
                Intent selIntent = new Intent(mContext, HuodongSetTimeActivity.class);
                // Previous start and end times are passed only once the time label shows
                // something, so the time screen can preload them.
                if (!TextUtils.isEmpty(tvSelectTime.getText().toString().trim())) {
                    selIntent.putExtra(START_TIME, selectedStartTime);
                    selIntent.putExtra(END_TIME, selectedEndTime);
                }
                startActivityForResult(selIntent, SET_TIME);
                break;
            case R.id.tv_belong_org:
                //编辑进来的不支持编辑单位以及发起单位的功能
                if (!isEditDetial && hasMultiUnits) {
                    showPopupWindow();
                }
                break;
            case R.id.tv_select_place_and_sign:
                Intent pasIntent = new Intent(mContext, HuodongSetPlaceAndSignActivity.class);
                // The current sign-in choice, the coordinates when sign-in is on, and the place
                // are sent so the screen starts from them.
                pasIntent.putExtra(SIGN_OR_NOT, setSignStatus);
                if (setSignStatus) {
                    pasIntent.putExtra(PLACE_X, placeX);
                    pasIntent.putExtra(PLACE_Y, placeY);
                }
                pasIntent.putExtra(HUODONG_PLACE, huodongPlace);
                startActivityForResult(pasIntent, SET_P_AND_S);

                break;
            case R.id.ll_select_join:
                // Participants are fixed in edit mode; only a toast is shown.
                if (isEditDetial) {
                    ToastUtils.showToastCentered(mContext, "编辑活动信息不允许改动参与人信息");
                } else {
                    Intent selJoinIntent = new Intent(mContext, SelectExecutorActivity.class);
                    selJoinIntent.putExtra("select_member_type", 2);
                    selJoinIntent.putExtra("ori_unit_id", unitId);
                    selJoinIntent.putExtra("ori_unit_name", unitName);
                    // Earlier selections are passed back only after a non-empty selection, so the
                    // member screen can preselect them; type 2 and the original unit are always
                    // sent.
                    if (hasSelectMember) {
                        selJoinIntent.putExtra("select_unit_ids", selUnitIds);
                        selJoinIntent.putExtra("select_unit_names", selUnitNames);
                        selJoinIntent.putParcelableArrayListExtra("selected_mem_list", selMemList);
                    }
                    startActivityForResult(selJoinIntent, SET_JOIN);
                }
                break;
            case R.id.ll_more_setting:
                Intent intent = new Intent(mContext, HuodongMoreSettingActivity.class);
                intent.putExtra(PUSH_NOTICE, appPushStatus);
                intent.putExtra(SMS_NOTICE, smsNoticeStatus);
                intent.putExtra(QQ_CHAT_GROUP, teamChatStatus);
                //编辑活动进来时
                if (activityId > 0) {
                    intent.putExtra(ENABLE_QQ_CHAT_GROUP, false);
                } else {
                    intent.putExtra(ENABLE_QQ_CHAT_GROUP, true);
                }
                startActivityForResult(intent, SET_MORE);
                break;
            case R.id.ll_select_fj:
                // The upload screen gets the current list; its result returns through the
                // UploadFileList event handled in onEventMainThread, not through onActivityResult.
                ARouter.getInstance().build("/base/uploadFiles").withParcelableArrayList("uploadFiles", uploadFileList).navigation();
                break;
        }
    }

    /**
     * 检查群聊人数限制
     */
    private boolean checkTeamTopLimit() {
        boolean flag = true;
        //不超过500人不做限制
        if (teamChatStatus && null != selMemList && selMemList.size() > 500) {
            flag = false;
        }

        if (!flag) {
            new BaseDialog.Builder(CreateHuodongActivity.this)
                    .setContentView(R.layout.dialog_base_tip)
                    .setCancelable(true)
                    .setClickViewIds(R.id.tv_dialog_enter, R.id.tv_dialog_cancel)
                    .setOnClickListener(new BaseDialog.OnClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.tv_dialog_cancel:
                                    dialog.dismiss();
                                    break;
                                case R.id.tv_dialog_enter:
                                    // Accepting turns group chat off and clicks confirm again,
                                    // which now passes this check and goes on to validation.
                                    teamChatStatus = false;
                                    dialog.dismiss();
                                    tvConfirm.performClick();
                                    break;
                            }
                        }
                    })
                    .build().setText(R.id.tv_dialog_tip, getString(R.string.activity_team_person_max500))
                    .setText(R.id.tv_dialog_enter, getString(R.string.activity_resume_upload))
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 准备请求编辑活动params
     */
    private EditHuodongInfo prepareEditRequestParams() {
        EditHuodongInfo params = new EditHuodongInfo();

        //设置编辑活动id
        params.setActivityId(activityId);
        // In edit mode this is the "、"-joined title rebuilt in setHuodongEditInfo.
        params.setActivityName(huodongNames);
        // Edit mode sends the ids loaded from the server participants, without the "@@unitId" part
        // the create request uses.
        params.setUserIds(userIds);
        params.setActivityIntr(etDetailDesc.getText().toString().trim());
        params.setStartTime(selectedStartTime);
        params.setEndTime(selectedEndTime);
        // Coordinates are sent only when sign-in is on; otherwise the location fields stay unset.
        if (setSignStatus) {
            params.setLocationX(placeX + "");
            params.setLocationY(placeY + "");
        }
        params.setActivityAddress(huodongPlace);
        //视频会议启用标记
        params.setVideoFlag(2);

        // Group chat on is sent as 0 and off as 1, the same mapping setHuodongEditInfo reads.
        params.setIsCreateGroup(teamChatStatus ? 0 : 1);
        /**
         * 消息通知方式标记:0.无  1.短信 2.推送 3.短信+推送
         */
        params.setSendMesFlag(smsNoticeStatus ? (appPushStatus ? 3 : 1) : (appPushStatus ? 2 : 0));
        params.setWyCloudFlag(2);
        params.setMailFlag(2);

        if (uploadFileList != null && uploadFileList.size() > 0) {
            StringBuilder keyBuffer = new StringBuilder();
            StringBuilder sizeBuffer = new StringBuilder();
            for (UploadFileBean uploadFileBean : uploadFileList) {
                keyBuffer.append("##" + uploadFileBean.getKey());
                //文件大小除以1024换算
                sizeBuffer.append("##" + uploadFileBean.getFileSize() / 1024.0);
            }
            // substring(2) drops the leading "##", so keys "a" and "b" give "a##b".
            params.setKeys(keyBuffer.toString().substring(2));
            params.setSizes(sizeBuffer.toString().substring(2));
        }
        return params;
    }

    private CreateHuodongInfo prepareNewRequestParams() {
        CreateHuodongInfo params = new CreateHuodongInfo();
        // The session unit, or the one picked in the popup.
        params.setUnitId(unitId);
        params.setActivityAddress(huodongPlace);
        if (setSignStatus) {
            params.setActivityAddX(placeX + "");
            params.setActivityAddY(placeY + "");
        }
        params.setActivityIntr(etDetailDesc.getText().toString().trim());
        params.setActivityName(huodongNames);
        params.setStartTime(selectedStartTime);
        params.setEndTime(selectedEndTime);
        // Tag ids arrive "、"-separated in the huodongTags extra and are sent "##"-separated.
        params.setActivityTagIds(huodongTags.replaceAll("、", "##"));
        if (selMemList != null && selMemList.size() > 0) {
            StringBuilder memIdBuffer = new StringBuilder();
            for (UserListBean userInfo : selMemList) {
                // Each member is sent as "userId@@unitId" joined by "##"; member 7 in unit 3 and
                // member 9 in unit 4 give "7@@3##9@@4".
                memIdBuffer.append("##" + userInfo.getUserId() + "@@" + userInfo.getUnitId());
            }
            // The built string is also kept in the userIds field.
            userIds = memIdBuffer.toString().substring(2);
            params.setUserIds(userIds);
        }

        if (uploadFileList != null && uploadFileList.size() > 0) {
            StringBuilder keyBuffer = new StringBuilder();
            StringBuilder sizeBuffer = new StringBuilder();
            for (UploadFileBean uploadFileBean : uploadFileList) {
                keyBuffer.append("##" + uploadFileBean.getKey());
                //文件大小除以1024换算
                sizeBuffer.append("##" + uploadFileBean.getFileSize() / 1024.0);
            }
            params.setKeys(keyBuffer.toString().substring(2));
            params.setSizes(sizeBuffer.toString().substring(2));
        }

        params.setIsCreateGroup(teamChatStatus ? 0 : 1);
        /**
         * 消息通知方式标记:0.无  1.短信 2.推送 3.短信+推送
         */
        params.setMessageFlag(smsNoticeStatus ? (appPushStatus ? 3 : 1) : (appPushStatus ? 2 : 0));
        // Cloud, mail and video flags are sent as 2 by both request builders.
        params.setCloudFlag(2);
        params.setMailFlag(2);
        //视频会议启用标记
        params.setVideoFlag(2);
        return params;
    }

    private boolean checkPostHuodongCondition() {
        // Checks run in the order description, time, place, members; the first failure toasts,
        // shakes its view and skips the rest.
        if (TextUtils.isEmpty(etDetailDesc.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_edit_huodong_desc));
            shakeToHint(etDetailDesc);
            return false;
        } else if (StringUtils2.containsEmoji(etDetailDesc.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, "活动描述,不支持表情符号");
            shakeToHint(etDetailDesc);
            return false;
        }
        // hasSetTime is set by the time screen's result or by prefilled server times; the label
        // text is not checked.
        if (!hasSetTime) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_select_huodong_time));
            shakeToHint(tvSelectTime);
            return false;
        }
        // The place is read from the label, so a place from either the server or the place screen
        // counts.
        if (TextUtils.isEmpty(tvSelectPlaceAndSign.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_set_huodong_place));
            shakeToHint(tvSelectPlaceAndSign);
            return false;
        }
        if (StringUtils2.containsEmoji(tvSelectPlaceAndSign.getText().toString().trim())) {
            ToastUtils.showToastCentered(mContext, "活动地点,不支持表情符号");
            shakeToHint(tvSelectPlaceAndSign);
            return false;
        }
        // In edit mode this was set from the server participants.
        if (!hasSelectMember) {
            ToastUtils.showToastCentered(mContext, getString(R.string.please_select_huodong_joiner));
            shakeToHint(llSelectJoin);
            return false;
        }
        return true;
    }

    private void shakeToHint(View llSelectJoin) {
        // Plays the shake animation on the view whose field failed validation.
        Animation translateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.shake_to_hint);
        llSelectJoin.startAnimation(translateAnimation);
    }


    private void showPopupWindow() {
        // The popup and its adapter are built on first use and reused; later openings only dim the
        // window and show it again.
        if (popupWindow == null) {
            View popView = View.inflate(this, R.layout.popupwindow_unit_list, null);
            popupWindow = new PopupWindow(mContext);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(popView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            popupWindow.setAnimationStyle(R.style.AnimationPreview);
            RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            // The adapter is given unitLeaderBeans itself, so it reflects the units added by the
            // leader request.
            BaseQuickAdapter<UnitLeaderBean, BaseViewHolder> unitAdapter = new BaseQuickAdapter<UnitLeaderBean, BaseViewHolder>(R.layout.item_replace_sub, unitLeaderBeans) {
                @Override
                protected void convert(BaseViewHolder helper, UnitLeaderBean item) {
                    bindUnit(helper, item);
                }

                protected void bindUnit(BaseViewHolder holder, UnitLeaderBean unitBean) {
                    // The chosen unit is drawn in blue and the others in the default colour;
                    // notifyDataSetChanged after a pick moves the highlight.
                    if (unitId.equals(unitBean.getUnitId())) {
                        holder.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.color_0097ee));
                    } else {
                        holder.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.center_color));
                    }
                    holder.setText(R.id.tv_unit_name, unitBean.getUnitName());
                }
            };
            recyclerView.setAdapter(unitAdapter);
            unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    unitId = unitLeaderBeans.get(position).getUnitId();
                    unitName = unitLeaderBeans.get(position).getUnitName();
                    unitAdapter.notifyDataSetChanged();
                    disMissPop(popupWindow);
                    tvBelongOrg.setText(unitLeaderBeans.get(position).getUnitName());
                    // Members were picked relative to the old unit, so switching units clears the
                    // selection and its count, and the member check fails until members are picked
                    // again.
                    if (hasSelectMember) {
                        ToastUtils.showToastImmediately(mContext, getString(R.string.huodong_changed_unit_tips));
                        selUnitIds = "";
                        selUnitNames = "";
                        unitIds = null;
                        selMemList.clear();
                        hasSelectMember = false;
                        tvSelectedNum.setText("0");
                        tvSelectedNum.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // Dims the activity while the popup is open; the dismiss listener below restores it.
        darkenBackground(0.5f);
        popupWindow.showAsDropDown(tvBelongOrg);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });
    }

    /**
     * 0.5 dims the window and 1.0 restores it. FLAG_DIM_BEHIND is added to dim and cleared to restore.
     */
    private void darkenBackground(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Any alpha below 1 adds the dim flag; 1 or more clears it.
        if (alpha < 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void disMissPop(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_create_huodong;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileList uploadFileBeans) {
        // The event's list replaces the held one; a null or empty list hides the count.
        uploadFileList = (ArrayList<UploadFileBean>) uploadFileBeans.getFiles();
        if (uploadFileList != null && uploadFileList.size() > 0) {
            tvUploadFileNum.setVisibility(View.VISIBLE);
            if (uploadFileList.size() > 99) {
                tvUploadFileNum.setText("99+");
            } else {
                tvUploadFileNum.setText(uploadFileList.size() + "");
            }
        } else {
            tvUploadFileNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving earlier values in place.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SET_TIME:
                    hasSetTime = true;
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                    // Times arrive as strings and are shown without their first five characters,
                    // like the prefilled times.
                    selectedStartTime = data.getExtras().getString(START_TIME);
                    selectedEndTime = data.getExtras().getString(END_TIME);
                    String substringStart = "", substringEnd = "";
                    if (selectedStartTime != null && selectedStartTime.length() > 5) {
                        substringStart = selectedStartTime.substring(5, selectedStartTime.length());
                    }
                    if (selectedEndTime != null && selectedEndTime.length() > 5) {
                        substringEnd = selectedEndTime.substring(5, selectedEndTime.length());
                    }
                    tvSelectTime.setText(substringStart + "--" + substringEnd);
                    break;
                case SET_JOIN:
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                    selUnitIds = data.getExtras().getString("select_unit_ids");
                    selUnitNames = data.getExtras().getString("select_unit_names");
                    // Unit ids come comma-separated; a null string leaves unitIds as it was.
                    if (selUnitIds != null) {
                        unitIds = selUnitIds.split(",");
                    }
                    // An empty or missing list counts as no selection, so the member check will
                    // fail.
                    selMemList = data.getExtras().getParcelableArrayList("selected_mem_list");
                    if (selMemList != null && selMemList.size() > 0) {
                        hasSelectMember = true;
                        tvSelectedNum.setVisibility(View.VISIBLE);
                        if (selMemList.size() > 99) {
                            tvSelectedNum.setText("99+");
                        } else {
                            tvSelectedNum.setText(selMemList.size() + "");
                        }
                    } else {
                        hasSelectMember = false;
                        tvSelectedNum.setVisibility(View.INVISIBLE);
                    }
                    break;
                case SET_MORE:
                    // Missing extras default to false; this result does not change confirm's
                    // colour.
                    appPushStatus = data.getBooleanExtra(APP_PUSH_STATUS, false);
                    smsNoticeStatus = data.getBooleanExtra(SMS_NOTICE_STATUS, false);
                    teamChatStatus = data.getBooleanExtra(TEAM_CHAT_STATUS, false);
                    break;
                case SET_P_AND_S:
                    tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
                    // Coordinates are read only when sign-in is on; turning it off keeps the old
                    // values, but they are no longer sent.
                    setSignStatus = data.getBooleanExtra(SIGN_OR_NOT, false);
                    if (setSignStatus) {
                        tvNeedSign.setVisibility(View.VISIBLE);
                        placeX = data.getDoubleExtra(PLACE_X, 0);
                        placeY = data.getDoubleExtra(PLACE_Y, 0);
                    } else {
                        tvNeedSign.setVisibility(View.GONE);
                    }
                    huodongPlace = data.getStringExtra(HUODONG_PLACE);
                    tvSelectPlaceAndSign.setText(huodongPlace);
                    break;
            }
        }
    }

    @Override
    public void onCreateHuodongSuccess() {
        disMissDialog(createOrEditDialog);
        ToastUtils.showToastCentered(mContext, "发起活动成功");
        // Opens MainActivity and posts MarkerSix before finishing, the same sequence
        // onEdithuodongSuccess runs.
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new MarkerSix());
        finish();
    }

    private void disMissDialog(Dialog dialog) {
        // Accepts null and already-dismissed dialogs, since both the validation path and the
        // callbacks call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreateHuodongFail(Throwable throwable) {
        disMissDialog(createOrEditDialog);
        ToastUtils.showToastCentered(mContext, "发起活动失败");
    }

    /**
     * Edit-mode counterpart of onCreateHuodongSuccess; the result string is not read.
     */
    public void onEdithuodongSuccess(String result) {
        disMissDialog(createOrEditDialog);
        ToastUtils.showToastCentered(mContext, "编辑活动成功");
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new MarkerSix());
        finish();
    }

    /**
     * Only dismisses the dialog and toasts, leaving the form as filled so confirm can be pressed
     * again.
     */
    public void onEditHuodongFail(Throwable throwable) {
        disMissDialog(createOrEditDialog);
        ToastUtils.showToastCentered(mContext, "编辑活动失败");
    }
}
