/*
 * Starts the host application. onCreate saves the application context in a static field. In the
 * main process only, it sets up routing, components, the Glide view tag id and crash reporting,
 * then starts a background thread for the rest of the third-party SDKs. The instant-messaging SDK
 * is set up in every process that runs onCreate, but its UI kit and custom message views only in
 * the main process. Push aliases go through a Handler so a timed-out request can be retried a
 * minute later, and plugin install results are posted on the EventBus.
 */
package com.app.jianguyu.jiangxidangjian;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.common.ShareInitializer;
import com.app.jianguyu.jiangxidangjian.common.interceptor.ActivityLifecycleInterceptor;
import com.app.jianguyu.jiangxidangjian.event.NameEnabledPair;
import com.app.jianguyu.jiangxidangjian.nim.DemoCache;
import com.app.jianguyu.jiangxidangjian.nim.NIMInitManager;
import com.app.jianguyu.jiangxidangjian.nim.NimSDKOptionConfig;
import com.app.jianguyu.jiangxidangjian.nim.chatroom.ChatRoomSessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.contact.ContactHelper;
import com.app.jianguyu.jiangxidangjian.nim.event.DemoOnlineStateContentProvider;
import com.app.jianguyu.jiangxidangjian.nim.preference.Preferences;
import com.app.jianguyu.jiangxidangjian.nim.session.NimDemoLocationProvider;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CallAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CallReplyAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CustomAttachParser;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.FileAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.NewsShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.PicShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.VideoShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderCall;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderCallReply;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderCard;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderShareFile;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderShareNews;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderSharePic;
import com.app.jianguyu.jiangxidangjian.nim.session.viewholder.MsgViewHolderShareVideo;
import com.app.jianguyu.jiangxidangjian.views.loading.LottieRefreshHeader;
import com.app.jianguyu.jiangxidangjian.views.webview.NetworkUtil;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.evverio.component.base.Component;
import com.evverio.component.util.ContextUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qihoo360.replugin.RePluginApplication;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.gen.RePluginHostConfig;
import com.qihoo360.replugin.model.PluginInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Plugin host application. The static fields below are shared by every caller of getAppContext and
 * getContext, and by the init code in this class.
 */
public class BaseApplication extends RePluginApplication {
    /**
     * Stays null until onCreate runs. The init thread, initNim and both static getters read it, so
     * it must be assigned first.
     */
    private static Context appContext;
    /**
     * Set to true only by the init thread, after push init and notification channel creation have
     * both returned.
     */
    private static boolean jpushStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initThirdPartySdks and initNim, since both pass appContext to SDKs.
        appContext = getApplicationContext();

        // Other processes of the app skip routing, components, Glide, crash reporting and the
        // background SDK thread, but still reach initNim below.
        if (ContextUtils.isMainProcess(this)) {
            AppConfig.getInstance().setDebug(false);
            RouteTables.register();
            ARouter.init(this);
            Component.init(this, false, "dangjian");
            // Glide stores its request on views under this id, which leaves the plain View tag
            // free for app code.
            ViewTarget.setTagId(R.id.glide_tag);
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            // Runs on a new thread, so onCreate returns without waiting. Code that uses these SDKs
            // right after start may find them not yet set up.
            initThirdPartySdks();
        }

        // Called for every process; the static guard inside initNim keeps the SDK init to once per
        // process.
        initNim();

