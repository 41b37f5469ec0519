/*
 * Runs the user-center tab. The name and unit come from the "jiangxidangjian" preferences, and the
 * portrait comes from a cached bitmap or a fallback. Activity, score and favourite counts plus the
 * signature are fetched from the server on each onStart, and the menu items open screens by Intent
 * or ARouter path. A portrait tap opens an OptionDialog whose gallery or camera choice runs
 * PictureSelector with a square crop. onActivityResult then uploads the first cut image through
 * OssFileTransfer, whose handler reacts to message 0 (success) and 1 (failure). On success it
 * caches the image, sets "userHeaderSuccess" and posts EnabledFlag, which this fragment also
 * receives to reload the portrait. Other EventBus subscriptions refresh the name, the unit and the
 * notice dot.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeCome;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;
import com.app.jianguyu.jiangxidangjian.bean.user.UserCenterBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.event.EnabledFlag;
import com.app.jianguyu.jiangxidangjian.event.SelectionFlag;
import com.app.jianguyu.jiangxidangjian.event.UserInfoChangedEvent;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.integral.IntegralActivity;
import com.app.jianguyu.jiangxidangjian.ui.mail.MailActivity;
import com.app.jianguyu.jiangxidangjian.ui.message.MessageNoticeActivity2;
import com.app.jianguyu.jiangxidangjian.ui.other.ImagePreviewActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.SwitchRoleActivity;
import com.app.jianguyu.jiangxidangjian.ui.report.ThoughtReportActivity;
import com.app.jianguyu.jiangxidangjian.ui.study.StudyProgressActivity;
import com.app.jianguyu.jiangxidangjian.ui.study.StudyStatusActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.bumptech.glide.Glide;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 新的用户中心界面
 **/
