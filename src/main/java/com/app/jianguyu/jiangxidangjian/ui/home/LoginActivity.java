/*
 * Runs the login screen: a looping background video on a TextureView, account and password fields,
 * and a single location fix whose coordinates go along with the login request. The login button
 * checks the input, DES-encrypts and encodes the password, and posts it with device identifiers. A
 * successful JSON reply is parsed into a User and written to the "jiangxidangjian" shared
 * preferences. The account then logs into the NIM IM service, whose success, failure and exception
 * callbacks lead to goToMain, which may first offer a password change. A global layout listener
 * shifts the form up when the soft keyboard appears and, through a weakly held Handler, back down
 * 200 ms after it leaves.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.user.User;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.MarkerThree;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.DemoCache;
import com.app.jianguyu.jiangxidangjian.nim.preference.Preferences;
import com.app.jianguyu.jiangxidangjian.nim.preference.UserPreferences;
import com.app.jianguyu.jiangxidangjian.ui.user.ModifyPasswordActivity;
import com.app.jianguyu.jiangxidangjian.ui.user.SettingActivity;
import com.app.jianguyu.jiangxidangjian.util.Base64.DesCipher;
import com.app.jianguyu.jiangxidangjian.util.Base64.StringCodec;
import com.app.jianguyu.jiangxidangjian.util.DeviceUuidFactory;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.FormattedEditText;
import com.app.jianguyu.jiangxidangjian.views.dialog.CommonDialog;
import com.app.jianguyu.jiangxidangjian.views.webview.NetworkUtil;
import com.google.gson.Gson;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.round.RoundLinearLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Implements SurfaceTextureListener so the login video starts only once the TextureView has a
 * surface to draw on.
 */
public class LoginActivity extends BaseCompatActivity implements TextureView.SurfaceTextureListener {

    @BindView(R.id.et_userName)
    FormattedEditText et_userName;
    @BindView(R.id.et_userPassword)
    EditText et_userPassword;
    @BindView(R.id.clear_userName)
    ImageView clear_userName;
    @BindView(R.id.clear_password)
    ImageView clear_password;
    @BindView(R.id.btn_login)
    TextView mLoginButton;
    @BindView(R.id.rll_login_name)
    RoundLinearLayout rllLoginName;
    @BindView(R.id.rll_login_password)
    RoundLinearLayout rllLoginPassword;
    @BindView(R.id.guideline)
    View guideline;
    @BindView(R.id.cl_content)
    ConstraintLayout constraintLayout;

    @BindView(R.id.surface)
    TextureView textureView;

    /**
     * Holds the uptimes of the last two back presses, oldest at index 0; both start at 0.
     */
    private long[] backPressTimes = new long[2];
    /**
     * Opened in onCreate and used later by the login response handler, goToMain and saveUserInfo
     * to read and write the first-login flag and the user record.
     */
    private SharedPreferences preferences;
    private String phoneNumber;
    private String deviceId;
    private String imsi;
    private String tag = "LoginActivity";
    private TextDialogLoading loadingDialog;
    /**
     * joinYear and joinBirthday are copied from the logged-in User and forwarded as extras to
     * MainActivity.
     */
    private int joinYear;
    private int joinBirthday;
    private String userPhone;
    private String password;
    private String token;
    /**
     * Copied from the server's User and stored under "appVersion" by saveUserInfo.
     */
    private int appVersion;
    private String pId;
    /**
     * Reloaded from the "isFirstLoginIn" preference on each successful login; goToMain uses it to
     * choose between the password-change prompt and going straight to MainActivity.
     */
    private boolean isFirstLogin = true;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Stays null until the listener gets a fix with error code 0; while null, the login request
     * sends 0 for both longitude and latitude.
     */
    private AMapLocation location;//返回的定位信息
    private MediaPlayer mediaPlayer;
    private Surface videoSurface;


    /**
     * Starts at 0, so the first layout pass always runs the keyboard check.
     */
    private int lastVisibleHeight;
    private View rootView;
    /**
     * Set while the form is shifted up; moveContentUp skips its work while it is true.
     */
    private boolean contentMoved;


