/*
 * Runs the app's launch screen. It shows a cached splash image and, after a short delay, starts a
 * one-shot location fix, obtains storage, location and phone-state permissions, and asks the
 * server whether a newer version exists. If an update is due, an update dialog can download the
 * APK through DownloadApkService, with progress arriving as handler messages, and install it after
 * a package and signature check. Otherwise, or when the user declines, it either opens the login
 * screen or logs in silently with saved credentials, stores the returned profile in shared
 * preferences, logs into the NetEase IM SDK and opens the main or ad screen. One SplashHandler on
 * the main thread links these steps by message code, and the "jiangxidangjian" preferences file
 * holds state that other screens read.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.home.CheckNewVersionBean;
import com.app.jianguyu.jiangxidangjian.bean.user.User;
import com.app.jianguyu.jiangxidangjian.broadcast.ProgressBroadcastReceiver;
import com.app.jianguyu.jiangxidangjian.common.AppManager;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.DemoCache;
import com.app.jianguyu.jiangxidangjian.nim.preference.Preferences;
import com.app.jianguyu.jiangxidangjian.nim.preference.UserPreferences;
import com.app.jianguyu.jiangxidangjian.service.DownloadApkService;
import com.app.jianguyu.jiangxidangjian.util.Base64.Base64;
import com.app.jianguyu.jiangxidangjian.util.DeviceUuidFactory;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.dialog.UpdateDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evverio.component.util.PrefsUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Values passed to LoginActivity as the "loginintype" extra so it can tell why the user was
     * sent back; loginWithServer maps server result codes onto them.
     */
    public static int LOGIN_TYPE_KICKED_OUT = 1;
    public static int LOGIN_TYPE_PASSWORD_CHANGED = 2;
    public static int LOGIN_TYPE_ACCOUNT_DISABLED = 3;
    public static int LOGIN_TYPE_SESSION_EXPIRED = 99;
    public static int LOGIN_TYPE_NETWORK_ERROR = 199;
    public static int LOGIN_TYPE_DEFAULT = 3;
    private String tag = "SplashActivity";
    /**
     * Replaced by the "isFirstLoginIn" preference in loadSavedState; while true, launchNext sends
     * the user to the login screen instead of logging in automatically.
     */
    private boolean firstLoginIn = true;
    /**
     * phone and password come from preferences in loadSavedState; pId is read in onCreate and
     * replaced by the server's value after a successful login.
     */
    private String phone, password, pId;
    /**
     * imsi, phoneNumber and deviceId are filled by collectDeviceInfo and sent with the automatic
     * login request.
     */
    private String imsi;
    private String phoneNumber = null;
    private String deviceId;
    private int joinBirthday;
    private int appVersion;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Stays hidden during auto-login and becomes a tap-to-login button once showLoginButton sees
     * the countdown expire.
     */
    private TextView countdownView;
    /**
     * Ticks once a second and posts message 3; it is started only from loginWithServer, so the
     * login button can only appear while automatic login is still pending.
     */
    private Thread countdownThread;
    /**
     * Ensures message 5 (initDownloadAndLocation) is posted at most once per activity instance.
     */
    private boolean splashScheduled;
    private AlertDialog networkDialog;
    private AlertDialog storageDialog;
    private AlertDialog locationDialog;
    private AlertDialog deviceInfoDialog;
    /**
     * newVersionCode comes from the server's check result; currentVersionCode is the installed
     * package's versionCode sent with that check.
     */
    private int newVersionCode;
    private int currentVersionCode;
    private UpdateDialog updateDialog;
    private View downloadView;
    private Dialog downloadDialog;
    private ProgressBar progressBar;
    /**
     * Registered in initDownloadAndLocation for broadcasts whose action is DownloadApkService's
     * class name, and given the handler so it can post messages into it.
     */
    private ProgressBroadcastReceiver progressReceiver;
    /**
     * Whether the latest check result should prompt the user: remind-count and remind-days limits
     * clear it, and a forced update sets it back to true.
     */
    private boolean showUpdateDialog;
    /**
     * True from the moment a download is started until it completes or fails; it stops a second
     * tap on confirm from starting another download.
     */
    private boolean downloading;
    private AlertDialog.Builder downloadDialogBuilder;
    private boolean haveNewVersion;
    private boolean forceUpdate;
    private String downloadUrl;
    private String updateMessage;
    private Handler handler;
    /**
     * The order matters: indices 0, 1 and 2 are matched to the storage, location and phone-state
     * dialogs in onRequestPermissionsResult and onActivityResult.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /**
     * Refreshed from the package info by hasPermission and requestPermissionsAndInit; it stays 0
     * if the lookup fails, which sends both down their pre-Marshmallow branches.
     */
    private int targetSdkVersion;
    /**
     * When true, initDownloadAndLocation skips receiver setup, the permission flow and the version
     * check, and goes straight to enterMainOrAd.
     */
    private boolean skipDownload = false;
    // 声明mlocationClient对象
    public AMapLocationClient locationClient = null;
    /**
     * 声明mLocationOption对象
     */
    public AMapLocationClientOption locationOption = null;

    /**
     * Decremented by countdownThread once a second; showLoginButton acts at -1, so starting from 5
     * the button appears after six ticks, about six seconds after loginWithServer starts the
     * thread.
     */
    private int countdown = 5;
    /**
     * Last successful location fix; its coordinates go into the auto-login request, or 0 and 0
     * when no fix has arrived yet.
     */
    private AMapLocation lastLocation;


    /**
     * Runs on handler message 0, posted once the version check needs no prompt or the user cancels
     * the update; a first launch or lack of network leads to the login screen, anything else to
     * silent login.
     */
    public void launchNext() {
        if (firstLoginIn || !isNetworkAvailable(this)) {
            goToLogin();
        } else {
            loginWithServer();
        }
    }


    /**
     * Runs on every countdown tick but does nothing until countdown reaches -1; interrupting the
     * thread sets its interrupt flag so its loop ends, and any tick already queued only sets up
     * the same button again.
     */
    public void showLoginButton() {
        if (countdownView != null && countdown <= -1) {
            countdownThread.interrupt();
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText("点击登录");
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }


    /**
     * Handles message 4: closes the progress dialog, clears "downloadHide" and shows the update
     * dialog again so the user can retry or cancel.
     */
    public void onDownloadFailed() {
        downloadDialog.dismiss();
        downloading = false;
        ToastUtils.showLongToast(this, "下载失败");
        prefsEditor.putBoolean("downloadHide", false);
        prefsEditor.commit();
        showUpdateDialogIfNeeded();
    }

    /**
     * Handles message 1 with the percentage in arg1; at 100 it closes the dialog, clears the
     * download state and finishes this activity without starting an install itself.
     */
    public void updateDownloadProgress(int progress) {
        progressBar.setProgress(progress);
        if (100 == progress && downloadDialog != null) {
            downloadDialog.dismiss();
            downloading = false;
            prefsEditor.putBoolean("downloadHide", false);
            prefsEditor.commit();
            finish();
        }
    }

    /**
     * Static and holding only a weak reference, so pending or delayed messages do not keep a
     * destroyed activity alive; once the activity is collected, messages are ignored. Codes: 0
     * continue launch, 1 progress, 3 countdown tick, 4 download failed, 5 start location and
     * version check.
     */
    private static class SplashHandler extends Handler {

        WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                switch (msg.what) {
                    case 0:
                        activityRef.get().launchNext();
                        break;
                    case 1://更新百分比
                        activityRef.get().updateDownloadProgress(msg.arg1);
                        break;
                    case 3:
                        activityRef.get().showLoginButton();
                        break;
                    case 4://下载失败
                        activityRef.get().onDownloadFailed();
                        break;
                    case 5://开始定位和下载
                        activityRef.get().initDownloadAndLocation();
                        break;
                }
            }
        }
    }

    /**
     * The isFinishing check keeps several callbacks that end here from starting the login screen
     * more than once.
     */
    private void goToLogin() {
        if (!isFinishing()) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Navigates only when StringUtils2.isAppTopActivity accepts the class name of the top activity
     * in the most recent task; otherwise the splash screen stays.
     */
    private void goToLoginWithType(int type) {
        if (!isFinishing()) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                String topActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
                if (StringUtils2.isAppTopActivity(topActivity)) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.putExtra("loginintype", type);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is launched into a task that already has other activities, it closes
        // at once so the existing screen resumes instead of the app restarting.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        handler = new SplashHandler(this);
        // Every read and write in this class uses this one preferences file, and all writes go
        // through the single prefsEditor created below.
        prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        pId = prefs.getString("pId", "").trim();
        prefsEditor = prefs.edit();
        setContentView(R.layout.activity_splash);
        ImageView splash = (ImageView) findViewById(R.id.iv_splash);
        countdownView = (TextView) findViewById(R.id.tv_splash_count);
        TextView botton = (TextView) findViewById(R.id.tv_splash_botton);
        String path = Environment.getExternalStorageDirectory() + "/jiangxidangjian/";
        File splashFile = new File(path, "splash.jpg");
        String splashUrl = prefs.getString("splashUrl", "");
        // Falls back to the bundled image when the cached file is missing or no splash URL is
        // recorded; the file is deleted in both cases, so a file without a URL is not kept for
        // later launches.
        if (!splashFile.exists() || "".equals(splashUrl)) {
            Glide.with(this).load(R.mipmap.welcome_second).into(splash);
            splashFile.delete();
        } else {
            Glide.with(this).load(splashFile).into(splash);
        }
        // 设置底部文字
        if (!prefs.getString("splashBottonText", ".").equals(".")) {
            // The "." default marks a missing key, so any stored value replaces the layout's
            // bottom text.
            botton.setText(prefs.getString("splashBottonText", ""));
        }

        // Created here but started only by loginWithServer, which checks the thread state first
        // because a Thread can be started only once.
        countdownThread = new Thread(new Runnable()
        {

            @Override
            public void run() {
                // Catching InterruptedException clears the interrupt flag, so the handler below
                // sets it again to make this loop exit.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(1000);
                        countdown--;
                        handler.sendEmptyMessage(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (!splashScheduled) {
            // Runs initDownloadAndLocation through message 5 after 200 ms instead of inside
            // onCreate.
            handler.sendEmptyMessageDelayed(5, 200);
            splashScheduled = true;
        }
    }

    /**
     * Starts the location fix first so a fix can arrive before auto-login reads lastLocation, and
     * loads saved credentials before launchNext needs them; the progress receiver is registered
     * before any download can start.
     */
    public void initDownloadAndLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // startLocation relies on locationClient having just been created and given its listener.
        startLocation();
        loadSavedState();
        if (skipDownload) {
            enterMainOrAd();
            return;
        }

        // Progress broadcasts from the download service reach the handler through this receiver,
        // which onDestroy unregisters.
        progressReceiver = new ProgressBroadcastReceiver();
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction(DownloadApkService.class.getName());
        registerReceiver(progressReceiver, progressFilter);
        progressReceiver.setHandler(handler);
        // Inflated without a parent because the view is later handed to the download dialog
        // builder with setView.
        downloadView = LayoutInflater.from(this).inflate(R.layout.download_view, null);
        progressBar = (ProgressBar) downloadView.findViewById(R.id.progress_bar);
        // The clip drawable shows a red bar from the start edge in proportion to its level, so
        // with the bar's default maximum of 100 a progress of 40 shows 40% of the width.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(0xffff0000), Gravity.START, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        // Goes on to the version check once permissions allow; the navigation decision waits for
        // that check.
        requestPermissionsAndInit();
        if (AppConfig.getInstance().isDebug()) Log.e(tag, "onCreate--over");

    }

    /**
     * An empty "adUrl" opens MainActivity, otherwise AdActivity, with no transition animation; it
     * does not finish this activity, so callers do that where needed.
     */
    private void enterMainOrAd() {
        if (!isFinishing()) {
            if ("".equals(PrefsUtils.getString2(SplashActivity.this, "adUrl", ""))) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, AdActivity.class));
            }
            overridePendingTransition(0, 0);
        }
    }

    private void hideCountdown() {
        if (countdownView != null)
            countdownView.setVisibility(View.INVISIBLE);
    }

    /**
     * 在这里方法中检测是否有权限，没有权限则请求授权
     **/
    public void requestPermissionsAndInit() {
        // Before API 23 permissions are granted at install time, so the version check and device
        // info run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                collectDeviceInfo();
                checkVersion();
                return;
            }
            // Reached only when at least one of the three permissions is still missing.
            if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                //如果没有权限，则申请动态权限，特殊说明：小于6.0的android系统不需要发起申请，根据具体业务逻辑决定是否需要主动申请
                /**为兼容android6.0动态权限，首先判断targetSdkVersion*/
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Apps targeting below API 23 keep the install-time permission model, so nothing
                // is requested and the flow goes on directly.
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    /**如果大于6.0，则申请权限*/
                    requestPermissions(permissions, 1);
                } else {//否则，直接检查版本并读取设备信息
                    // The version check runs asynchronously, so device info is collected before
                    // its result can trigger a login.
                    checkVersion();
                    collectDeviceInfo();
                }
                Log.e(tag, "requestPermissions");
            }
        } else {
            checkVersion();
            collectDeviceInfo();
        }
    }


    /**
     * 判断是否有某项权限
     **/
    private boolean hasPermission(String request) {
        // Reads targetSdkVersion on every call so the check below matches the app's permission
        // model.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // ContextCompat checks the runtime grant; for apps targeting below API 23,
        // PermissionChecker also takes app-op settings into account, which a user can revoke
        // separately.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, request) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(this, request) == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * Reads the subscriber ID and line number, either of which can be null, and always builds a
     * device UUID through DeviceUuidFactory.
     */
    @SuppressLint("MissingPermission")
    private void collectDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            imsi = tm.getSubscriberId();
            phoneNumber = tm.getLine1Number();
        }
        deviceId = new DeviceUuidFactory(this).getDeviceUuid().toString();

        if (AppConfig.getInstance().isDebug()) Log.e(tag, "imsi:" + imsi + ";deviceID:" + deviceId);
    }

    /**
     * Checks results in permission-array order and shows the dialog for the first denial, so
     * [granted, denied, granted] shows the location dialog; the length checks cover an empty
     * result when the request is interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] strings, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, strings, grantResults);
        if (requestCode == 1) {//权限请求回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showStoragePermissionDialog();
                } else if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    showLocationPermissionDialog();
                } else if (grantResults.length > 2 && grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    showDeviceInfoPermissionDialog();
                } else if (grantResults.length > 2 && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    collectDeviceInfo();
                    checkVersion();
                }

            }
        }
    }

    private void showStoragePermissionDialog() {
        if (!isFinishing()) {
            // Cannot be dismissed by back or outside touch; the positive button opens app
            // settings, handled as request 123 on return, and the negative button closes the
            // splash screen.
            storageDialog = new AlertDialog.Builder(this).setTitle("存储权限不可用").setMessage("请在-应用设置-权限-中，允许江西党建云使用存储权限，正常保存用户数据").setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openAppSettings();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(false).show();
        }
    }

    private void showLocationPermissionDialog() {
        if (!isFinishing()) {
            // Same flow as the storage dialog, for the location permission at index 1.
            locationDialog = new AlertDialog.Builder(this).setTitle("位置权限不可用").setMessage("请在-应用设置-权限-中，允许江西党建云使用位置权限，正常使用签到功能").setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openAppSettings();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(false).show();
        }
    }

    private void showDeviceInfoPermissionDialog() {
        if (!isFinishing()) {
            // Same flow as the storage dialog, for the phone-state permission at index 2.
            deviceInfoDialog = new AlertDialog.Builder(this).setTitle("查看设备信息权限不可用").setMessage("请在-应用设置-权限-中，允许江西党建云查看设备信息，正常使用签到功能").setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openAppSettings();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(false).show();
        }
    }

    private void showVersionCheckFailedDialog() {
        if (!isFinishing()) {
            // Stored in the deviceInfoDialog field, so onActivityResult and onDestroy may dismiss
            // it as well; the positive button retries checkVersion.
            deviceInfoDialog = new AlertDialog.Builder(this).setTitle("版本校验失败").setMessage("无法获取最新版本信息，是否重新检查版本").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    checkVersion();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Because && binds tighter than ||, the first literal number opens login in
                    // any build, while the prefix match needs AppConfig.DEBUG; phone comes from
                    // loadSavedState, and this path starts login without finishing the splash
                    // screen.
                    if (StringUtils2.isNotEmpty(phone) && ("13800000000".equals(phone) || phone.startsWith("130123400") && AppConfig.DEBUG)) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    } else
                        finish();
                }
            }).setCancelable(false).show();
        }
    }

    /**
     * 开启应用设置
     */
    private void openAppSettings() {
        // Opens this package's system app-details page; on return, onActivityResult rechecks every
        // permission under request code 123, whatever the result code is.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks the permissions in request order, shows the dialog again for the first one
        // still missing and stops there, and closes the dialogs of those now granted; only when
        // all three are held does the flow go on.
        if (requestCode == 123) {//应用设置回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(SplashActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    showStoragePermissionDialog();
                    return;
                } else if (storageDialog != null) {
                    if (storageDialog.isShowing()) {
                        storageDialog.dismiss();
                    }

                }
                if (ContextCompat.checkSelfPermission(SplashActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    showLocationPermissionDialog();
                    return;
                } else if (locationDialog != null) {
                    if (locationDialog.isShowing()) {
                        locationDialog.dismiss();
                    }

                }

                if (ContextCompat.checkSelfPermission(SplashActivity.this, permissions[2]) != PackageManager.PERMISSION_GRANTED) {
                    showDeviceInfoPermissionDialog();
                    return;
                } else if (deviceInfoDialog != null) {
                    if (deviceInfoDialog.isShowing()) {
                        deviceInfoDialog.dismiss();
                    }

                }
                collectDeviceInfo();
                checkVersion();
            }
        } else if (requestCode == 100) {
            // Request 100 comes back from the wireless settings opened by the network dialog, so
            // the version check is simply retried.
            checkVersion();
        }
    }

    /**
     * Must run before launchNext, which decides between login and auto-login from firstLoginIn,
     * phone and password.
     */
    private void loadSavedState() {
        SharedPreferences prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        firstLoginIn = prefs.getBoolean("isFirstLoginIn", true);
        phone = prefs.getString("userphone", "");
        password = prefs.getString("password", "");
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network;
     * otherwise it reports whether the active network is available.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered while this activity is running may carry IM notification messages
        // that open a chat directly.
        handleNotificationIntent(intent);
    }

    private void loginWithServer() {
        // Hides the countdown text; showLoginButton makes it visible again if login is still
        // pending after the countdown runs out.
        hideCountdown();
        if (countdownThread.getState() == Thread.State.NEW)
            countdownThread.start();
        // The saved password is encrypted with the project's DES helper and then Base64-encoded
        // before it is sent.
        String encryPwd = Base64.StringCodec.encode(Base64.DesCipher.encrypt(password));
        double longitude;
        double latitude;
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
            latitude = lastLocation.getLatitude();
        } else {
            LogUtils.error("aa", "currentamapLocation为空");
            longitude = 0;
            latitude = 0;
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so the UI
        // and navigation calls below are allowed.
        ApiClient.getInstance().getHttpInterface().loginIn(phone, encryPwd, deviceId, imsi, phoneNumber, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtils.error(tag, "askFromServerDefault  has finished");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure sends the user to login marked as a network error,
                        // but only when isAppTopActivity accepts the top activity of the most
                        // recent task.
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        if (am != null) {
                            String topActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
                            if (StringUtils2.isAppTopActivity(topActivity)) {
                                if (!isFinishing()) {
                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    intent.putExtra("loginintype", LOGIN_TYPE_NETWORK_ERROR);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        User user;
                        ResponseBody responseBody = (ResponseBody) o;
                        try {
                            String body = responseBody.string();
                            if (AppConfig.getInstance().isDebug())
                                Log.e(tag, "raw data:" + body);
                            JSONObject jsonObject = new JSONObject(body);
                            String token;
                            // getBoolean and getInt throw JSONException for missing or mistyped
                            // fields, which the catch at the end turns into plain login.
                            Boolean STATUS = jsonObject.getBoolean("STATUS");
                            int resCode = jsonObject.getInt("INFO");
                            if (AppConfig.getInstance().isDebug())
                                Log.e(tag, "" + resCode);
                            if (STATUS != true) {
                                goToLogin();
                                return;
                            }
                            LogUtils.error("looo", "开始初始化网易云信1");
                            switch (resCode) {
                                case 0:
                                    LogUtils.error("looo", "开始初始化网易云信2");
                                    JSONObject infoList = jsonObject.getJSONObject("infolist");
                                    if (AppConfig.getInstance().isDebug())
                                        Log.i(tag, "raw data:" + infoList.toString());
                                    Gson gson = new Gson();
                                    user = gson.fromJson(infoList.toString(), User.class);
                                    appVersion = user.getAppVersion();
                                    joinBirthday = user.getJoinBirthday();
                                    pId = user.getpId();
                                    // Stays null if decryption fails, and putString with a null
                                    // value removes the "token" key from preferences.
                                    token = null;
                                    try {
                                        token = Base64.DesCipher.decrypt(Base64.StringCodec.decode(user.getUserToken()));
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                    prefsEditor.putString("token", token);
                                    prefsEditor.putString("pId", pId);
                                    prefsEditor.putInt("appVersion", appVersion);

                                    prefsEditor.putString("userphone", user.getUserMobileNumber());
                                    prefsEditor.putString("unitName", user.getUnitName());
                                    prefsEditor.putString("username", user.getUserName());
                                    prefsEditor.putInt("userType", user.getUserType());
                                    prefsEditor.putString("userheader", user.getFileUrl());
                                    prefsEditor.putString("UnitId", user.getUnitId());
                                    prefsEditor.putString("rolesName", user.getRolesName());
                                    prefsEditor.putInt("postType", user.getPostType());
                                    prefsEditor.putString("permissionId", user.getPermissionId());
                                    prefsEditor.putString("postName", user.getPostName());
                                    prefsEditor.putInt("postId", user.getPostId());
                                    prefsEditor.putString("userId", user.getUserId());
                                    prefsEditor.putInt("joinYear", user.getJoinYear());
                                    prefsEditor.putInt("minimalism", user.getMinimalism());
                                    prefsEditor.putInt("sex", user.getSex());
                                    prefsEditor.putString("passport", user.getPassport());
                                    prefsEditor.putInt("isMultiplePost", user.getIsMultiplePost());
                                    prefsEditor.putInt("joinBirthday", joinBirthday);
                                    prefsEditor.putString("infoCardBirthdayId", user.getInfoCardBirthdayId());
                                    prefsEditor.putInt("isLeAnDispatchUser", user.isLeAnDispatchUser() ? 1 : 0);
                                    // apply updates the in-memory preferences at once and writes
                                    // to disk in the background, so later reads in this process
                                    // already see these values.
                                    prefsEditor.apply();

                                    PrefsUtils.putValue(SplashActivity.this, "isShowFailDialog", false);

                                    UserSession.getInstance().refresh();
                                    LogUtils.error(tag, user.getFileUrl() + "");
                                    // Stores the avatar URL through StringUtils2, separately from
                                    // the "userheader" preference written above.
                                    StringUtils2.saveUserHeader(SplashActivity.this, user.getFileUrl());
                                    String alias = user.getUserId();
                                    BaseApplication application = (BaseApplication) getApplication();
                                    // The user ID doubles as the push alias registered through the
                                    // application object.
                                    application.setJPushAlias(alias);

                                    LogUtils.error("looo", "开始初始化网易云信0");
                                    String account = user.getUserId();
                                    String userToken = user.getWyImToken();

                                    DemoCache.setAccount(user.getUserId());
                                    // The IM account and token go into Preferences because the
                                    // token-refresh path in loginNim reads them back from there
                                    // when it retries.
                                    saveLoginCredentials(account, userToken);

                                    // 登录
                                    loginNim(account, userToken);
                                    break;
                                case 1:
                                    goToLoginWithType(LOGIN_TYPE_ACCOUNT_DISABLED);
                                    break;
                                case 8:
                                    goToLoginWithType(LOGIN_TYPE_PASSWORD_CHANGED);
                                    break;
                                case 5:
                                    goToLoginWithType(LOGIN_TYPE_KICKED_OUT);
                                    break;
                                case 99:
                                    goToLoginWithType(LOGIN_TYPE_SESSION_EXPIRED);
                                    break;
                                default:
                                    goToLogin();
                                    break;
                            }

                        } catch (IOException e) {
                            // An unreadable body or malformed JSON ends at the plain login screen.
                            goToLogin();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            goToLogin();
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void handleNotificationIntent(Intent intent) {
        // Reads the message list from the NetEase notification extra; only the first message
        // decides which chat opens.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

        if (messages != null && messages.size() > 0) {
            IMMessage msg = messages.get(0);
            // P2P sessions open a one-to-one chat; every other session type opens as a team chat.
            if (msg.getSessionType() == SessionTypeEnum.P2P) {
                NimUIKit.startP2PSession(this, msg.getSessionId());
            } else {
                NimUIKit.startTeamSession(this, msg.getSessionId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued and delayed messages so no launch, countdown or progress step runs
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        try {
            // unregisterReceiver throws when the receiver was never registered, for example when
            // initDownloadAndLocation skipped registration or never ran, so the exception is
            // caught.
            unregisterReceiver(progressReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dialogs still attached to a destroyed activity would leak their windows, so each one is
        // dismissed.
        if (storageDialog != null) {
            storageDialog.dismiss();
        }
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (deviceInfoDialog != null)
        {
            deviceInfoDialog.dismiss();
        }
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.stopLocation();
            // The location client may already have been destroyed by locationListener after its
            // first callback; this call covers the case where no callback arrived.
            locationClient.onDestroy();
        }
        if (AppConfig.getInstance().isDebug()) Log.e(tag, "onDestroy");
        AppManager.getInstance().removeActivity(this);
    }

    private void checkVersion() {
        // Without a network the version check is not attempted, and the non-cancelable network
        // dialog shows instead.
        if (isNetworkAvailable(getApplicationContext())) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            PackageInfo currentVersion = StringUtils2.getPackageInfo(this);
            // StringUtils2.getPackageInfo supplies the installed versionCode that the server
            // compares against.
            currentVersionCode = currentVersion.versionCode;

            if (AppConfig.getInstance().isDebug())
                Log.i(tag, "onStartCommand");

            // The user ID is sent only when UserSession reports a logged-in user, otherwise null.
            ApiClient.getInstance().getHttpInterface().checkNewVersion(UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getUserId() : null, currentVersionCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Any transport failure shows the retry dialog and leaves the launch waiting
                    // for the user's choice.
                    showVersionCheckFailedDialog();
                }

                @Override
                public void onNext(Object o) {
                    ResponseBody responseBody = (ResponseBody) o;
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        // On STATUS false the fields keep their earlier values; on a first check
                        // haveNewVersion is still false, so showUpdateDialogIfNeeded goes straight
                        // to launchNext.
                        if (!jsonObject.getBoolean("STATUS")) {
                            showUpdateDialogIfNeeded();
                            return;
                        }
                        Gson gson = new Gson();
                        // A JSON null result turns into the string "null", which means the server
                        // sent no version info.
                        String result = jsonObject.get("result").toString();
                        if ("null".equals(result)) {//服务端没有返回版本信息
                            showUpdateDialogIfNeeded();
                            return;
                        }
                        CheckNewVersionBean checkNewVersionBean = gson.fromJson(result, CheckNewVersionBean.class);

                        haveNewVersion = checkNewVersionBean.isHaveNew();
                        forceUpdate = checkNewVersionBean.isHaveToUp();
                        downloadUrl = checkNewVersionBean.getUrl();
                        updateMessage = checkNewVersionBean.getMes();
                        newVersionCode = checkNewVersionBean.getCode();
                        showUpdateDialog = true;

                        // A new version code restarts the reminder count at zero, so limits apply
                        // per released version.
                        if (prefs.getInt("remindVersionCode", 0) != newVersionCode) {
                            prefsEditor.putInt("remindVersionCode", newVersionCode);
                            prefsEditor.putInt("remindTimes", 0);
                            prefsEditor.apply();
                        }
                        // jsonObject.get throws JSONException when the key is absent, and the
                        // catch below then leads to the failure dialog; when the server sends 3
                        // and 3 reminders were already shown, the prompt is suppressed.
                        Integer remindTimes = toInteger(jsonObject.get("remindTimes"));
                        if (remindTimes != null && prefs.getInt("remindTimes", 0) >= remindTimes) {//提醒了几次后，不再提示
                            showUpdateDialog = false;
                        }

                        Integer remindDays = toInteger(jsonObject.get("remindDays"));
                        Long gmtCreate = toLong(jsonObject.get("gmtCreate"));//创建时间 毫秒
                        // Whole days since the version was created, using integer division:
                        // created 10.5 days ago gives 10, and with remindDays 7 the prompt is
                        // suppressed.
                        if (gmtCreate != null && remindDays != null && (System.currentTimeMillis() - gmtCreate) / (60 * 60 * 24 * 1000) >= remindDays) {//离版本发布日期>=几天时，不再提示
                            showUpdateDialog = false;
                        }

                        if (forceUpdate) {//如果要求强制更新
                            // A forced update always prompts, overriding both reminder limits.
                            showUpdateDialog = true;
                        }

                        showUpdateDialogIfNeeded();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 检查更新失败
                    onError(null);
                }
            });
        } else {
            networkDialog = new AlertDialog.Builder(this).setTitle("网络不可用").setMessage("请在-应用设置-中开启网络，正常使用江西党建云功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                    startActivityForResult(wifiSettingsIntent, 100);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(false).show();
        }
    }

    /**
     * An Integer is returned as is, other Numbers are truncated, a numeric String is parsed as a
     * double and truncated ("3.9" gives 3), and anything else, including JSON null or bad text,
     * gives null.
     */
    Integer toInteger(Object object) {
        if (object instanceof Integer) {
            return (Integer) object;
        }
        if (object instanceof Number) {
            return ((Number) object).intValue();
        }
        if (object instanceof String) {
            try {
                return (int) Double.parseDouble((String) object);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Like toInteger but for longs, so a timestamp sent as a string such as "1.5E12" still parses.
     */
    Long toLong(Object object) {
        if (object instanceof Long) {
            return (Long) object;
        }
        if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        if (object instanceof String) {
            try {
                return (long) Double.parseDouble((String) object);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private void showUpdateDialogIfNeeded() {
        // Saves the update info for other screens, then shows the dialog unless it is already
        // showing; each showing adds one to "remindTimes", which checkVersion compares against the
        // server's limit.
        if (haveNewVersion && showUpdateDialog) {//有新版本，且需要提醒
            if (AppConfig.DEBUG) {
                Log.e(tag, currentVersionCode + "不是最新版");
            }
            prefsEditor.putBoolean("versionUpdate", true);
            prefsEditor.putString("downUrl", downloadUrl);
            prefsEditor.putString("func_description", updateMessage);
            prefsEditor.apply();
            //显示更新对话框
            if (!isFinishing()) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    return;
                }
                prefsEditor.putInt("remindTimes", prefs.getInt("remindTimes", 0) + 1);
                prefsEditor.apply();
                // The last argument lets the user dismiss the dialog only when the update is not
                // forced.
                updateDialog = new UpdateDialog(this, updateMessage, !forceUpdate);
                updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                    @Override
                    public void onClick(UpdateDialog dialog, View v) {
                        switch (v.getId()) {
                            case R.id.confirm:
                                // The "downloadedVersion" preference must equal the offered
                                // version code before an existing file is installed instead of
                                // downloaded again.
                                final int downloadedVersion = prefs.getInt("downloadedVersion", 0);
                                // The file name is the part after the last "/" of the URL, so
                                // ".../files/app-v2.apk" gives "app-v2.apk"; with no "/" the whole
                                // URL is used.
                                String apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                                final File downloadedApk = new File(Environment.getExternalStorageDirectory() + "/" + StringUtils2.getAppDirName(SplashActivity.this) + "/", apkName);
                                if (downloadedApk.exists() && downloadedVersion == newVersionCode) {
                                    installApk(downloadedApk);
                                } else if (!downloading) {
                                    String deskName = prefs.getString("deskName", "");
                                    if (!StringUtils2.isNotEmpty(deskName))
                                        deskName = getString(R.string.appName);

                                    // The builder and dialog are created once and reused, so
                                    // repeated attempts show the same progress view instead of
                                    // stacking dialogs.
                                    if (downloadDialogBuilder == null) {
                                        downloadDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                                        downloadDialogBuilder.setTitle(deskName)
                                                .setCancelable(false)
                                                .setIcon(R.mipmap.ic_launcher)
                                                .setView(downloadView);
                                    }
                                    if (downloadDialog == null) {
                                        downloadDialog = downloadDialogBuilder.show();
                                        downloadDialog.setCanceledOnTouchOutside(false);
                                    } else if (!downloadDialog.isShowing()) {
                                        downloadDialog.show();
                                    }
                                    // The service receives the URL and version code, and its
                                    // progress reaches the handler as messages 1 and 4 through
                                    // progressReceiver.
                                    downloading = true;
                                    Intent intent = new Intent(SplashActivity.this, DownloadApkService.class);
                                    intent.putExtra("downUrl", downloadUrl);
                                    intent.putExtra("newVersionCode", newVersionCode);
                                    startService(intent);
                                    // Cleared once a download starts, so the stored
                                    // "versionUpdate" flag reports no pending prompt.
                                    prefsEditor.putBoolean("versionUpdate", false);
                                    prefsEditor.apply();
                                }
                                break;
                            case R.id.cancel:
                                // Declining continues the normal launch through message 0, that is
                                // launchNext.
                                handler.sendEmptyMessageDelayed(0, 0);
                                break;
                        }
                    }
                });
                updateDialog.show();
            }
        } else {
            // No new version or no prompt needed: the launch continues at once through launchNext.
            prefsEditor.putBoolean("versionUpdate", false);
            prefsEditor.apply();
            handler.sendEmptyMessageDelayed(0, 0);
            if (AppConfig.DEBUG) {
                Log.e(tag, "是最新版");
            }
        }
    }

    /**
     * 安装apk
     */
    private void installApk(File apk) {
        // The recorded version is cleared before any check, so a rejected or missing file is not
        // offered for install again.
        prefsEditor.putInt("downloadedVersion", 0);
        prefsEditor.apply();
        if (!apk.exists()) {
            if (AppConfig.getInstance().isDebug())
                Log.d(tag, "apk file not exists");
            return;
        }
        // An APK whose package name or signatures differ from the installed app is deleted instead
        // of installed.
        if (!hasSameSigner(apk)) {
            if (AppConfig.getInstance().isDebug())
                Log.d(tag, "apk package or signature does not match");
            apk.delete();
            return;
        }
        if (AppConfig.getInstance().isDebug())
            Log.d(tag, apk.getPath());
        if (!isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(getApplication(), BaseApplication.getAppContext().getPackageName() + ".FileProvider", apk);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apk.getPath())), "application/vnd.android.package-archive");
            }
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK, and the
            // splash screen then closes.
            getApplication().startActivity(intent);
            finish();
        }
    }

    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        // Returns null when the file cannot be parsed as a package, which counts as a mismatch, as
        // do a different package name and missing signatures.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            // Compares the signatures as sets, so order does not matter and duplicates collapse;
            // only identical sets pass.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Acts as a one-shot fix: after its first callback, whether it succeeded or failed, the client
     * is stopped and destroyed.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            LogUtils.error("aa", "欢迎页开始定位");
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    // Only error code 0 counts as a fix; its region code is also saved as
                    // "adCode".
                    lastLocation = amapLocation;
                    prefsEditor.putString("adCode", lastLocation.getAdCode());
                    prefsEditor.apply();
                    LogUtils.error("adCode", "adCode:" + lastLocation.getAdCode());
                } else {
                    /**
                     * 定位失败回调信息，可以根据错误码找到错误原因
                     */
                    if (AppConfig.getInstance().isDebug()) {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            } else {
                LogUtils.error("aa", "amapLocation空");
            }
            if (null != locationClient) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        }
    };

    /**
     * Requires locationClient to exist already; it sets high-accuracy mode and starts the request,
     * and the result arrives in locationListener.
     */
    private void startLocation() {
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 登录
     */
    private void loginNim(final String account, final String token) {
        LogUtils.error("looo", "开始初始化网易云信");
        LogUtils.error("looo", account);

        // Every outcome leads to enterMainOrAd and finish; a failure only changes whether
        // notifications are configured or a new token is tried first.
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.error("looo", "网易云信登陆成功");
                configureNotifications();
                enterMainOrAd();
                finish();
            }

            @Override
            public void onFailed(int code) {
                LogUtils.error("looo", "网易云信登陆失败" + code);
                // Code 302 makes the client fetch a fresh IM token from the server, save it and
                // retry the login with the account stored by saveLoginCredentials.
                if (code == 302) {
                    ApiClient.getInstance().getHttpInterface().updateUserToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HttpSubscriber(SplashActivity.this, "result") {
                                @Override
                                public void onSuccess(Object o) {
                                    saveToken((String) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the token refresh fails, the app still opens the main or
                                    // ad screen, without the IM login.
                                    enterMainOrAd();
                                    finish();
                                }

                                // Saves the new token, then retries loginNim with the stored
                                // account and token, so a later success or failure is handled by
                                // the same callbacks.
                                private void saveToken(String token) {
                                    Preferences.saveUserToken(token);
                                    loginNim(Preferences.getUserAccount(), Preferences.getUserToken());
                                }
                            });
                } else {
                    enterMainOrAd();
                    finish();
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.error("looo", "网易云信登陆失败1");
                enterMainOrAd();
                finish();
            }
        });
    }

    private void configureNotifications() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // When no saved config exists, the default from DemoCache is used and saved, so later
        // launches read the same object.
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if(config == null){
            config = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        // Ring, badge and vibration are turned on every time, whatever was saved, and tapping a
        // notification opens MainActivity.
        config.ring = true;
        config.showBadge = true;
        config.vibrate = true;
        config.notificationEntrance = MainActivity.class;
        NIMClient.updateStatusBarNotificationConfig(config);
    }


    /**
     * Stores the IM account and token through Preferences, which the token-refresh path in
     * loginNim reads back.
     */
    private void saveLoginCredentials(String account, String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);

    }
}