public class NewUserCenterFragment extends BaseFragment implements OptionDialog.OnOptionClickListener {
    @BindView(R.id.icon_user_portrait)
    CircleImageView iconUserPortrait;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_party_name)
    TextView tvUserPartyName;
    private static int tabIndex = 2;
    /**
     * Filled by readUserPrefs; userPhone becomes the folder prefix of the uploaded avatar's object
     * name.
     */
    private String userPhone;
    private String token;
    private String userName;
    private String unitName;
    private String postName;
    /**
     * A new dialog replaces this one on every portrait tap, and onOptionClick's exit branch
     * cancels whichever is current.
     */
    private OptionDialog photoDialog;
    private int pictureTheme = R.style.picture_default_style;
    /**
     * Replaced in onActivityResult; the success message reads its first item's cut path, so it
     * must still hold the uploaded picture when that message arrives.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set by readUserPrefs during initView; the success branch below writes through it, so
     * initView must have run before any upload result.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Message 0 means the upload succeeded and message 1 means it failed with msg.obj as the text.
     * Both branches use getActivity, so messages arriving while detached are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // On success it hides the loading dialog and shows the cropped file. It then
                // caches a compressed copy, marks the header as uploaded and posts
                // EnabledFlag(true), which brings this fragment's own subscriber back into
                // loadUserPortrait.
                case 0:
                    loadingDialog.hideLoading();
                    if (iconUserPortrait != null) {
                        ToastUtils.showLongToast(getActivity(), "上传成功");
                        Glide.with(getActivity().getApplicationContext())
                                .load(selectedMedia.get(0).getCutPath())
                                .into(iconUserPortrait);
                    }
                    //缓存头像
                    StringUtils2.cacheHeaderImage(getActivity().getApplicationContext(), StringUtils2.toCompressedPath(selectedMedia.get(0).getCutPath()));
                    // This flag decides, here in loadUserPortrait and in MyQrcodeActivity, whether
                    // the cached bitmap is preferred over the fallback portrait.
                    prefsEditor.putBoolean("userHeaderSuccess", true);
                    prefsEditor.apply();
                    EventBus.getDefault().post(new EnabledFlag(true));
                    break;
                case 1:
                    loadingDialog.hideLoading();
                    // The failure text is taken from msg.obj, so that message must carry a
                    // non-null object.
                    ToastUtils.showLongToast(getActivity(), msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * Created in uploadAvatar; both handler branches call hideLoading on it, so messages are only
     * expected after an upload has started.
     */
    private TextDialogLoading loadingDialog;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_heart_count)
    TextView tvHeartCount;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.tv_fav_count)
    TextView tvFavCount;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.tv_study_record)
    TextView tvStudyRecord;
    @BindView(R.id.tv_thought)
    TextView tvThought;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.tv_setting_two_code)
    TextView tvSettingTwoCode;
    @BindView(R.id.tv_setting_map)
    TextView tvSettingMap;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.v_code_divider)
    View vCodeDivider;
    @BindView(R.id.v_setting_map)
    View vSettingMap;
    @BindView(R.id.tv_notice_num)
    TextView tv_notice_num;
    @BindView(R.id.cl_personal)
    ConstraintLayout clPersonal;
    @BindView(R.id.iv_signature)
    ImageView iv_signature;
    @BindView(R.id.tv_signature)
    TextView tv_signature;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_new_user_center;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvSettingTwoCode.setVisibility(View.VISIBLE);
        vCodeDivider.setVisibility(View.VISIBLE);
        // Preferences are read first, because loadUserPortrait's fallback and the two setText
        // calls below use userName and unitName.
        readUserPrefs();
        loadUserPortrait();
        // The dot starts hidden and is shown again only by a NoticeCome event.
        hideNoticeDot();
        tvUserName.setText(userName);
        tvUserPartyName.setText(unitName);
        iv_signature.setColorFilter(Color.WHITE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart rather than initView refreshes the counts and signature each time
        // the fragment becomes visible again, for example after returning from another screen.
        loadUserCenter();
    }

    /**
     * 隐藏红点
     */
    private void hideNoticeDot() {
        tv_notice_num.setVisibility(View.GONE);
    }

    /**
     * NoticeCome is posted when a notice arrives, is read or is removed. The red dot, hidden at
     * start, then shows while any stored notice is unread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeCome event) {
        // Events with isNoticeCome false are ignored and leave the dot as it is.
        if (event.isNoticeCome()) {
            // ORs unread over the stored list: with three notices and one unread the dot shows,
            // and an empty list leaves it hidden.
            boolean unread = false;
            for (NoticeMessage notice : StringUtils2.getNoticeList(getActivity())) {
                unread |= !notice.isHasread();
            }
            tv_notice_num.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    private void readUserPrefs() {
        // Uses the same file and keys that loadUserPortrait reads; every missing value defaults to
        // "".
        SharedPreferences prefs = getActivity().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userPhone = prefs.getString("userphone", "");
        token = prefs.getString("token", "");
        userName = prefs.getString("username", "");
        unitName = prefs.getString("unitName", "");
        postName = prefs.getString("postName", "");
    }

    @OnClick({R.id.v_personal_center, R.id.tv_change_post, R.id.tv_change_version,
            R.id.tv_question, R.id.tv_question_count, R.id.tv_thought,
            R.id.tv_fav, R.id.tv_fav_count, R.id.tv_mail,
            R.id.tv_heart, R.id.tv_heart_count, R.id.tv_study_record,
            R.id.tv_setting_two_code, R.id.tv_setting_map, R.id.tv_setting, R.id.icon_user_portrait,
            R.id.tv_setting_heart_to_heart, R.id.tv_setting_oath, R.id.rl_notice,
            R.id.tv_setting_my_org, R.id.tv_plugin})
    public void onViewClicked(View view) {
        // Label and count ids of the same item share a branch, so tapping either one opens the
        // same screen.
        switch (view.getId()) {
            case R.id.v_personal_center:
                startActivity(new Intent(getActivity(), BasicUserInfoActivity.class));
                break;
            case R.id.tv_change_post://切换岗位
                startActivity(new Intent(getActivity(), SwitchRoleActivity.class));
                break;
            case R.id.tv_question://我的问题/动态
            case R.id.tv_question_count:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/personalCenter")
                        .withString("userId", UserSession.getInstance().getUserId())
                        .navigation();
                break;
            case R.id.tv_heart://心声
            case R.id.tv_heart_count:
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.tv_mail:
                startActivity(new Intent(getActivity(), MailActivity.class));
                break;
            case R.id.tv_setting_map://地图
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/map")
                        .navigation();
                break;
            case R.id.tv_fav://收藏
            case R.id.tv_fav_count:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/myfav")
                        .navigation();
                break;
            case R.id.tv_study_record://学习记录
                // A role code equal to this constant opens StudyStatusActivity and any other opens
                // StudyProgressActivity; equals is called on the returned value, so getRoleCode
                // must not return null.
                if (UserSession.getInstance().getRoleCode().equals("A0031D")) {
                    startActivity(new Intent(getActivity(), StudyStatusActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StudyProgressActivity.class));
                }
                break;
            case R.id.tv_thought://思想汇报
                startActivity(new Intent(getActivity(), ThoughtReportActivity.class));
                break;
            case R.id.tv_setting_two_code://我的二维码名片
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/myQrCode")
                        .navigation();
                break;
            case R.id.tv_change_version://应用切换
                // Flips the stored switch, then posts SelectionFlag with the new value;
                // onVersionSwtichEvent below resets the unit label when that value is false.
                boolean selected = UserSession.getInstance().isVersionSwitched();
                UserSession.getInstance().setVersionSwitched(!selected);
                EventBus.getDefault().post(new SelectionFlag(!selected));
                break;
            case R.id.tv_setting_heart_to_heart://心与心
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/heartToHeartList")
                        .navigation();
                break;
            case R.id.tv_setting_my_org://我的组织
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/myBranch")
                        .navigation();
                break;
            case R.id.rl_notice://消息通知
                startActivity(new Intent(getActivity(), MessageNoticeActivity2.class));
                break;
            case R.id.tv_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_setting_oath://入党誓词
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/oathWeb")
                        .withString("url", (ApiClient.baseUrl + "news/rdsc/").replace("https:", "http:"))
                        .withString("title", "入党誓词")
                        .navigation();
                break;
            case R.id.icon_user_portrait:
                // A new dialog is built on each tap; its four menu ids are routed to onOptionClick.
                photoDialog = new OptionDialog(getActivity(), R.layout.dialog_layout,
                        new int[]{R.id.upload_icon, R.id.start_camera, R.id.look_big_image, R.id.exit});
                photoDialog.setOnOptionClickListener(this);
                photoDialog.show();
                break;
            case R.id.tv_plugin:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/plugin/dahua")
                        .navigation();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnabledFlag event) {
        // Only a true flag reloads, and the null check skips the work once the bound views are
        // gone.
        if (event.getEnabled() && iconUserPortrait != null) {
            loadUserPortrait();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedEvent event) {
        // The null check guards against events arriving after the views are unbound; the name
        // comes from UserSession, not from the preferences.
        if (tvUserName != null) {
            tvUserName.setText(UserSession.getInstance().getUserName());
            loadUserPortrait();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionSwtichEvent(SelectionFlag event) {
        // Only a false selection restores the unit name from UserSession, and a true one leaves
        // the label as it is.
        if (!event.selected) {
            if (tvUserPartyName != null) {
                tvUserPartyName.setText(UserSession.getInstance().getUnitName());
            }
        }
    }

    /**
     * Mirrors MyQrcodeActivity.initUserPhoto, but sex comes from the "sex" preference (default 0,
     * giving true) and the name from the userName field.
     */
    private void loadUserPortrait() {
        SharedPreferences prefs = getActivity().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        String userHeader = prefs.getString("userheader", "");
        Bitmap headerBitmap = StringUtils2.getUserHeaderBitmap(getActivity());
        if (iconUserPortrait != null) {
            if (headerBitmap != null && prefs.getBoolean("userHeaderSuccess", false)) {
                iconUserPortrait.setImageBitmap(headerBitmap);
            } else {
                iconUserPortrait.setUserInfo(userHeader, userName, prefs.getInt("sex", 0) == 0 ? true : false);
            }
        }
    }

    @Override
    public void onOptionClick(OptionDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.upload_icon://选择头像上传
                // Gallery and camera both use CHOOSE_REQUEST, the only code onActivityResult
                // handles. Single selection with a 1:1 crop means only the first cut path is used.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(pictureTheme)
                        .maxSelectNum(2)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)// 裁剪比例
                        .hideBottomControls(true)
                        .isGif(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .scaleEnabled(false)// 裁剪是否可放大缩小图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.start_camera:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(pictureTheme)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)// 裁剪比例
                        .hideBottomControls(true)
                        .isGif(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .scaleEnabled(false)// 裁剪是否可放大缩小图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // Opens the preview screen without passing the image or any extras.
            case R.id.look_big_image:
                startActivity(new Intent(getActivity(), ImagePreviewActivity.class));
                break;
            case R.id.exit:
                // Cancels the dialog created by the latest portrait tap.
                photoDialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //得到图片路径
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia local : selectedMedia) {
                        Log.i("图片-----》", local.getPath());
                        LogUtils.debug("图片裁剪后地址-----》", local.getCutPath());
                    }
                    // An empty result only shows a toast, and only when AppConfig.isDebug is set.
                    if (selectedMedia.size() > 0) {
                        //上传图片
                        uploadAvatar(selectedMedia.get(0).getCutPath(), System.currentTimeMillis() + ".jpg");
                    } else {
                        AppConfig.getInstance();
                        if (AppConfig.isDebug) {
                            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path, String photoName) {
        OssFileTransfer fileTransfer = new OssFileTransfer(getActivity(), handler);
        // Each upload makes a new loading dialog; the handler hides it when message 0 or 1
        // arrives.
        loadingDialog = new TextDialogLoading(getActivity());
        loadingDialog.setLoadingText("头像上传中,请稍后");
        loadingDialog.showLoading();
        // The object key is userPhone, "/", a unique id, "@" and photoName; the handler given to
        // OssFileTransfer receives the outcome.
        fileTransfer.uploadFile(userPhone + "/" + UniqueIdUtils.generateUniqueId() + "@" + photoName, path, 4);
    }

    private void loadUserCenter() {
        // Token and user key come from UserSession, not from the token field read out of
        // preferences.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().
                getUserCenter(UserSession.getInstance().getToken(),
                        UserSession.getInstance().getUserKey()), new HttpSubscriber<UserCenterBean>(getActivity()) {
            @Override
            public void onSuccess(UserCenterBean entity) {
                showUserCenter(entity);
            }

            public void showUserCenter(UserCenterBean bean) {
                // Concatenating with "" turns each value into text before it is shown.
                tvQuestionCount.setText("" + bean.getDynamicStateCount());
                tvHeartCount.setText("" + bean.getScore());
                tvFavCount.setText("" + bean.getCollectCount());
                // When a signature exists it is shown after the prefix and the iv_signature image
                // is hidden; otherwise placeholder text is shown with the image.
                if (StringUtils2.hasText(bean.getSignature())) {
                    tv_signature.setText("一句话承诺："+bean.getSignature());
                    iv_signature.setVisibility(View.GONE);
                }else {
                    tv_signature.setText("一句话承诺：可以描述自己的党内外职务等");
                    iv_signature.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending upload messages so the handler does not run once the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
