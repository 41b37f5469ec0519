/*
 * Lets a signed-in user view and edit their basic profile on one form. At startup it reads the
 * stored phone and token, asks the server for the user's details and the education list, and fills
 * the form once the reply arrives. Sex, education and date fields are edited through one reusable
 * dialog that holds both a value picker and a time picker. The head image is picked or shot,
 * cropped, uploaded and cached. Saving validates the form, posts the update, then either opens
 * login (phone changed) or caches the new values, posts an update event and finishes.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.event.EnabledFlag;
import com.app.jianguyu.jiangxidangjian.event.UserInfoUpdatedEvent;
import com.app.jianguyu.jiangxidangjian.bean.study.EducationBean;
import com.app.jianguyu.jiangxidangjian.bean.user.UserDetails;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.ui.other.ImagePreviewActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;
import com.app.jianguyu.jiangxidangjian.views.custom.PickValueView;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class BasicUserInfoActivity extends BaseCompatActivity implements
        PickTimeView.OnTimeSelectedListener, PickValueView.OnSelectedChangeListener, OptionDialog.OnOptionClickListener {

    @BindView(R.id.tv_m_name)
    EditText tv_m_name;

    @BindView(R.id.tv_m_sex)
    TextView tv_m_sex;

    @BindView(R.id.tv_m_phone)
    EditText tv_m_phone;

    @BindView(R.id.tv_education)
    TextView tv_education;

    /**
     * Becomes read-only once server details are filled in, so the ID number can only be entered
     * while no details have loaded.
     */
    @BindView(R.id.tv_m_id)
    EditText tv_m_id;

    @BindView(R.id.tv_m_party_name)
    TextView tv_m_party_name;

    @BindView(R.id.tv_m_party_site)
    TextView tv_m_party_site;

    @BindView(R.id.tv_join_time)
    TextView tv_join_time;

    @BindView(R.id.tv_positive_time)
    TextView tv_positive_time;

    @BindView(R.id.ll_join_time)
    LinearLayout ll_join_time;

    @BindView(R.id.ll_positive_time)
    LinearLayout ll_positive_time;

    @BindView(R.id.ll_birth_time)
    LinearLayout ll_birth_time;

    @BindView(R.id.ll_education)
    LinearLayout ll_education;

    @BindView(R.id.tv_birth_time)
    TextView tv_birth_time;

    @BindView(R.id.et_signature)
    EditText et_signature;

    /**
     * Hidden row for the SMS code; onTextChange reveals it as soon as the phone text differs from
     * the stored phone.
     */
    @BindView(R.id.ll_verificaion_code)
    LinearLayout ll_verificaion_code;

    @BindView(R.id.et_verificaion_code)
    EditText et_verificaion_code;

    /**
     * Doubles as the countdown display: countdownHandler writes the remaining seconds here and
     * locks it until the count runs out.
     */
    @BindView(R.id.tv_get_verificaion_code)
    TextView tv_get_verificaion_code;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * Null until the details request succeeds; fillUserInfo does nothing while it is null.
     */
    private UserDetails userDetails;
    /**
     * Replaced by the server's list on load; saveUserInfo uses it to turn the displayed education
     * name into an id, and while it is empty every save sends id 1.
     */
    private List<EducationBean> educationList = new ArrayList<>();

    /**
     * Phone read from preferences at startup. It identifies the user in both requests, and
     * comparing it with the edited phone decides whether a code is needed and whether saving leads
     * to login.
     */
    private String userPhone;
    private String token;

    /**
     * The two pickers, their container and dialogView form one layout that is inflated once and
     * shared by every picker dialog. Each button handler detaches dialogView from its parent so
     * the same view can be set into the next dialog the builder shows.
     */
    private PickValueView pickValueView;
    private PickTimeView pickTimeView;
    private LinearLayout pickerContainer;
    /**
     * Built once and reused. Each opening replaces its button listeners and calls show(), which
     * creates a new dialog around the same dialogView.
     */
    private AlertDialog.Builder alertBuilder;
    private View dialogView;

    /**
     * Editor on the "jiangxidangjian" preferences; its writes take effect only at the apply()
     * calls in uploadHandler and in the save success path.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Order matches the sex codes used elsewhere: the first entry is code 0 and the second is code
     * 1, in both fillUserInfo and saveUserInfo.
     */
    private String[] sexArr = {"男", "女"};
    /**
     * Choices offered locally. On save the chosen text is looked up by name in educationList, so a
     * name the server list lacks is sent as id 1.
     */
    private String[] educationArr = {"研究生教育", "博士研究生", "硕士研究生", "硕士生班", "中央党校研究生",
            "省（区、市）委党校研究生", "本专科教育", "大学", "大专", "大学普通班", "第二学士学位班", "中央党校大学", "省（区、市）委党校大学",
            "中央党校大专", "省（区、市）委党校大专", "中等职业学校", "中等专科", "职业高中", "技工学校", "普通高中", "初中", "小学", "其他"};
    /**
     * Blocks a second picker dialog from opening while one is up. It is set after show() and
     * cleared by either button.
     */
    private boolean isPickerShowing;
    /**
     * Tells onSelected which field the value picker is editing: 0 for sex, 1 for education.
     */
    private int pickerType = 0;
    /**
     * The three selected values are written by the picker callbacks and read by the positive
     * buttons. They are not reset between openings, so a value from an earlier dialog can carry
     * over.
     */
    private String selectedSex;
    private String selectedEducation;
    private String selectedDate;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public KProgressHUD progressDialog;
    private OptionDialog imageDialog;

    /**
     * Created anew by each sendVerificationCode call and cancelled by countdownHandler when the
     * count passes zero.
     */
    private Timer countdownTimer;

    private String logTag = "BasicUserInfoActivity";

    /**
     * Set in saveUserInfo and read later in the success callback, where it is cached as "sex".
     */
    private int sexCode;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before loadUserDetails, which sends the phone and token this call reads.
        loadPreferences(); // 读取本地手机号和token
        loadUserDetails(); // 获取用户详情和学历列表
        // Prepares the shared picker dialog before any click can open it.
        initDialog();
        // 菊花控件初始化
        progressDialog = KProgressHUD.create(this)
                .setWindowColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // 加载头像
        StringUtils2.loadAvatar(this, iv_head);
        // The right bar button is shown here and acts as the save action in onClick.
        tvBarTitle.setText("个人基本信息");
        tvBarRight.setText("确定");
        tvBarRight.setVisibility(View.VISIBLE);
    }

    /**
     * The builder is not cancelable, so a picker dialog closes only through its two buttons; both
     * of them detach dialogView and clear isPickerShowing.
     */
    private void initDialog() {
        alertBuilder = new AlertDialog.Builder(this)
                .setCancelable(false);
        alertBuilder.setIcon(R.mipmap.ic_launcher);

        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_select, null);
        pickerContainer = (LinearLayout) dialogView.findViewById(R.id.Main_pvLayout);

        pickValueView = (PickValueView) dialogView.findViewById(R.id.pickString);
        pickValueView.setOnSelectedChangeListener(this);

        pickTimeView = (PickTimeView) dialogView.findViewById(R.id.pickDate);
        pickTimeView.setViewType(1);
        pickTimeView.setOnSelectedChangeListener(this);

        alertBuilder.setView(dialogView);
    }

    /**
     * 读取个人基本信息
     */
    private void loadPreferences() {
        // Missing keys read as empty strings, and those are sent as-is in the details request.
        SharedPreferences prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userPhone = prefs.getString("userphone", "");
        token = prefs.getString("token", "");
    }

    /**
     * 填充页面数据
     */
    private void fillUserInfo() {
        // Runs on the main thread from the details success callback. It also shows the education,
        // join, positive and birth rows.
        if (null != userDetails) {
            tv_m_name.setText(userDetails.getUser_name());
            // Places the cursor after the loaded name.
            tv_m_name.setSelection(userDetails.getUser_name().length());

            ll_education.setVisibility(View.VISIBLE);
            ll_join_time.setVisibility(View.VISIBLE);
            ll_positive_time.setVisibility(View.VISIBLE);
            ll_birth_time.setVisibility(View.VISIBLE);

            tv_m_id.setFocusable(false);
            tv_m_id.setEnabled(false);

            // Only "0" and "1" are mapped; any other code leaves the sex text as it was.
            if (userDetails.getUser_sex() != null) {
                switch (userDetails.getUser_sex()) {
                    case "0":
                        tv_m_sex.setText("男");
                        break;
                    case "1":
                        tv_m_sex.setText("女");
                        break;
                }
            }

            // The phone shown comes from local preferences rather than from the server's user
            // object.
            tv_m_phone.setText(userPhone);
            tv_m_id.setText(userDetails.getUser_idcard());

            tv_m_party_name.setText(userDetails.getUnit_name());
            tv_m_party_site.setText(userDetails.getUnit_address());

            tv_education.setText(userDetails.getEducation_name());

            // Keeps the first 10 characters, the "yyyy-MM-dd" part; a shorter date shows whole and
            // a missing one is skipped.
            if (StringUtils2.isNotEmpty(userDetails.getJoin_time()))
                tv_join_time.setText(userDetails.getJoin_time().length() > 10 ? userDetails.getJoin_time().substring(0, 10) : userDetails.getJoin_time());

            if (StringUtils2.isNotEmpty(userDetails.getPositive_time()))
                tv_positive_time.setText(userDetails.getPositive_time().length() > 10 ? userDetails.getPositive_time().substring(0, 10) : userDetails.getPositive_time());

            if (StringUtils2.isNotEmpty(userDetails.getBirth_time()))
                tv_birth_time.setText(userDetails.getBirth_time().length() > 10 ? userDetails.getBirth_time().substring(0, 10) : userDetails.getBirth_time());

            if (StringUtils2.isNotEmpty(userDetails.getSignature()))
                et_signature.setText(userDetails.getSignature());
        }
    }

    /**
     * 根据手机号获取用户详情
     */
    private void loadUserDetails() {
        // Request runs on an io thread and is delivered on the main thread. onError and
        // onCompleted do nothing, so a failed request leaves the form unfilled and shows no
        // message.
        ApiClient.getInstance().getHttpInterface().getUserByUserPhone(userPhone, token).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                handleResponse(responseBody);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleResponse(ResponseBody response) {

                // The callback receives the body as a string; the fields of the JSON object it
                // holds are read below.
                ResponseHandler.handleResponse(BasicUserInfoActivity.this, response, new ResponseHandler.Callback() {
                    @Override
                    public void success(String responseBodyBeanString) {
                        Gson gson = new Gson();
                        try {
                            LogUtils.error(logTag, "getUserDetails:" + responseBodyBeanString);
                            JSONObject jsonObject = new JSONObject(responseBodyBeanString);
                            // Parsed before the user object, so a missing "list" key throws before
                            // userDetails is set and the form stays empty.
                            educationList = gson.fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<EducationBean>>() {
                            }.getType());

                            userDetails = gson.fromJson(jsonObject.getJSONObject("user").toString(), UserDetails.class);

                            // 自动填充页面
                            fillUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    @OnClick({R.id.img_back, R.id.iv_head, R.id.tv_join_time, R.id.tv_m_sex,
            R.id.tv_positive_time, R.id.tv_birth_time, R.id.tv_education, R.id.tv_bar_right,
            R.id.tv_get_verificaion_code})
    void onClick(View v) {
        // Date, sex and education clicks each open the shared dialog, but only when
        // isPickerShowing is false.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_join_time:
            case R.id.tv_positive_time:
            case R.id.tv_birth_time:
                if (!isPickerShowing) {
                    // Looks up the clicked view again by its own id, so tv is the date field that
                    // was tapped.
                    TextView tv = (TextView) findViewById(v.getId());
                    try {
                        // Starts the picker at the field's current date. If parsing throws, the
                        // error is caught, the picker keeps its previous time, and selectedDate
                        // keeps its previous value.
                        long time = StringUtils2.parseDate(tv.getText().toString(), "yyyy-MM-dd");
                        pickTimeView.setTimeMillis(time);
                        // 选择器初始值
                        selectedDate = tv.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showPickerView(pickTimeView);

                    // The listener captures both v and tv, so the result lands in the field that
                    // opened the dialog.
                    alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                            // An empty selectedDate leaves the field unchanged.
                            isPickerShowing = false;
                            if (StringUtils2.isNotEmpty(selectedDate)) {
                                long positiveMillis = 0, joinMillis = 0;
                                if (v.getId() == R.id.tv_join_time && !TextUtils.isEmpty(tv_positive_time.getText().toString())) {
                                    // 不能少于一年
                                    positiveMillis = StringUtils2.parseDate(tv_positive_time.getText().toString(), "yyyy-MM-dd");
                                    joinMillis = StringUtils2.parseDate(selectedDate, "yyyy-MM-dd");
                                } else if (v.getId() == R.id.tv_positive_time && !TextUtils.isEmpty(tv_join_time.getText().toString())) {
                                    joinMillis = StringUtils2.parseDate(tv_join_time.getText().toString(), "yyyy-MM-dd");
                                    positiveMillis = StringUtils2.parseDate(selectedDate, "yyyy-MM-dd");
                                }

                                // The join time must be at least 365 days before the positive
                                // time; positiveMillis is always the positive time and joinMillis
                                // the join time, whichever field is being edited. 364 days apart
                                // shows the toast and keeps the old text, 365 days passes. If
                                // either field is empty, positiveMillis or joinMillis stays 0 and
                                // the check is skipped.
                                if (positiveMillis > 0 && joinMillis > 0 && positiveMillis - joinMillis < 365L * 1000 * 24 * 3600) {
                                    ToastUtils.showToast(BasicUserInfoActivity.this, "入党时间与转正时间需间隔一年");
                                } else {
                                    // Reached when the gap check passes or is skipped, as when
                                    // birth time is edited.
                                    tv.setText(selectedDate);
                                }
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                            isPickerShowing = false;
                        }
                    }).show();

                    // Set only after show(), so a second tap cannot open another dialog while this
                    // one is up.
                    isPickerShowing = true;
                }
                break;
            case R.id.tv_m_sex:
                if (!isPickerShowing) {
                    // Set before the dialog opens so onSelected stores picks in selectedSex and
                    // not selectedEducation.
                    pickerType = 0;
                    // The current text is passed along with the choices as the picker's starting
                    // value.
                    pickValueView.setData(sexArr, tv_m_sex.getText().toString());

                    showPickerView(pickValueView);

                    alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empty means no pick has been made since startup; the field keeps its
                            // text.
                            if (StringUtils2.isNotEmpty(selectedSex)) {
                                tv_m_sex.setText(selectedSex);
                            }
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                            isPickerShowing = false;
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                            isPickerShowing = false;
                        }
                    }).show();

                    isPickerShowing = true;
                }
                break;
            case R.id.tv_education:
                if (!isPickerShowing) {
                    // Switches onSelected over to selectedEducation for this dialog.
                    pickerType = 1;
                    // Same flow as the sex picker, but with the education list and the education
                    // field.
                    pickValueView.setData(educationArr, tv_education.getText().toString());

                    showPickerView(pickValueView);

                    alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (StringUtils2.isNotEmpty(selectedEducation)) {
                                tv_education.setText(selectedEducation);
                            }
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                            isPickerShowing = false;
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                            isPickerShowing = false;
                        }
                    }).show();

                    isPickerShowing = true;
                }
                break;
            case R.id.tv_bar_right:
                // All validation happens there; nothing is checked here.
                saveUserInfo(); // 保存个人基本信息
                break;
            case R.id.iv_head:
                // A new menu is built on every tap. onOptionClick uses this instance for
                // "exit".
                imageDialog = new OptionDialog(this, R.layout.dialog_layout,
                        new int[]{R.id.upload_icon, R.id.start_camera, R.id.look_big_image, R.id.exit});
                imageDialog.setOnOptionClickListener(this);
                imageDialog.show();
                break;
            case R.id.tv_get_verificaion_code:
                // 防止重复点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                sendVerificationCode(); // 获取验证码
                break;
        }
    }

    @Override
    public void onOptionClick(OptionDialog mBottomMenuDialog, View v) {
        switch (v.getId()) {
            case R.id.upload_icon:
                // Gallery pick in single mode, cropped to a 1:1 frame under a circular dim layer.
                // The result comes back to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(2)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .isGif(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .cropCompressQuality(100)
                        .minimumCompressSize(100)
                        .rotateEnabled(false)
                        .scaleEnabled(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.start_camera:
                // Camera capture with the same crop settings and request code as the gallery pick,
                // so both end in the same upload path.
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .isGif(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .cropCompressQuality(100)
                        .minimumCompressSize(100)
                        .rotateEnabled(false)
                        .scaleEnabled(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.look_big_image:
                // Opens the preview screen; no image is passed in the intent.
                startActivity(new Intent(this, ImagePreviewActivity.class));
                break;
            case R.id.exit:
                // Closes the menu that was built on the last tap.
                imageDialog.cancel();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or empty results are ignored.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Both gallery and camera use this request code. Only the first result is used, and
                // its cropped path is used because cropping is enabled.
                selectedMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                if (selectedMedia.size() > 0)
                    uploadHeader(selectedMedia.get(0).getCutPath(), System.currentTimeMillis() + ".jpg");
                else {
                    // The "no data" toast appears only when AppConfig reports debug mode.
                    AppConfig.init();
                    if (AppConfig.debugMode)
                        Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Holds the last pick so uploadHandler can show and cache the same cropped file once the
     * upload ends.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    private void uploadHeader(final String filePath, final String fileName) {

        OssFileTransfer transfer = new OssFileTransfer(this, uploadHandler);

        String path = userPhone + "/" + UniqueIdUtils.generateUniqueId() + "@" + fileName;
        transfer.uploadFile(path, filePath, 4);

    }

    /**
     * Receives the upload result from OssFileTransfer. what 0 is treated as success; what 1 shows
     * msg.obj as the error text. Other codes are ignored.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A null iv_head skips the toast and the preview, but caching and the flag
                    // still run.
                    if (null != iv_head) {
                        ToastUtils.showLongToast(BasicUserInfoActivity.this, "上传成功");
                        Glide.with(getApplicationContext()).load(selectedMedia.get(0).getCutPath()).into(iv_head);
                    }

                    // 缓存头像文件到本地
                    StringUtils2.cacheAvatar(getApplicationContext(), StringUtils2.toBase64(selectedMedia.get(0).getCutPath()));
                    // Records the upload and saves it at once with apply().
                    prefsEditor.putBoolean("userHeaderSuccess", true);
                    prefsEditor.apply();
                    // Lets subscribers know the avatar upload succeeded.
                    EventBus.getDefault().post(new EnabledFlag(true));
                    break;
                case 1:
                    ToastUtils.showLongToast(BasicUserInfoActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Only ever shows the code row. Changing the phone back to the stored number leaves the row
     * visible.
     */
    @OnTextChanged(R.id.tv_m_phone)
    void onTextChange() {
        if (!tv_m_phone.getText().toString().trim().equals(userPhone))
            ll_verificaion_code.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeSelected(PickTimeView pickTimeView, long curDate) {
        selectedDate = dateFormat.format(curDate);
    }

    @Override
    public void onSelected(PickValueView pickValueView, Object left, Object middle, Object right) {
        switch (pickerType) {
            case 0:
                selectedSex = (String) left;
                break;
            case 1:
                selectedEducation = (String) left;
                break;
        }
    }

    /**
     * 显示选择器
     *
     * @param pickerWidget 选择器
     */
    private void showPickerView(View pickerWidget) {
        // Hides every child of the container so that only the requested picker shows in the shared
        // dialog.
        for (int i = 0; i < pickerContainer.getChildCount(); i++) {
            pickerContainer.getChildAt(i).setVisibility(View.GONE);
        }
        pickerWidget.setVisibility(View.VISIBLE);
    }

    /**
     * 保存个人基本信息
     */
    private void saveUserInfo() {
        // The required fields are checked in order: name, then phone, then ID number. Only the
        // first empty one is reported.
        if (!StringUtils2.isNotEmpty(tv_m_name.getText().toString())) {
            ToastUtils.showLongToast(this, "姓名不得为空");
            return;
        } else if (!StringUtils2.isNotEmpty(tv_m_phone.getText().toString())) {
            ToastUtils.showLongToast(this, "联系方式不得为空");
            return;
        } else if (!StringUtils2.isNotEmpty(tv_m_id.getText().toString())) {
            ToastUtils.showLongToast(this, "身份证号不得为空");
            return;
        }

        // The trimmed phone must be exactly 11 characters and pass isValidMobile; otherwise the
        // final else shows the invalid-phone toast.
        if (tv_m_phone.getText().toString().trim().length() == 11 && StringUtils2.isValidMobile(tv_m_phone.getText().toString().trim())) {
            // A code is required only when the phone was changed; with the stored phone, an empty
            // code is still sent.
            if (!tv_m_phone.getText().toString().trim().equals(userPhone) && et_verificaion_code.getText().toString().equals("")) {
                ToastUtils.showLongToast(this, "验证码不能为空");
                return;
            }

            progressDialog.show();

            // Defaults to 1 when no entry in educationList matches. The loop has no break, so with
            // duplicate names the last match wins.
            int educationId = 1;
            for (EducationBean educationDetailBean : educationList) {
                if (educationDetailBean.getEducation_name().equals(tv_education.getText().toString())) {
                    educationId = educationDetailBean.getEducation_id();
                }
            }

            // Anything other than the second sex label, empty included, is sent as 0.
            sexCode = 0;
            if (tv_m_sex.getText().toString().equals("女"))
                sexCode = 1;

            LogUtils.error(logTag, "educationId：" + educationId);

            String phone = tv_m_phone.getText().toString();
            // The stored phone and token identify the user, while the trimmed field text is sent
            // as the new phone. Dates go exactly as displayed, possibly empty.
            ApiClient.getInstance().getHttpInterface().updateUserByUserPhone(userPhone, token, tv_m_phone.getText().toString().trim(), tv_m_name.getText().toString(), sexCode, tv_m_id.getText().toString(), tv_join_time.getText().toString(), tv_positive_time.getText().toString(), tv_birth_time.getText().toString(), educationId, et_signature.getText().toString(), et_verificaion_code.getText().toString()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    handleResponse(responseBody);
                }

                @Override
                public void onCompleted() {
                    // The progress spinner is dismissed on both completion and error.
                    if (null != progressDialog) progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    if (null != progressDialog) progressDialog.dismiss();
                }

                public void handleResponse(ResponseBody response) {
                    ResponseHandler.handleResponse(BasicUserInfoActivity.this, response, new ResponseHandler.Callback() {
                        @Override
                        public void success(String responseBodyBeanString) {
                            ToastUtils.showLongToast(BasicUserInfoActivity.this, "修改成功");
                            // A changed phone opens login without caching anything and leaves this
                            // screen open.
                            if (!userPhone.equals(tv_m_phone.getText().toString().trim())) {
                                // 更改了手机号需要重新登陆
                                Intent intent = new Intent(BasicUserInfoActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // 缓存数据
                                String userName = tv_m_name.getText().toString();
                                // On this branch the written phone equals the stored one, since
                                // the phones compared equal above.
                                prefsEditor.putString("userphone", tv_m_phone.getText().toString().trim());
                                prefsEditor.putString("username", userName);
                                updateNimName(userName);
                                prefsEditor.putInt("sex", sexCode);

                                // 缓存入党时间
                                try {
                                    // Caches the join time in millis in the separate "config"
                                    // preferences. If an exception is thrown here, joinTime and
                                    // joinYear are skipped but the other cached values are still
                                    // applied below.
                                    long time = StringUtils2.parseDate(tv_join_time.getText().toString(), "yyyy-MM-dd");

                                    SharedPreferences configPrefs = getSharedPreferences("config", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = configPrefs.edit();
                                    editor.putLong("joinTime", time);

                                    LogUtils.error("joinTime", time + "");

                                    editor.apply();

                                    // 相差年数
                                    long year = (System.currentTimeMillis() - time) / (1000L * 60 * 60 * 24 * 365);
                                    LogUtils.error("joinYear", year + "");
                                    prefsEditor.putInt("joinYear", (int) year);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Applies the phone, name, sex and joinYear writes together.
                                prefsEditor.apply();

                                // 清空缓存的用户数据
                                UserSession.getInstance().clear();

                                // 通知用户信息已更新
                                UserInfoUpdatedEvent userInfoUpdatedEvent = new UserInfoUpdatedEvent();
                                EventBus.getDefault().post(userInfoUpdatedEvent);
                                finish();
                            }
                            // Runs on both branches, after the changed-phone redirect too.
                            UserSession.getInstance().clear("APP_WSUSERINFO");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showLongToast(this, "请输入正确的手机号");
        }
    }

    /**
     * Pushes the new display name to the NIM user service. The callback ignores the result, so a
     * failed update goes unnoticed here.
     */
    private void updateNimName(String userName) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, userName);

        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    /**
     * 向手机发送验证码
     */
    private void sendVerificationCode() {
        // Checks with isValidPhone; saving uses the length check plus isValidMobile instead.
        if (StringUtils2.isValidPhone(tv_m_phone.getText().toString().trim())) {
            // Delivered on the main thread. handleSuccess is empty, so a successful send changes
            // nothing on screen apart from the countdown below.
            ApiClient.getInstance().getHttpInterface().sendCodeForCheckPhone(tv_m_phone.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new HttpSubscriber<String>(BasicUserInfoActivity.this) {
                @Override
                public void onSuccess(String object) {
                    handleSuccess(object);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A server refusal was already shown by HttpSubscriber, which then passes null.
                    if (e != null) {
                        ToastUtils.showLongToast(BasicUserInfoActivity.this, "网络异常，请稍后重试");
                    }
                }

                protected void handleSuccess(String object) {

                }
            });
            // Starts the countdown right after subscribing, whatever the send's outcome. Timer
            // runs on its own thread, so each tick goes through countdownHandler to reach the UI.
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                // First tick is after 1 s, then one every second. Ticks carry 45 down to 0, then
                // -1 ends the count, about 47 s in total.
                int seconds = 45;

                @Override
                public void run() {
                    Message msg = new Message();
                    // Post-decrement: the first message carries 45 and the next carries 44.
                    msg.what = seconds--;
                    countdownHandler.sendMessage(msg);
                }
            }, 1000, 1000);
        } else
            ToastUtils.showLongToast(this, "请输入正确的手机号");
    }

    /**
     * Runs on the main thread. While the value is 0 or above, the button shows it, turns grey and
     * cannot be clicked.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null != tv_get_verificaion_code) {
                // At -1 the button is restored with the retry text and blue background, and the
                // timer is cancelled. The reset and the cancel happen only while the view is still
                // bound.
                if (msg.what >= 0) {
                    tv_get_verificaion_code.setText(msg.what + "");
                    tv_get_verificaion_code.setClickable(false);
                    tv_get_verificaion_code.setBackgroundColor(Color.rgb(128, 128, 128));
                } else {
                    tv_get_verificaion_code.setText("重新获取");
                    tv_get_verificaion_code.setClickable(true);
                    tv_get_verificaion_code.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                    countdownTimer.cancel();
                }
            }
        }
    };

}