    /**
     * Runs on every global layout but acts only when the visible height changed. The keyboard
     * counts as shown when the hidden part exceeds a quarter of the root height. Example: root
     * 1920 and visible 1100 give a difference of 820, above 480, so the form moves up. Visible
     * 1800 gives 120, so a move down is scheduled for 200 ms later.
     */
    private void checkKeyboardVisibility() {
        int visibleHeight = getVisibleHeight();
        if(visibleHeight != lastVisibleHeight) {
            int rootViewHeight = rootView.getRootView().getHeight();

            // Dropping any pending move-down first means a keyboard that shows again within 200 ms
            // cancels the earlier drop instead of letting it run afterwards.
            handler.removeMessages(MSG_MOVE_DOWN_CONTENT);
            int heightDiff = rootViewHeight - visibleHeight;
            if(heightDiff > rootViewHeight / 4) {
                moveContentUp();
            }else{
                handler.sendEmptyMessageDelayed(MSG_MOVE_DOWN_CONTENT,200);
            }
            lastVisibleHeight = visibleHeight;
        }
    }
    /**
     * Message code that LoginHandler maps to moveContentDown.
     */
    private static final int MSG_MOVE_DOWN_CONTENT = 1;
    private LoginHandler handler = new LoginHandler(this);

    /**
     * Static with a weak reference, so a delayed message still in the queue does not hold a
     * destroyed activity. Messages that arrive after the activity is collected are ignored.
     */
    public static class LoginHandler extends Handler{
        WeakReference<LoginActivity> activityRef;

