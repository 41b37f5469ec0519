/*
 * Screen for writing or editing a reply to a suggestion: it shows the suggestion text, lets the
 * user type or dictate a reply, and submits it through the office API. Routing injection fills
 * suggest and, when editing, reply. A null reply posts a new reply; otherwise the existing reply
 * is updated. Voice input runs through SuggestReplyPermissionHelper, which calls back into the
 * package-private permission methods here, and the recognized text arrives through voiceSuc. On
 * success the screen posts a Label event carrying the suggestion id and closes.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.Label;
import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.VoiceContract;
import com.app.jianguyu.jiangxidangjian.ui.library.presenter.VoiceImportPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.RxTimer;
import com.evverio.component.view.dialog.TextDialogLoading;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.functions.Action1;

@Route(path = "/base/suggestReply")
@RuntimePermissions
public class SuggestReplyActivity extends BaseActivity implements VoiceContract.View2 {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.tv_upload_title)
    TextView tvUploadTitle;
    @BindView(R.id.et_upload_content)
    EditText etUploadContent;

    /**
     * Null when creating a reply. When set, its text prefills the editor and submitting updates
     * that reply by its id.
     */
    @Autowired
    ReplyBean reply;
    /**
     * Read in initView for the title text and on every submit for the suggestion id.
     */
    @Autowired
    SuggestBean suggest;

    /**
     * Progress dialog shown while a submit is in flight; the success and error paths both hide it.
     */
    private TextDialogLoading loading;
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Presenter
    VoiceImportPresenter voiceImportPresenter;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_suggest_reply;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {
        // Injection must run before suggest and reply are read below.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText("建言回复");
        imgBarRight.setText("发布");
        imgBarRight.setVisibility(View.VISIBLE);
        tvUploadTitle.setText(suggest.getSuggess());

        // The prefill happens before the text watcher is attached, so this setText does not
        // trigger the watcher's color change.
        if (reply != null) {
            etUploadContent.setText(reply.getReply());
        }
        // Hides the tip text 3000 ms after the screen opens.
        RxTimer.runDelayedOnMain(3000, this, new Action1() {
            @Override
            public void call(Object o) {
                hideTip((Long) o);
            }

            public void hideTip(Long aLong) {
                tvTip.setVisibility(View.GONE);
            }
        });
        loading = new TextDialogLoading(this);
        // The publish button turns grey while the editor is empty and takes the primary color once
        // it has text. The button stays clickable either way, so onUploadReply checks for empty
        // text again.
        etUploadContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etUploadContent.getText().toString())) {
                    imgBarRight.setTextColor(ContextCompat.getColor(SuggestReplyActivity.this, R.color.color_grey_999999));
                } else {
                    imgBarRight.setTextColor(ContextCompat.getColor(SuggestReplyActivity.this, R.color.newPrimary_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The starting color is grey even when a reply was prefilled, because the watcher only
        // reacts to later edits.
        imgBarRight.setTextColor(ContextCompat.getColor(SuggestReplyActivity.this, R.color.color_grey_999999));
    }

    @OnClick(R.id.img_bar_right)
    public void onUploadReply() {
        String content = etUploadContent.getText().toString();
        // Empty text ends the submit with a toast before any network call is made.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "回复不能为空");
            return;
        }

        // Text containing emoji is rejected before the request is sent.
        if (StringUtils2.containsEmoji(etUploadContent.getText().toString())) {
            ToastUtils.showLongToast(this, "暂不支持表情符号,无法提交");
            return;
        }

        // The loading dialog appears only after both checks pass, so the early returns above never
        // leave it showing.
        loading.showLoading();
        // A null reply selects create, calling replySuggess with the suggestion id. Otherwise
        // updateSuggestReply is called with the existing reply id. Both send the same content.
        if (reply == null) {

            subscribeOn(ApiClient.getInstance().getOfficeInterface().replySuggess(suggest.getSuggessId(), content)
                    , new HttpSubscriber<String>(this, "") {
                        @Override
                        public void onSuccess(String o) {
                            // The response value must be a String. showReplySuccess does not
                            // read it.
                            showReplySuccess(o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure hides the loading dialog and keeps the screen open, with
                            // the typed text intact, so the user can try again.
                            loading.hideLoading();
                            ToastUtils.showToast(SuggestReplyActivity.this, "回复失败");
                        }

                        public void showReplySuccess(String o) {
                            ToastUtils.showToast(SuggestReplyActivity.this, "回复成功");
                            // Posts a Label event with the suggestion id before finishing, so
                            // subscribers can react to the new reply.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Label(suggest.getSuggessId()));
                            loading.hideLoading();
                            finish();
                        }
                    });
        } else {
            subscribeOn(ApiClient.getInstance().getOfficeInterface().updateSuggestReply(reply.getReplyId(), content)
                    , new HttpSubscriber<String>(this, "") {
                        @Override
                        public void onSuccess(String o) {
                            showReplySuccess(o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.hideLoading();
                            ToastUtils.showToast(SuggestReplyActivity.this, "回复失败");
                        }

                        public void showReplySuccess(String o) {
                            ToastUtils.showToast(SuggestReplyActivity.this, "更新回复成功");
                            loading.hideLoading();
                            // Posts the same event as the create path, so subscribers need not
                            // tell a create from an update.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Label(suggest.getSuggessId()));
                            finish();
                        }
                    });
        }
    }

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.img_tip, R.id.img_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_tip:
                // Acts only while the tip is hidden, so repeated taps while it is showing do not
                // schedule extra hide timers. Once shown, the tip hides itself again after 3000
                // ms.
                if (tvTip.getVisibility() == View.GONE) {
                    tvTip.setVisibility(View.VISIBLE);
                    RxTimer.runDelayedOnMain(3000, this, new Action1() {
                        @Override
                        public void call(Object o) {
                            hideTip((Long) o);
                        }

                        public void hideTip(Long aLong) {
                            tvTip.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.img_voice:
                // Voice input goes through the helper, which either starts recording, shows the
                // rationale dialog or asks the system for the permission, depending on the current
                // permission state.
                SuggestReplyPermissionHelper.startVoiceWithPermission(this);

                break;
        }
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    void toLuyin() {
        voiceImportPresenter.startVoice(true);
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO})
    void showRationaleForRecord(final PermissionRequest request) {
        // The dialog cannot be cancelled by the back key or an outside tap. The positive button
        // calls request.proceed, which asks for the permission again, and the negative button
        // calls request.cancel, which ends in showRecordDenied.
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("需要音频权限，应用将要申请音视频权限")
                .show();


    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    void showRecordDenied() {
        ToastUtils.showToast(SuggestReplyActivity.this, "拒绝音频权限将无法语音搜索");
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    void onRecordNeverAskAgain() {
        // Shown when the user has blocked the permission permanently. The positive button opens
        // this app's system settings page, addressed by its package name, where the permission can
        // be turned on.
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                })
                .setCancelable(false)
                .setMessage("您已经禁止了音频权限,是否现在去开启")
                .show();
    }

    @Override
    public void voiceSuc(String result) {
        // Recognized text is appended to what is already typed rather than replacing it. This
        // setText also fires the text watcher, which updates the button color.
        etUploadContent.setText(etUploadContent.getText().toString() + result);
    }

}