        int n = RePluginHostConfig.ACTIVITY_PIT_COUNT_TASK;
        registerActivityLifecycleCallbacks(new ActivityLifecycleInterceptor());
    }


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Runs the refresh layout, QR code, push, share, notification channel, statistics and X5 web
     * core setup one after another on a single worker thread.
     */
    private void initThirdPartySdks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TwinklingRefreshLayout.setDefaultHeader(SinaRefreshView.class.getName());
                TwinklingRefreshLayout.setDefaultFooter(BallPulseView.class.getName());
                ZXingLibrary.initDisplayOpinion(appContext);
                JPushInterface.setDebugMode(false);
                ShareInitializer.init(appContext);
                JPushInterface.init(appContext);
                // Runs after JPushInterface.init on the same thread, and jpushStarted is set only
                // once both have returned.
                createNotificationChannels();
                jpushStarted = true;

                StatService.autoTrace(appContext,true,false);
                //腾讯浏览服务
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean b) {
                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };
                // Both callbacks are empty, so the outcome of the X5 core load is not acted on
                // here.
                QbSdk.initX5Environment(getApplicationContext(), cb);


            }
        }).start();
    }

    static {
        //全局设置默认的 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a SmartRefreshLayout needs a default header, and sets that
                // layout's theme colours before building the Lottie header.
                layout.setPrimaryColorsId(R.color.windows_bg_gray, R.color.refresh_color);//全局设置主题颜色
                return new LottieRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.windows_bg_gray, R.color.refresh_color);//全局设置主题颜色
                // Same colours as the header. The footer icon size is set to 20.
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    /**
     * Must run after NIMClient.init, which initNim guarantees, and only in the main process. It
     * wires location, session, chat room, contact and online-state behaviour into the UI kit.
     */
    private void initNimUIKit() {
        // 初始化 UIKit
        NimUIKit.init(appContext, buildUIKitOptions());
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
        // IM 会话窗口的定制初始化。
        SessionHelper.init();
        // 聊天室聊天的界面元素定制初始化。
        ChatRoomSessionHelper.init();
        // 通讯录列表定制初始化
        ContactHelper.init();
        // 设置在线状态内容提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        NimUIKit.registerMsgItemViewHolder(CardAttachment.class, MsgViewHolderCard.class);
        // Each register call pairs a custom attachment class with the ViewHolder class the UI kit
        // uses to draw messages of that type.
        NimUIKit.registerMsgItemViewHolder(NewsShareAttachment.class, MsgViewHolderShareNews.class);
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderShareFile.class);
        NimUIKit.registerMsgItemViewHolder(PicShareAttachment.class, MsgViewHolderSharePic.class);
        NimUIKit.registerMsgItemViewHolder(VideoShareAttachment.class, MsgViewHolderShareVideo.class);
        NimUIKit.registerMsgItemViewHolder(CallAttachment.class, MsgViewHolderCall.class);
        NimUIKit.registerMsgItemViewHolder(CallReplyAttachment.class, MsgViewHolderCallReply.class);
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // The UI kit cache lives in an "app" subfolder of the SDK cache dir.
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(appContext) + "/app";
        options.enableTeamManagerRevokeMsg=false;//团队管理员撤回消息

        // Caps a voice message recording at 60.
        options.audioRecordMaxTime = 60;


        return options;
    }

    /**
     * Static, so it survives across calls within one process; each process starts with it false.
     */
    private static boolean nimInitialized;

    private void initNim() {
        // Done before the guard, so the cache context is set on every call, even when the SDK is
        // already set up.
        DemoCache.setContext(getContext());

        if (nimInitialized) return;

        // SDK初始化（若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(appContext, buildLoginInfo(), NimSDKOptionConfig.getSDKOptions(appContext));

        // A second main-process check, separate from the one in onCreate, that limits the UI kit
        // and business init to the main process.
        if (NIMUtil.isMainProcess(appContext)) {
            // 以下操作仅在主进程中进行
            initNimUIKit();
            // 云信sdk相关业务初始化
            NIMInitManager.getInstance().init(true);
        }

        // Set only after every step has run, so if an earlier step throws, the flag stays false.
        nimInitialized = true;
    }


    /**
     * Assigned and used only inside createNotificationChannels.
     */
    private SharedPreferences.Editor prefEditor;

    /**
     * Does nothing below Android 8.0. Otherwise each channel is created once per install: on first
     * run the "channel_下载" flag reads false, so the channel is created and the flag saved as true,
     * and later runs skip it. The channel id and visible name are the same string, with high
     * importance.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] channelUids = {"下载", "上传", "保活"};

            SharedPreferences prefs = appContext.getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
            prefEditor = prefs.edit();
            for (String channelUid : channelUids) {

                if (!prefs.getBoolean("channel_" + channelUid, false)) {
                    NotificationChannel channel = new NotificationChannel(channelUid,
                            channelUid, NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager notificationManager = ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE));
                    notificationManager.createNotificationChannel(channel);
                    prefEditor.putBoolean("channel_" + channelUid, true);
                    // apply writes the flag in the background after each channel, so a crash
                    // before it is written can only cause the same channel to be created again.
                    prefEditor.apply();
                }
            }
        }
    }


    // 没有已保存的账号或令牌时返回 null
    private LoginInfo buildLoginInfo() {
        // The account is lowercased only for DemoCache, while LoginInfo keeps the stored case, so
        // "Alice" is cached as "alice" and logs in as "Alice". A null result is passed to
        // NIMClient.init, so no automatic login takes place.
        final String account = Preferences.getUserAccount();
        final String token = Preferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Ends the whole process after the framework's own teardown.
        Process.killProcess(Process.myPid());
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Returns the same static context as getAppContext.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can be loaded
        // during start-up.
        MultiDex.install(this);
    }


    /**
     * Log tag shared by MessageHandler and aliasCallback.
     */
    private String logTag = "BaseApplication";

    public String getLogTag() {
        return logTag;
    }

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Only posts a message, so the JPush call runs on the handler's looper thread; the alias
     * travels in msg.obj.
     */
    public void setJPushAlias(String alias) {
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Static nested class holding the application through a WeakReference, so queued or delayed
     * messages do not keep the application alive. Once the reference is cleared, messages are
     * dropped.
     */
    public static class MessageHandler extends Handler {
        WeakReference<BaseApplication> appRef;
        MessageHandler(BaseApplication app) {
            appRef = new WeakReference<>(app);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (appRef.get() == null) {
                return;
            }

            // Only MSG_SET_ALIAS is handled. The alias is sent with null tags, and the result
            // comes back in aliasCallback.
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    if (AppConfig.getInstance().isDebug()) {
                        Log.d(appRef.get().getLogTag(), "Set alias in handler.");
                    }
                    // 调用 JPush 接口来设置别名
                    JPushInterface.setAliasAndTags(appRef.get().getApplicationContext(),
                            (String) msg.obj, null,
                            appRef.get().getAliasCallback());
                    break;
            }
        }
    }

    /**
     * Built while the application object is constructed, so it binds to the looper of that thread.
     */
    private final Handler handler = new MessageHandler(this);

    /**
     * Handles the JPush result. Code 0 is success, 6002 is a timeout, and any other code is only
     * logged in debug mode.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    if (AppConfig.getInstance().isDebug()) {
                        Log.i(logTag, "Set tag and alias success");
                    }
                    break;

                case 6002:
                    if (AppConfig.getInstance().isDebug()) {
                        Log.i(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    }
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        // Posts the same alias again after 1000 * 60 = 60000 ms, which goes back
                        // through MessageHandler. While timeouts continue and the network is up,
                        // this repeats every minute with no limit.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        if (AppConfig.getInstance().isDebug()) {
                            Log.i(logTag, "No network");
                        }
                    }
                    break;

                default:
                    // The message is built even when debug is off, but it is only logged in debug
                    // mode.
                    String logs = "Failed with errorCode = " + code;
                    if (AppConfig.getInstance().isDebug()) {
                        Log.e(logTag, logs);
                    }
            }
        }

    };

    public TagAliasCallback getAliasCallback() {
        return aliasCallback;
    }


    @Override
    protected RePluginConfig createConfig() {
        // RePlugin reads this config at start-up, and the event callbacks are bound to this
        // application.
        RePluginConfig info = new RePluginConfig();
        info.setVerifySign(false);
        info.setEventCallbacks(new RePluginEventCallbacks(this) {

                    @Override
                    public void onInstallPluginSucceed(PluginInfo pluginInfo) {
                        // Subscribers receive the plugin name with true on install success; on
                        // failure, the handler below posts the name with false.
                        EventBus.getDefault().post(new NameEnabledPair(pluginInfo.getName(), true));
                    }
                    @Override
                    public void onInstallPluginFailed(String pluginName, InstallResult r) {
                        EventBus.getDefault().post(new NameEnabledPair(pluginName, false));
                    }
                });

        return info;
    }
}
