/*
 * Resets a password by phone verification: the user requests a code, waits out a countdown, then
 * submits the new password twice with the code. getValiCode sends the code request and starts a
 * Timer whose task posts a falling count to the handler each second. The handler updates the
 * button text and stops the timer when the count ends or once passwordChanged is set.
 * confirmChange validates the inputs, encrypts and encodes the confirmed password, sends it and,
 * on success, logs out and opens the login screen. Both password fields are masked by
 * PasswordMaskTransformation until their eye icons are toggled.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.LogoutHelper;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.util.Base64.DesCipher;
import com.app.jianguyu.jiangxidangjian.util.Base64.StringCodec;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.register_phone_number)
    EditText etPhoneNum;
    @BindView(R.id.get_verificaion_code_button)
    TextView tvGetValiCode;
    @BindView(R.id.register_validate_code)
    EditText etValidateCode;
    @BindView(R.id.register_passwd_Et)
    EditText etPasswd;
    @BindView(R.id.register_passwd_confirm_Et)
    EditText etPasswdConfirm;
    @BindView(R.id.iv_visible_password)
    ImageView ivVisiblePassword;
    @BindView(R.id.iv_visible_confirm_password)
    ImageView ivVisibleConfirmPassword;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private Timer codeTimer;

    /**
     * Read from the intent extra "type" with default 0; only the title depends on it, where 2
     * gives the forgot-password title.
     */
    private int type;

    /**
     * Copied from the inputs on each click rather than kept in sync with them.
     */
    private String phoneNum;
    private String validateCode;
    private String passwd;
    private String passwdConfirm;
    /**
     * Set only after a successful change; the handler then cancels the countdown and stops
     * touching the button.
     */
    private boolean passwordChanged;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_modify_password;
    }

    /**
     * 初始相关视图
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            tvTitle.setText("忘记密码");
        } else {
            tvTitle.setText("重置密码");
        }
        // Submission goes through the sign_up_button binding to confirmChange instead.
        tvConfirm.setVisibility(View.GONE);
        //将密码的每一位显示为*
        etPasswd.setTransformationMethod(new PasswordMaskTransformation());
        // The icon's selected state records whether the field is shown in plain text;
        // onViewClicked flips it.
        ivVisiblePassword.setSelected(false);
        etPasswdConfirm.setTransformationMethod(new PasswordMaskTransformation());
        ivVisibleConfirmPassword.setSelected(false);

    }

    @OnClick({R.id.iv_visible_confirm_password, R.id.iv_visible_password, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_visible_password:
                // Selected means visible, so this branch masks the text again; setSelection puts
                // the caret after the last character, e.g. at 8 for an eight-character password.
                if (ivVisiblePassword.isSelected()) {
                    ivVisiblePassword.setSelected(false);
                    etPasswd.setTransformationMethod(new PasswordMaskTransformation());
                    etPasswd.requestFocus();
                    etPasswd.setSelection(etPasswd.getText().length());
                } else {
                    ivVisiblePassword.setSelected(true);
                    // HideReturnsTransformationMethod shows the characters as typed.
                    etPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswd.requestFocus();
                    etPasswd.setSelection(etPasswd.getText().length());
                }
                break;
            case R.id.iv_visible_confirm_password:
                if (ivVisibleConfirmPassword.isSelected()) {
                    ivVisibleConfirmPassword.setSelected(false);
                    etPasswdConfirm.setTransformationMethod(new PasswordMaskTransformation());
                    etPasswdConfirm.requestFocus();
                    etPasswdConfirm.setSelection(etPasswdConfirm.getText().length());
                } else {
                    ivVisibleConfirmPassword.setSelected(true);
                    etPasswdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswdConfirm.requestFocus();
                    etPasswdConfirm.setSelection(etPasswdConfirm.getText().length());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @OnClick(R.id.get_verificaion_code_button)
    public void getValiCode() {
        // Spaces are stripped, so "138 0000 0000" is sent as 13800000000; only emptiness is
        // checked, not length or format.
        phoneNum = etPhoneNum.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLongToast(this, "手机号不能为空");
        } else {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the toasts are shown.
            ApiClient.getInstance()
                    .getHttpInterface()
                    .SendCodeForNewPsw(phoneNum)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.showLongToast(ModifyPasswordActivity.this, "网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(Object s) {
                            // The cast assumes the interface emits a raw ResponseBody.
                            handleResponse((ResponseBody) s);
                        }

                        public void handleResponse(ResponseBody response) {
                            try {
                                // string() reads the whole body, which OkHttp allows only once.
                                String resultString = response.string();
                                //输出接口返回
                                AppConfig.getInstance();
                                if (AppConfig.isDebug) {
                                    Log.i("ModifyPasswordActivity", "raw data:" + resultString);
                                }
                                JSONObject mJSONObject = new JSONObject(resultString);
                                // STATUS false means the server rejected the request, and INFO
                                // then holds a numeric code that StringUtils2 turns into a
                                // message. A missing key throws JSONException, which is only
                                // printed, so no toast appears.
                                Boolean STATUS = mJSONObject.getBoolean("STATUS");
                                if (!STATUS) {
                                    String INFO = StringUtils2.getErrorMessage(mJSONObject.getInt("INFO"));
                                    ToastUtils.showLongToast(ModifyPasswordActivity.this, INFO);
                                } else {
                                    ToastUtils.showLongToast(ModifyPasswordActivity.this, "验证码请求成功");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

            // Cancelling the earlier timer keeps a second tap from running two countdowns that
            // would both post to the handler. The countdown starts as soon as the request is sent,
            // whatever its outcome.
            if (codeTimer != null) {
                codeTimer.cancel();
            }
            codeTimer = new Timer();
            codeTimer.schedule(new TimerTask() {
                // Each tick sends the current value then decrements: the first message, after 1000
                // ms, carries 45, and the one carrying -1 arrives about 47 seconds after the tap.
                int countdown = 45;

                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so view updates are handed to
                    // the main-thread handler instead of being done here.
                    Message message = new Message();
                    message.what = countdown--;
                    handler.sendMessage(message);
                }
            }, 1000, 1000);
        }

    }


    @OnClick(R.id.sign_up_button)
    public void confirmChange() {
        phoneNum = etPhoneNum.getText().toString().replace(" ", "");
        validateCode = etValidateCode.getText().toString();
        passwd = etPasswd.getText().toString();
        passwdConfirm = etPasswdConfirm.getText().toString();
        // Checks run in this order and only the first failing one is toasted, e.g. a missing code
        // is reported even when the passwords also differ.
        if (validateCode.equals("")) {
            ToastUtils.showLongToast(this, "验证码不能为空");
        } else if (passwd.length() < 6) {
            ToastUtils.showLongToast(this, "密码不得低于6位数");
        } else if (passwd.equals("")) {
            ToastUtils.showLongToast(this, "密码不能为空");
        } else if (!passwd.equals(passwdConfirm)) {
            ToastUtils.showLongToast(this, "两次输入密码不一致");
        } else if (phoneNum.equals("")) {
            ToastUtils.showLongToast(this, "手机号码不能为空");
        } else {
            // Only the confirmation value is sent, and it equals passwd here because the mismatch
            // check passed; the field is overwritten with the encoded ciphertext.
            passwdConfirm = StringCodec.encode(DesCipher
                    .encrypt(passwdConfirm));
            ApiClient.getInstance()
                    .getHttpInterface()
                    .modifyPassword(phoneNum, passwdConfirm, validateCode)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showLongToast(ModifyPasswordActivity.this, "网络异常，请稍后重试");
                        }


                        @Override
                        public void onNext(Object s) {
                            handleResponse((ResponseBody) s);
                        }

                        public void handleResponse(ResponseBody response) {
                            try {
                                String resultString = response.string();
                                AppConfig.getInstance();
                                if (AppConfig.isDebug) {
                                    Log.i("NetImageActivity", "raw data:" + resultString);
                                }
                                JSONObject mJSONObject = new JSONObject(resultString);
                                Boolean STATUS = mJSONObject.getBoolean("STATUS");
                                if (!STATUS) {
                                    String INFO = StringUtils2.getErrorMessage(mJSONObject.getInt("INFO"));
                                    ToastUtils.showLongToast(ModifyPasswordActivity.this, INFO);
                                } else {
                                    // Set before finishing so any tick still queued cancels the
                                    // timer rather than updating the button.
                                    passwordChanged = true;
                                    ToastUtils.showLongToast(ModifyPasswordActivity.this, "密码修改成功");
                                    // Ends the current session before the login screen is opened.
                                    LogoutHelper.logout();
                                    Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                // Unlike the code request, read or parse failures here are shown
                                // to the user.
                                ToastUtils.showLongToast(ModifyPasswordActivity.this, "密码修改失败");
                            }
                        }

                    });
        }
    }

    /**
     * Created on the main thread as the activity is constructed, so handleMessage runs there and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (passwordChanged) {
                codeTimer.cancel();
            }
            // tvGetValiCode is null once the views are unbound, so ticks arriving after that are
            // ignored.
            if (!passwordChanged && tvGetValiCode != null) {
                // Values 45 down to 0 show the remaining seconds and keep the button disabled; the
                // first negative value restores it and cancels the timer.
                if (msg.what >= 0) {
                    tvGetValiCode.setText("再次获取(" + msg.what + "s)");
                    tvGetValiCode.setClickable(false);
                    tvGetValiCode.setBackgroundResource(R.drawable.check_code_bg_gray);
                } else {
                    tvGetValiCode.setText("重新获取");
                    tvGetValiCode.setClickable(true);
                    tvGetValiCode.setBackgroundResource(R.drawable.check_code_bg_blue);
                    codeTimer.cancel();
                }
            }

        }
    };

    /**
     * Shows every character as '*' while reporting the source's length, so the field keeps its
     * real text and caret positions.
     */
    private class PasswordMaskTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(final CharSequence source,
                                              View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {

            /**
             * Holds a reference to the source rather than a copy, so length follows the current
             * text.
             */
            private CharSequence mSource;

            MaskedCharSequence(final CharSequence source) {
                mSource = source;
            }

            @Override
            public int length() {
                return mSource.length();
            }

            @Override
            public CharSequence subSequence(final int start, final int end) {
                return mSource.subSequence(start, end);
            }

            @Override
            public char charAt(int index) {
                return '*';
            }
        }
    }
}
