/*
 * Runs the settings screen: the exit options, links to password change and about pages, a
 * push-notification switch saved in preferences, and an app update check. A version-check click
 * shows the HUD and calls checkForUpdate, which queries the server on an IO thread and handles the
 * answer on the main thread. The answer leads to either an up-to-date dialog or an upgrade prompt,
 * and accepting the prompt starts DownloadApkService with a progress dialog. Download progress
 * reaches progressHandler through the receiver registered in onCreate and unregistered in
 * onDestroy. The preference flag "downloadHide" links the upgrade prompt and the handler, and it
 * persists across activity instances.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.home.CheckNewVersionBean;
import com.app.jianguyu.jiangxidangjian.broadcast.ProgressBroadcastReceiver;
import com.app.jianguyu.jiangxidangjian.common.AppManager;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.LogoutHelper;
import com.app.jianguyu.jiangxidangjian.service.DownloadApkService;
import com.app.jianguyu.jiangxidangjian.ui.plugin.DahuaPlugin;
import com.app.jianguyu.jiangxidangjian.ui.plugin.PluginManager;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kyleduo.switchbutton.SwitchButton;

import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseCompatActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_setting_exit)
    TextView tv_setting_exit;
    @BindView(R.id.modifyPassword)
    TextView modifyPassword;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.checkVersion)
    TextView checkVersion;
    @BindView(R.id.switch_notice_app)
    SwitchButton switch_notice_app;

    private String latestVersionName;//最新版本名称
    private String downloadUrl;//下载地址
    private OptionDialog exitDialog;
    private KProgressHUD progressHud;
    private IntentFilter intentFilter;
    /**
     * Receives download broadcasts and passes them to progressHandler, so it must be registered
     * before a download starts and unregistered when the activity is destroyed.
     */
    private ProgressBroadcastReceiver progressReceiver;
    private SharedPreferences preferences;
    /**
     * One editor is shared by the switch listener, the hide button and the handler; each writer
     * applies or commits its own change straight away.
     */
    private SharedPreferences.Editor preferencesEditor;
    //弹窗
    private Dialog downloadDialog;
    /**
     * Set only when a download dialog is built in this instance, so code that reads it must allow
     * for null.
     */
    private View downloadView;//显示下载百分比view
    private ProgressBar progressBar;//进度条
    /**
     * Last percentage reported by the handler; it is shown in a toast when the download dialog has
     * been hidden.
     */
    private int downloadProgress;//apk下载进度
    /**
     * Replaced on each update result that reports a new version, and filled only when the user
     * accepts the upgrade.
     */
    AlertDialog.Builder upgradeDialogBuilder;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One preference file holds "notice_app", "downloadHide" and "deskName" for this screen.
        preferences=this.getSharedPreferences("jiangxidangjian", Activity.MODE_PRIVATE);
        preferencesEditor=preferences.edit();
        tvBarTitle.setText("设置");
        progressReceiver=new ProgressBroadcastReceiver();
        intentFilter=new IntentFilter();
        // Only broadcasts carrying exactly this action reach the receiver.
        intentFilter.addAction("com.app.jianguyu.jiangxidangjian.service.DownloadApkService");
        // The handler is attached before registration so that updates arriving right after
        // registration are forwarded to progressHandler.
        progressReceiver.setHandler(progressHandler);
        registerReceiver(progressReceiver,intentFilter);
        //是否退出弹窗
        exitDialog = new OptionDialog(this, R.layout.dialog_setting_exit,
                new int[] { R.id.exit_current, R.id.exit_app, R.id.exit});
        exitDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(OptionDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.exit_current:
                        // Only the session is cleared here, and the dialog stays open.
                        UserSession.getInstance().clearSession();
                        break;
                    case R.id.exit_app:
                        // A full logout that also closes the app.
                        logout();
                        break;
                    case R.id.exit:
                        exitDialog.cancel();
                }

            }


        });

        // Built once and reused for every version check; cancellable so the user can close it if
        // no callback dismisses it.
        progressHud = KProgressHUD.create(this)
                .setBackgroundColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        switch_notice_app.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each state change saves the choice, resumes or stops JPush for the whole app,
                // and recolors the switch, so the three always move together.
                if (isChecked){
                    preferencesEditor.putBoolean("notice_app",true);
                    // apply() writes asynchronously, while the download flag below uses commit(),
                    // which writes synchronously.
                    preferencesEditor.apply();
                    JPushInterface.resumePush(getApplicationContext());
                    switch_notice_app.setBackColorRes(R.color.colorYellow);
                }else{
                    preferencesEditor.putBoolean("notice_app",false);
                    preferencesEditor.apply();
                    JPushInterface.stopPush(getApplicationContext());
                    switch_notice_app.setBackColorRes(R.color.colorDeepGray);


                }
            }
        });
        // A missing key counts as true, so on a first run notifications are shown as enabled.
        Boolean notice_btn=preferences.getBoolean("notice_app",true);
        if (notice_btn){
            switch_notice_app.setChecked(true);
        }else{
            switch_notice_app.setChecked(false);
        }
    }

    /**
     * The plugin registered under this id is stopped, if present, before the session logout and
     * app exit, so it is no longer running when the app closes.
     */
    private void logout() {
        if (PluginManager.getInstance().hasPlugin("com.guotailimin.plugin.dahua")) {
            ((DahuaPlugin) PluginManager.getInstance().getPlugin("com.guotailimin.plugin.dahua")).stop();
        }
        LogoutHelper.logout();
        AppManager.getInstance().exitApp();
    }

    @OnClick({R.id.img_back, R.id.tv_setting_exit, R.id.checkVersion, R.id.modifyPassword,
            R.id.about_us, R.id.tv_setting_notice})
    void setSetting(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.modifyPassword:
                startActivity(new Intent(this,ModifyPasswordActivity.class));
                break;
            case R.id.tv_setting_exit:
                exitDialog.show();
                break;
            case R.id.checkVersion:
                // The HUD is dismissed on a non-null success or on an error. A null result leaves
                // it up until the user cancels it.
                progressHud.show();
                // The installed versionCode goes to the server, which decides whether a newer
                // build exists.
                PackageInfo pi= StringUtils2.getPackageInfo(this);
                checkForUpdate(pi.versionCode);
                break;
            case R.id.about_us:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
        }
    }

    /**
     * The token is sent only when a user is logged in, otherwise null. The request runs on the IO
     * scheduler and the callbacks run on the main thread, so dialogs and the HUD can be touched
     * directly. Each UI call is guarded by isFinishing(), so a response that arrives after the
     * screen is closing does not show a window.
     */
    public void checkForUpdate(final int versionCode) {
        // 获取当前版本名称
        PackageInfo pi= StringUtils2.getPackageInfo(this);
        final String versionName=pi.versionName;
        ApiClient.getInstance().getHttpInterface().checkNewVersion(
                UserSession.getInstance().isLoggedIn() ?
                        UserSession.getInstance().getToken() : null,versionCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<CheckNewVersionBean>(this,"result") {

                    @Override public void onSuccess(CheckNewVersionBean checkNewVersionBean) {
                        handleVersionResult(checkNewVersionBean);
                    }

                    // Any failure in the request or in mapping the response closes the HUD and
                    // shows a failure toast.
                    @Override public void onError(Throwable e) {
                        if (!isFinishing()) {
                            progressHud.dismiss();
                        }
                        ToastUtils.showLongToast(SettingActivity.this, "版本检查失败");
                    }

                    // latestVersionName and downloadUrl are stored before the branch, because the
                    // upgrade button's click handler reads downloadUrl later.
                    private void handleVersionResult(CheckNewVersionBean result) {
                        if(result != null) {
                            latestVersionName = result.getAndroidVersionName();
                            downloadUrl = result.getUrl();// 下载服务器给定数据
                            if (!result.isHaveNew()) {
                                // 不需要更新
                                if (!isFinishing()) {
                                    progressHud.dismiss();
                                }
                                AlertDialog.Builder newBuilder = new AlertDialog.Builder(SettingActivity.this);
                                newBuilder.setTitle("版本检查");
                                newBuilder.setMessage("当前版本为" + versionName + "，已是最新版本");
                                newBuilder.setIcon(R.mipmap.ic_launcher);
                                newBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                if (!isFinishing()) {
                                    AlertDialog dlg = newBuilder.create();
                                    dlg.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    progressHud.dismiss();
                                }
                                // The dialog title is the saved "deskName". For example, if the
                                // key is missing, "" is returned, isNotEmpty is false, and the
                                // fixed app name is used instead.
                                String  title = preferences.getString("deskName","");
                                if (!StringUtils2.isNotEmpty(title)){
                                    title = "江西党建云";
                                }
                                String message = "最新版本为："+latestVersionName+" 您的版本为："+versionName;
                                upgradeDialogBuilder = new AlertDialog.Builder(SettingActivity.this);
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

                                final String finalTitle = title;
                                builder.setTitle(title)
                                        .setMessage(message).setIcon(R.mipmap.ic_launcher).setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //下载弹窗未隐藏到后台时，显示下载进度弹窗并开始下载
                                        if (!preferences.getBoolean("downloadHide",false)){
                                            Intent intent = new Intent(SettingActivity.this, DownloadApkService.class);
                                            intent.putExtra("downUrl", downloadUrl);
                                            downloadView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.download_view, null);
                                            progressBar = (ProgressBar) downloadView.findViewById(R.id.progress_bar);
                                            // A solid red drawable clipped horizontally from the
                                            // left, so the filled width follows the bar's progress
                                            // level.
                                            ClipDrawable d = new ClipDrawable(new ColorDrawable(0xffff0000), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                                            progressBar.setProgressDrawable(d);
                                            // "Hide" only sets the flag and closes the dialog; the
                                            // service keeps downloading and progressHandler keeps
                                            // updating downloadProgress.
                                            upgradeDialogBuilder.setTitle(finalTitle).setIcon(R.mipmap.ic_launcher).setView(downloadView).setPositiveButton("隐藏", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    preferencesEditor.putBoolean("downloadHide",true);
                                                    // commit() writes synchronously, so the flag is
                                                    // saved before any later upgrade tap reads it.
                                                    preferencesEditor.commit();
                                                }
                                            }).setNegativeButton("中止", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //中止后台下载服务
                                                    stopService(intent);
                                                }
                                            });
                                            // The dialog is shown before the service starts, so
                                            // progressBar and downloadDialog are already set when
                                            // the first progress message arrives.
                                            downloadDialog = upgradeDialogBuilder.show();
                                            startService(intent);
                                        }
                                        else{
                                            //后台正在下载，提示下载百分比
                                            ToastUtils.showLongToast(SettingActivity.this,"当前后台正在下载中,下载了"+downloadProgress+"%");
                                        }

                                    }
                                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ToastUtils.showLongToast(SettingActivity.this,"请您及时更新到最新版本，以免影响新功能的使用");
                                    }
                                });

                                if (!isFinishing()) {
                                    AlertDialog dlg = builder.show();
                                    // Taps outside the prompt do not close it, so the user has to
                                    // choose upgrade or decline.
                                    dlg.setCanceledOnTouchOutside(false);
                                }


                            }
                        }
                    }
                });
    }
    /**
     * The Handler is created while the activity is constructed, so it is bound to that thread's
     * looper and its messages run there. what 1 carries a percentage in arg1, and what 4 signals
     * failure.
     */
    public Handler progressHandler = new Handler (){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1: // 下载中
                    downloadProgress = msg.arg1;
                    if (progressBar != null) {
                        progressBar.setProgress(downloadProgress);
                    }
                    // At 100 the flag is reset; the progress dialog is closed if one was shown
                    // in this activity instance.
                    if (downloadProgress == 100){
                        preferencesEditor.putBoolean("downloadHide",false);
                        preferencesEditor.commit();
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                    }
                    break;
                // A failure closes any open dialog and clears the flag, so the user can retry from
                // the upgrade prompt.
                case 4:
                    ToastUtils.showLongToast(SettingActivity.this, "下载失败");
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    preferencesEditor.putBoolean("downloadHide", false);
                    preferencesEditor.commit();
                    break;
            }

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(progressReceiver);
    }
}