        LoginHandler(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef.get() == null) {
                return;
            }
            super.handleMessage(msg);
            if(msg.what == MSG_MOVE_DOWN_CONTENT) {
                activityRef.get().moveContentDown();
            }
        }
    }


    /**
     * Sets translationY to the negative of the layout's window y, so its top jumps to the window
     * top. Example: a layout at y=300 gets translationY -300. Duration 0 makes it immediate. The
     * guard matters because the measured y already includes the translation: a second call would
     * read 0 and move the form back down.
     */
    public void moveContentUp() {
        if(!contentMoved) {
            int[] location = new int[2];
            constraintLayout.getLocationInWindow(location);

            int moveHeight = -location[1];

            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(constraintLayout, "translationY",
                    moveHeight);
            animatorSet.playTogether(mAnimator);

            animatorSet.setDuration(0);
            animatorSet.setStartDelay(0);
            animatorSet.start();
            contentMoved = true;
        }
    }

    /**
     * Resets the translation to 0 whatever the current state and clears the flag, so the next
     * keyboard show measures again from the unshifted position.
     */
    public void moveContentDown() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(constraintLayout, "translationY", 0);
        animatorSet.playTogether(mAnimator);

        animatorSet.setDuration(0);
        animatorSet.setStartDelay(0);
        animatorSet.start();
        contentMoved = false;
    }


    /**
     * Height of the window area still visible, which shrinks when the soft keyboard covers part of
     * it.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: the views are set up before the preferences are opened, device info
        // and saved login data are loaded before any dialog may refill the password, and the
        // listener is attached before the location request starts.
        super.onCreate(savedInstanceState);
        // Posts a MarkerThree event on the default EventBus to any subscribers before the screen
        // is set up.
        EventBus.getDefault().post(new MarkerThree());
        initViews();
        preferences = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        initDeviceInfo();
        // Fills userPhone, password and pId from preferences. None of them is shown in the fields
        // here except through the dialogs or the loginShowPsw extra below.
        loadSavedLoginInfo();
        locationClient = new AMapLocationClient(getApplicationContext());

        locationClient.setLocationListener(locationListener);
        // Starts the one-shot location request, so a fix may arrive before the user presses login.
        startLocation();
        Intent intent = getIntent();

        // The "loginintype" extra picks one of SplashActivity's codes, and a missing extra reads
        // as 0. The first two cases clear the stored password when the user confirms. The
        // remaining cases put the saved password back into the field.
        if (intent.getIntExtra("loginintype", 0) == SplashActivity.LOGIN_TYPE_KICKED_OUT) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您的密码在其他设备上修改过，请重新登录");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Only the stored preference is blanked; the in-memory password field keeps
                    // the value loaded earlier.
                    clearSavedPassword();
                }
            });
            AlertDialog loginInDialog = builder.create();
            loginInDialog.show();
        } else if (intent.getIntExtra("loginintype", 0) == SplashActivity.LOGIN_TYPE_PASSWORD_CHANGED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您的账号、密码已过期，请重新登录");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    clearSavedPassword();
                }
            });
            AlertDialog loginInDialog = builder.create();
            loginInDialog.show();
        } else if (intent.getIntExtra("loginintype", 0) == SplashActivity.LOGIN_TYPE_SESSION_EXPIRED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("系统异常，请稍候登录");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // password here is the value loaded from preferences, unless typing in the
                    // password field has since replaced it through ETUserPasswordChanged.
                    if (password != null && !password.isEmpty()) {
                        et_userPassword.setText(password);
                    }
                }
            });
            AlertDialog loginInDialog = builder.create();
            loginInDialog.show();
        } else if (intent.getIntExtra("loginintype", 0) == SplashActivity.LOGIN_TYPE_DEFAULT) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("网络异常，请检查网络状态");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (password != null && !password.isEmpty()) {
                        et_userPassword.setText(password);
                    }
                }
            });
            AlertDialog loginInDialog = builder.create();
            loginInDialog.show();
        } else if (intent.getIntExtra("loginintype", 0) == SplashActivity.LOGIN_TYPE_NETWORK_ERROR) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("网络不可用");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (password != null && !password.isEmpty()) {
                        et_userPassword.setText(password);
                    }
                }
            });
            AlertDialog loginInDialog = builder.create();
            loginInDialog.show();
        } else if (intent.getIntExtra("loginintype", 0) == SplashActivity.LOGIN_TYPE_ACCOUNT_DISABLED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("账号不存在");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (password != null && !password.isEmpty()) {
                        et_userPassword.setText(password);
                    }
                }
            });
            AlertDialog loginInDialog = builder.create();
            loginInDialog.show();
        }

        // With "loginShowPsw" equal to 1, the field is prefilled with the password read by
        // loadSavedLoginInfo and the cursor is placed after its last character.
        if (intent.getIntExtra("loginShowPsw", 0) == 1) {
            et_userPassword.setText(password);
            et_userPassword.setSelection(password.length());
        }

        // A long press opens SettingActivity only when the account, with spaces removed, is
        // exactly 13000000000. Returning true consumes the press in every case, so it never also
        // counts as a click.
        mLoginButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String userName = et_userName.getText().toString().replace(" ", "");
                if ("13000000000".equals(userName)) {
                    startActivity(new Intent(LoginActivity.this, SettingActivity.class));
                }
                return true;
            }
        });
    }

    private void initViews() {
        // Each field's rounded container gets the color_0097ee stroke while focused and #E5E5E5
        // otherwise; the null checks skip recoloring when the container or its delegate is
        // missing.
        et_userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (rllLoginName != null && rllLoginName.getDelegate() != null)
                    if (b) {
                        rllLoginName.getDelegate().setStrokeColor(getResources().getColor(R.color
                                .color_0097ee));

                    } else {
                        rllLoginName.getDelegate().setStrokeColor(Color.parseColor("#E5E5E5"));
                    }
            }
        });
        // Limits account input to digits and X/x while still asking for the phone-style keyboard.
        // Other characters are rejected by NumberKeyListener.
        et_userName.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                        '8', '9', 'X', 'x'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        et_userName.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                        '8', '9', 'X', 'x'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        et_userPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (rllLoginPassword != null && rllLoginPassword.getDelegate() != null)
                    if (b) {
                        rllLoginPassword.getDelegate().setStrokeColor(getResources().getColor(R.color
                                .color_0097ee));

                    } else {
                        rllLoginPassword.getDelegate().setStrokeColor(Color.parseColor("#E5E5E5"));
                    }
            }
        });
        // The password starts masked. The selected state of clear_password records whether it is
        // currently shown in plain text, and clearPassword relies on that.
        clear_password.setSelected(false);
        et_userPassword.setTransformationMethod(new MaskPasswordTransformation());
        textureView.setSurfaceTextureListener(this);
        // rootView is the first child of the content frame. The keyboard check reads both its
        // visible display frame and its root view height.
        rootView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardVisibility();
            }
        });
        // Created once and reused by every login attempt; each failure branch and goToMain hide it
        // again.
        loadingDialog = new TextDialogLoading(this);
        loadingDialog.setLoadingText("正在登录...");
    }

    //获取设备信息
    @SuppressLint("MissingPermission")
    private void initDeviceInfo() {
        // If the telephony service is missing, imsi and phoneNumber stay null and are sent as null
        // in the login request.
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            imsi = telMgr.getSubscriberId();
            phoneNumber = telMgr.getLine1Number();
        }

        // deviceId is the UUID from DeviceUuidFactory in string form and goes with every login
        // request.
        deviceId = new DeviceUuidFactory(this).getDeviceUuid().toString();

        LogUtils.error(tag, "imsi:" + imsi + ";deviceID:" + deviceId + "currentPhoneNumber:" +
                phoneNumber);
    }

    //加载存储的账号及密码信息
    private void loadSavedLoginInfo() {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        // Missing keys give null for userPhone and password, but an empty string for pId.
        userPhone = preferences.getString("userphone", null);
        password = preferences.getString("password", null);
        pId = preferences.getString("pId", "");
    }

    //清空存储的密码信息
    private void clearSavedPassword() {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writes an empty string rather than removing the key, so later reads return "" instead of
        // null.
        editor.putString("password", "");
        editor.apply();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, the account field is refreshed from the most recently
        // stored phone number.
        super.onNewIntent(intent);
        reloadSavedPhone();
        et_userName.setText(userPhone);
    }

    private void reloadSavedPhone() {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        // Defaults to "" so that setText in onNewIntent never receives null.
        userPhone = preferences.getString("userphone", "");
    }

    @Override
    public void onBackPressedSupport() {
        // Shifts the older time to index 0 and stores the new press at the end. The app exits only
        // if the previous press was under 1000 ms ago. Example: presses at 5000 and 5600 give 600,
        // so it exits. 5000 then 6500 gives 1500, so only the hint toast appears. The very first
        // press compares against 0 and always shows the toast.
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - backPressTimes[0] < 1000) {
            super.onBackPressedSupport();
        } else {
            Toast.makeText(this, getString(R.string.exit_app_hint),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_login)
    void setLoginButton() {
        // Spaces are stripped after trimming so the account is sent as one continuous string.
        userPhone = et_userName.getText().toString().trim();
        userPhone = userPhone.replaceAll(" ", "");

        password = et_userPassword.getText().toString().trim();
        // Checks run in this order: empty account, empty password, no network. Only the first
        // failing check shows its toast.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast(this, "请输入正确的账号!");
            et_userName.getText().clear();
        } else if (password.equals("")) {
            ToastUtils.showToast(this, "请输入密码!");
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络已断开，请连接网络!");
        } else {
            loadingDialog.showLoading();
            // The password is DES-encrypted and then encoded by StringCodec; the plain text is not
            // sent.
            String base64 = StringCodec.encode(DesCipher.encrypt(password));
            LogUtils.error(tag, userPhone);
            double longitude = 0;
            double latitude = 0;
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
            // Disabled so a second tap cannot start a parallel request. onCompleted and onError
            // turn it back on.
            mLoginButton.setClickable(false);

            // The request runs on the IO scheduler and results come back on the main thread, where
            // the views and dialogs are touched.
            ApiClient.getInstance()
                    .getHttpInterface()
                    .loginIn(userPhone, base64, deviceId, imsi, phoneNumber, longitude, latitude)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody response) {
                            try {
                                // Reading the body consumes it. An IOException here only hides the
                                // loading dialog, with no message to the user.
                                String body = response.string();
                                if (AppConfig.getInstance().isLogEnabled()) {
                                    Log.e(tag, "raw data:" + body);
                                }
                                org.json.JSONObject jsonObject = new org.json.JSONObject(body);
                                Boolean status = jsonObject.getBoolean("STATUS");
                                int info = jsonObject.getInt("INFO");
                                // Success needs both STATUS true and INFO 0. The later INFO
                                // branches also run when STATUS is false. A false STATUS with INFO
                                // 0 falls to the final branch and takes its text from
                                // getErrorMessage(0).
                                if (status && info == 0) {
                                    org.json.JSONObject infoList = jsonObject.getJSONObject("infolist");
                                    if (AppConfig.getInstance().isLogEnabled()) {
                                        Log.i(tag, "raw data:" + infoList.toString());
                                    }
                                    Gson gson = new Gson();
                                    User currentUser = gson.fromJson(infoList.toString(), User.class);
                                    try {
                                        // Reverses the password encoding: decode, then
                                        // DES-decrypt. If decryption fails, token keeps its
                                        // previous value (null on a first attempt), and that value
                                        // is what saveUserInfo stores.
                                        token = DesCipher.decrypt(StringCodec.decode(currentUser.getUserToken()));
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                    // The session is cleared before the new user is written, and
                                    // load runs only after saveUserInfo has written the new
                                    // values.
                                    UserSession.getInstance().clear();
                                    appVersion = currentUser.getAppVersion();
                                    //记住账号,密码
                                    saveUserInfo(currentUser);
                                    PrefsUtils.putValue(LoginActivity.this, "isShowFailDialog", false);
                                    // The account stays "first login" only when the stored flag is
                                    // still true, an ID card number exists, the password has 6
                                    // characters and the ID card ends with it. Example: an ID card
                                    // ending in 123456 with password 123456 keeps the flag, so the
                                    // password-change prompt appears. Any other password clears
                                    // the flag for good. With no ID card number, the stored value
                                    // is used unchanged.
                                    isFirstLogin = preferences.getBoolean("isFirstLoginIn", true);
                                    if (isFirstLogin && currentUser.getUserIdcard() != null) {
                                        if (!(password.length() == 6 && currentUser.getUserIdcard().endsWith(password))) {
                                            isFirstLogin = false;
                                            SharedPreferences.Editor edit = preferences.edit();
                                            edit.putBoolean("isFirstLoginIn", false);
                                            edit.apply();
                                        }
                                    }

                                    UserSession.getInstance().load();
                                    String alias = currentUser.getUserId();
                                    if (AppConfig.getInstance().isLogEnabled()) {
                                        Log.e(tag, "alias: " + alias);
                                    }
                                    StringUtils2.saveHeaderUrl(LoginActivity.this, currentUser.getFileUrl());
                                    ((BaseApplication) getApplication()).setJPushAlias(alias);
                                    joinBirthday = currentUser.getJoinBirthday();
                                    joinYear = currentUser.getJoinYear();
                                    // The account and IM token are saved before the IM login,
                                    // because the token-refresh retry in loginToNim reads the
                                    // account back from Preferences.
                                    DemoCache.setAccount(currentUser.getUserId());
                                    saveAccountAndToken(currentUser.getUserId(), currentUser.getWyImToken());
                                    loginToNim(currentUser.getUserId(), currentUser.getWyImToken());
                                } else if (info == 1) {
                                    loadingDialog.hideLoading();
                                    ToastUtils.showToast(LoginActivity.this, "该账号不存在");
                                } else if (info == 5) {
                                    loadingDialog.hideLoading();
                                    ToastUtils.showToast(LoginActivity.this, "请输入正确的密码");
                                } else if (info == 8) {
                                    loadingDialog.hideLoading();
                                    ToastUtils.showToast(LoginActivity.this, "账号密码过期");
                                } else if (info == 99) {
                                    loadingDialog.hideLoading();
                                    ToastUtils.showToast(LoginActivity.this, "系统异常");
                                } else if (info == 2) {
                                    loadingDialog.hideLoading();

                                    // INFO 2 offers a dialog that can call the number in phone;
                                    // only the confirm button has an action here.
                                    CommonDialog dialog = new CommonDialog(LoginActivity.this, "账号异常", "您的账号存在异常，暂时无法登录，您可以通过拨号呼叫系统后台工作人员，反馈此问题", "拨号呼叫", "取消");

                                    dialog.setOnCommonClickListener(new CommonDialog.OnCommonClickListener() {
                                        @Override
                                        public void onClick(CommonDialog dialog, View view) {
                                            String phone = "0000-00000000";
                                            switch (view.getId()) {
                                                case R.id.tv_dialog_enter:
                                                    // Without the CALL_PHONE permission, it opens the
                                                    // dialer with the number filled in, which needs no
                                                    // permission. With the permission, it places the
                                                    // call directly.
                                                    if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                        Intent toCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                                        toCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(toCall);
                                                    } else {
                                                        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                                        startActivity(dialIntent);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.show();

                                } else if (info == 3) {
                                    loadingDialog.hideLoading();
                                    ToastUtils.showToast(LoginActivity.this, "账号未激活");
                                } else {
                                    loadingDialog.hideLoading();
                                    String result = StringUtils2.getErrorMessage(info);
                                    ToastUtils.showLongToast(LoginActivity.this, result);
                                }
                            } catch (JSONException e) {
                                loadingDialog.hideLoading();
                                ToastUtils.showToast(LoginActivity.this, "系统异常");
                                e.printStackTrace();
                            } catch (IOException e) {
                                loadingDialog.hideLoading();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Runs after onNext, including on the success path, so the button
                            // becomes clickable again even while the IM login is still pending.
                            if (mLoginButton != null) {
                                mLoginButton.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures reach here rather than onNext. The toast is shown
                            // only while the button reference is present.
                            loadingDialog.hideLoading();
                            if (mLoginButton != null) {
                                mLoginButton.setClickable(true);
                                ToastUtils.showToast(LoginActivity
                                        .this, "网络不可用，请检查网络设置!");
                            }
                        }
                    });
        }
    }

    //登录后去主页
    public void goToMain() {
        // Skips navigation once the activity is finishing, since the IM callbacks can arrive late.
        if (isFinishing()) return;
        loadingDialog.hideLoading();
        // The flag is cleared as soon as the prompt is shown, so it appears at most once whatever
        // the user picks. "Later" goes to MainActivity and finishes this screen. "Modify" opens
        // ModifyPasswordActivity and leaves this screen open beneath it.
        if (isFirstLogin) {
            CommonDialog dialog = new CommonDialog(LoginActivity.this, "修改密码", "为确保您的账号安全，请修改密码", "修改", "以后再说");
            dialog.setOnCommonClickListener(new CommonDialog.OnCommonClickListener() {
                @Override
                public void onClick(CommonDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_cancel:
                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity
                                    .class);
                            mainIntent.putExtra("joinBirthday", joinBirthday);
                            mainIntent.putExtra("joinYear", joinYear);
                            startActivity(mainIntent);
                            finish();
                            break;
                        case R.id.tv_dialog_enter:
                            Intent intent = new Intent(LoginActivity.this,
                                    ModifyPasswordActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });

            dialog.show();
            isFirstLogin = false;
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isFirstLoginIn", false);
            edit.apply();
        } else {
            Intent mainIntent = new Intent(LoginActivity.this, MainActivity
                    .class);
            mainIntent.putExtra("joinBirthday", joinBirthday);
            mainIntent.putExtra("joinYear", joinYear);
            startActivity(mainIntent);
            finish();
        }
    }

    //保存用户信息
    private void saveUserInfo(User user) {
        // 存储账号、密码
        SharedPreferences.Editor editor = preferences.edit();
        String unitName = user.getUnitName();
        String userName = user.getUserName();
        pId = user.getpId();
        editor.putString("username", userName);
        editor.putString("password", password);
        editor.putString("userphone", user.getUserMobileNumber());
        editor.putString("token", token);
        editor.putString("unitName", unitName);
        editor.putInt("appVersion", appVersion);
        editor.putInt("userType", user.getUserType());
        editor.putString("userheader", user.getFileUrl());
        editor.putString("UnitId", user.getUnitId());
        editor.putString("rolesName", user.getRolesName());
        editor.putString("pId", pId);
        editor.putInt("postType", user.getPostType());
        editor.putString("postName", user.getPostName());
        editor.putInt("postId", user.getPostId());
        editor.putString("userId", user.getUserId());
        editor.putInt("joinYear", user.getJoinYear());
        editor.putString("permissionId", user.getPermissionId());
        editor.putInt("minimalism", user.getMinimalism());
        editor.putString("passport", user.getPassport());
        editor.putInt("isMultiplePost", user.getIsMultiplePost());
        editor.putInt("sex", user.getSex());
        editor.putInt("joinBirthday", user.getJoinBirthday());
        editor.putString("infoCardBirthdayId", user.getInfoCardBirthdayId());
        editor.putInt("isLeAnDispatchUser", user.isLeAnDispatchUser() ? 1 : 0);
        editor.apply();
    }

    @OnClick(R.id.tv_forget_password)
    void modifyPassword() {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        // Opens the password screen with type 2.
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @OnTextChanged(R.id.et_userName)
    void ETUserNameChanged() {
        // Also runs on programmatic setText, such as in onNewIntent, so userPhone always mirrors
        // the field.
        userPhone = et_userName.getText().toString().trim();
        if (userPhone.equals("")) {
            clear_userName.setVisibility(View.GONE);
        } else {
            clear_userName.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.et_userPassword)
    void ETUserPasswordChanged() {
        // Keeps password in step with the field, which is why the dialogs and saveUserInfo see the
        // latest typed value.
        password = et_userPassword.getText().toString().trim();
        if (password.equals("")) {
            clear_password.setVisibility(View.GONE);
        } else {
            clear_password.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.clear_userName)
    void clearUserName() {
        et_userName.setText("");
    }

    @OnClick(R.id.clear_password)
    void clearPassword() {
        // Toggles between the masking transformation and plain text. Selected means shown. The
        // cursor is put back at the end after each switch.
        if (clear_password.isSelected()) {
            clear_password.setSelected(false);
            et_userPassword.setTransformationMethod(new MaskPasswordTransformation());
            et_userPassword.requestFocus();
            et_userPassword.setSelection(et_userPassword.getText().length());
        } else {
            clear_password.setSelected(true);
            et_userPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_userPassword.requestFocus();
            et_userPassword.setSelection(et_userPassword.getText().length());
        }
    }


    //启动Map
    private void startLocation() {
        //初始化定位
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }


    //获取定位监听
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // On error code 0, caches the fix and stores its adCode under "adCode". Any other code is
        // only logged. The client is stopped and destroyed after the first callback, success or
        // failure, so each onCreate makes one attempt.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    location = aMapLocation;
                    PrefsUtils.putValue(LoginActivity.this, "adCode", location.getAdCode());
                    LogUtils.error("adCode", "adCode:" + location.getAdCode());
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }

            //销毁
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        }
    };

    /**
     * 隐藏用户输入的密码
     */
    private class MaskPasswordTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {

            private CharSequence text;

            MaskedCharSequence(CharSequence source) {
                text = source;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }

            @Override
            public char charAt(int index) {
                return '*';
            }
        }

    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client and releases the video player, if they exist,
        // when the screen is torn down.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (AppConfig.DEBUG) {
            Log.e(tag, "onDestroy");
        }
    }

    /**
     * On success, configures notifications and then goes to the main screen. Error 302 fetches a
     * new IM token, saves it and retries with the stored account and token. Other failure codes
     * and exceptions still call goToMain, so a failed IM login does not keep the user out.
     */
    private void loginToNim(final String account, String token) {
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.error("looo", "网易云信登陆成功");
                configureNotification();
                goToMain();
            }

            @Override
            public void onFailed(int code) {
                LogUtils.error("looo", "网易云信登陆失败" + code);
                if (code == 302) {// IM Token过期，从新拉取
                    ApiClient.getInstance().getHttpInterface()
                            .updateUserToken()
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new HttpSubscriber<String>(LoginActivity.this, "result") {

                                        @Override
                                        public void onSuccess(String result) {
                                            onTokenUpdated(result);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // If the token refresh fails, the user still proceeds
                                            // without IM.
                                            goToMain();
                                        }

                                        public void onTokenUpdated(String result) {
                                            Preferences.saveUserToken(result);
                                            loginToNim(Preferences.getUserAccount(),
                                                    Preferences.getUserToken());
                                        }
                                    });
                } else {
                    goToMain();
                }
            }

            @Override
            public void onException(Throwable exception) {
                goToMain();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface for the player and starts playback as soon as it exists.
        videoSurface = new Surface(surface);
        playLoginVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture itself once the wrapping Surface
        // is released.
        videoSurface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void playLoginVideo() {
        try {
            // Releases any earlier player first, so a surface that becomes available again does
            // not leave a second player running.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // MediaPlayer.create returns an already prepared player, so start can be called
            // directly. Any exception, including a null result from create, is caught, and the
            // screen then has no video.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.login_video);
            mediaPlayer.setSurface(videoSurface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureNotification() {
        // 切换是否通知
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 切换通知样式
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        // 通知铃声的开关
        config.showBadge = true;
        config.vibrate = true;
        config.ring = true;
        config.notificationEntrance = MainActivity.class;
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /**
     * Stored in Preferences so the token-refresh retry in loginToNim can log in again with the
     * same account.
     */
    private void saveAccountAndToken(String account, String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
}
