/*
 * Hosts the home screen: on creation it reads stored login values, resets download flags in shared
 * preferences, loads MainFragment and sends requests for login follow-up data, the splash banner
 * and new ads. Responses arrive on the main thread, where banner and full-screen ad URLs are
 * compared with the previously stored ones. When a URL has changed or its local file is absent,
 * the shared handler starts DownloadUrlFileService to save splash.jpg or ad.jpg under the external
 * storage folder. Login follow-up data fills date-keyed preference entries and may open the
 * birthday page, whose OK result triggers another ad request. Pop-up ads are shown in a dialog
 * with a looping pager; the activity also routes notification intents to chat sessions and needs
 * two quick back presses to exit.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.MovePositionEvent;
import com.app.jianguyu.jiangxidangjian.event.LoginEvent;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.home.AdBean;
import com.app.jianguyu.jiangxidangjian.bean.home.BannerBean;
import com.app.jianguyu.jiangxidangjian.bean.home.NewAdBean;
import com.app.jianguyu.jiangxidangjian.bean.home.RollDataBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.service.AliveService;
import com.app.jianguyu.jiangxidangjian.service.DownloadUrlFileService;
import com.app.jianguyu.jiangxidangjian.ui.home.contract.NewAdContract;
import com.app.jianguyu.jiangxidangjian.ui.home.presenter.NewAdPresenter;
import com.app.jianguyu.jiangxidangjian.ui.home.presenter.OrganSwitchPresenter;
import com.app.jianguyu.jiangxidangjian.ui.plugin.PluginManager;
import com.app.jianguyu.jiangxidangjian.ui.plugin.presenter.PluginPresenter;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.LoopPagerAdapter;
import com.app.jianguyu.jiangxidangjian.util.AppStateUtil;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.RandomUtils;
import com.app.jianguyu.jiangxidangjian.util.RouteUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.ColorPointHintView;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.app.jianguyu.jiangxidangjian.views.custom.RollPagerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechUtility;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Registered under the ARouter path /base/main, so other screens can reach this activity by path
 * as well as through startActivity below.
 */
@Route(path = "/base/main")
public class MainActivity extends BaseActivity implements NewAdContract.NewAdView {
    /**
     * Intent extra key for the tab to show: getMovePosition reads it for the first fragment, and
     * onNewIntent re-publishes it as a MovePositionEvent.
     */
    public static final String MOVE_POSITION = "move_to_position";

    @Presenter(viewNull = true)
    OrganSwitchPresenter organSwitchPresenter;
    /**
     * Reports back through getNewAdSucc and getNewAdFail, which this activity implements as the
     * NewAdView.
     */
    @Presenter
    NewAdPresenter newAdPresenter;
    @Presenter(viewNull = true)
    PluginPresenter pluginPresenter;
    /**
     * Raw "##"-separated list of millisecond timestamps from the login follow-up response.
     */
    private String date;
    private Context mContext;
    /**
     * Millisecond value from the login follow-up response; it stays 0 when the key is missing or
     * cannot be read, and 0 skips the birthday and zzsr steps.
     */
    private long joinTime;
    private AdBean adData;
    /**
     * Handle on the "jiangxidangjian" preference file; the single editor below is shared by
     * initView, the banner callback and handler case 5.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
    /**
     * Both values are loaded by getLoginInfo; joinBirthday equal to 2 postpones the ad request
     * until the birthday page returns.
     */
    private String infoCardBirthdayId;
    private int joinBirthday;

    /**
     * Folder where DownloadUrlFileService is told to save splash.jpg and ad.jpg, and where their
     * existence is checked before deciding to download again.
     */
    private String path = Environment.getExternalStorageDirectory() + "/jiangxidangjian/";
    /**
     * Latest URLs from the network; handler cases 5 and 6 do nothing while the matching field is
     * still null.
     */
    private String splashUrl;
    private String adUrl;

    private String TAG = MainActivity.class.getSimpleName();
    private String userphone;
    private String token;
    private String pId;
    private String unitId;
    /**
     * URLs stored at the previous run, read once in initView; a new URL that differs from these
     * forces a fresh download.
     */
    private String oldSplashUrl;
    private String oldAdUrl;
    private BaseDialog adDialog;
    private RollPagerView popupAdPager;
    /**
     * Pop-up ad items; only getNewAdSucc fills it, clearing it first and adding a single item each
     * time.
     */
    private List<RollDataBean> rollDataList = new ArrayList<>();
    /**
     * Countdown label of the ad dialog, rewritten by handler case 8 every second.
     */
    private TextView tvLeftSecond;
    private OptionDialog imageDialog;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        this.mContext = this;
        // Must run first: it fills joinBirthday, userphone, token and pId, which the ad check
        // below and the requests in doLoginAfter and getBannerData read.
        getLoginInfo();
        clearCacheDiskSelf();
        // sp and editor must exist before any network callback or handler message runs, since
        // those write through editor.
        sp = getSharedPreferences("jiangxidangjian",MODE_PRIVATE);
        editor = sp.edit();
        oldSplashUrl = sp.getString("splashUrl", "");
        oldAdUrl = PrefsUtils.getString2(this, "adUrl", "");
        // Resets to false, at each start, the in-progress flag for the last recorded download file
        // plus two other flags, so flags left set by an earlier run are cleared.
        String downloadFileName = sp.getString("downloadFileName", "");
        editor.putBoolean("isDownloading" + downloadFileName, false);
        editor.putBoolean("isWPSDownlaoding", false);
        editor.putBoolean("downloadHide", false);
        editor.apply();

        if (joinBirthday != 2) {// 过生日时不在此处请求广告
            newAdPresenter.getNewAd();
        }

        // 默认首页显示
        loadRootFragment(R.id.fl_container, MainFragment.newInstance(getMovePosition()));
        organSwitchPresenter.switchOrgan();
        PluginManager.getInstance().attachPresenter(pluginPresenter);
        doLoginAfter();
        // Initialises the speech SDK with the app id taken from string resources.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_xunfei_id));
        getBannerData();//请求广告数据，
        // 启动保活服务
        if (!AppStateUtil.isRestricted() && !AppStateUtil.isLimited() && !AppStateUtil.isBlocked()) {
            startService(new Intent(this, AliveService.class));
        }


    }

    /**
     * Default tab is 0 only for role code "A0057D" with a true passport, else 1; an explicit
     * MOVE_POSITION extra overrides both, e.g. an extra of 3 opens tab 3 for any user.
     */
    private int getMovePosition() {
        boolean isManager = UserSession.getInstance().getRoleCode().equals("A0057D");
        boolean truePassport = UserSession.getInstance().isTruePassport();
        final int pos = isManager && truePassport ? 0 : 1;
        return getIntent().getIntExtra(MOVE_POSITION, pos);
    }


    /**
     * 广告
     */
    private void getAdDialog() {
        //1、使用LayoutInflater来获取
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.ad_dialog, null);
        ImageView iv_ad_image = (ImageView) dialogView.findViewById(R.id.iv_ad_image);
        Glide.with(iv_ad_image).load( R.mipmap.welcome_second).into(iv_ad_image);//加载提示图片
        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("我是广告标题");
        // When RandomUtils.randomInt(2) returns 0 the label starts at 3 seconds and message 8 is
        // queued for one second later, so handler case 8 counts down and closes the dialog; any
        // other value hides the label and no countdown runs.
        tvLeftSecond = (TextView) dialogView.findViewById(R.id.tv_left_second);
        int num = RandomUtils.randomInt(2);
        Log.d(TAG, "getAdDialog: num" + num);
        if (num == 0) {//需要倒计时
            tvLeftSecond.setVisibility(View.VISIBLE);
            tvLeftSecond.setText("剩余" + 3 + "秒");
            handler.sendEmptyMessageDelayed(8, 1000);
        } else {
            tvLeftSecond.setVisibility(View.GONE);
        }
        // Two views are clickable: the close icon only dismisses, while the ad area first opens
        // the question-and-answer page and then dismisses.
        adDialog = new BaseDialog.Builder(mContext).setContentView(dialogView)
                .setClickViewIds(R.id.iv_dialog_close, R.id.ll_ad)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_dialog_close:
                                disMissDialog(adDialog);
                                break;
                            case R.id.ll_ad:
                                moveToQA();
                                disMissDialog(adDialog);
                                break;
                        }

                    }
                }).build();
        adDialog.show();


    }

    private void moveToQA() {
        // Builds the page URL from ApiClient.baseUrl plus "qa/index" and opens it through the
        // /base/answerWeb route with autoAddInfo set and a fixed title.
        String path = ApiClient.baseUrl + "qa/index";
        ARouter.getInstance()
                                                    .build("/base/answerWeb")
                .withBoolean("autoAddInfo",
                        true)
                .withString("url",
                        path)
                .withString("title",
                        "问答社区")
        .navigation();
    }

    /**
     * Checks for null and for a showing dialog so it can be called after the dialog was already
     * closed or never built.
     */
    private void disMissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseNotifyIntent(intent);
        int positionValue = intent.getIntExtra(MOVE_POSITION, -1);
        if (-1 != positionValue) {
            EventBus.getDefault().post(new MovePositionEvent(positionValue));
        }
    }

    private void parseNotifyIntent(Intent intent) {
        // Only the first message decides the target: a P2P session type opens a one-to-one chat
        // with its session id, any other type opens a team chat; a missing or empty list does
        // nothing.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() < 1) {
            return;
        }

        final String account = messages.get(0).getSessionId();
        SessionTypeEnum type = messages.get(0).getSessionType();
        if (type == SessionTypeEnum.P2P) {
            NimUIKit.startP2PSession(this, account);
        } else {
            NimUIKit.startTeamSession(this, account);
        }
    }


    //获取轮播图数据
    private void getBannerData() {
        // Sends the stored phone, token and pId with a constant 2, performs the call on the io
        // scheduler and delivers the result on the main thread, so the callbacks below can touch
        // preferences and the handler directly.
        ApiClient.getInstance().getHttpInterface()
                .getAppBanner(userphone, token, pId,2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ResponseBody body = (ResponseBody) o;
                        try {
                            // body.string() reads the whole response in one go; a read failure
                            // lands in the IOException branch and nothing is updated.
                            String data = body.string();//获取结果
                            LogUtils.d(TAG, "raw data:" + data);
                            JSONObject jsonObject = new JSONObject(data);//放在JSONObject中。
                            // A false status skips the update.
                            Boolean status = jsonObject.getBoolean("STATUS");//获取返回码，判断结果是否正确。

                            if (status) {
                                Gson gson = new Gson();//json数据解析的
                                // The datamap array is turned into a BannerBean list that replaces
                                // the splash field.
                                splash = gson.fromJson(jsonObject.getJSONArray("datamap").toString(),//取出key为datamap的数据转化为json串   datamap里面就是图片的地址和地址的描述
                                        new TypeToken<List<BannerBean>>() {
                                        }.getType());

                                // With no banners only the bottom text key is dropped; the stored
                                // splashUrl and the saved splash.jpg stay as they were.
                                if (splash == null || splash.size() == 0) {//如果没有图片url
                                    editor.remove("splashBottonText");
                                    editor.apply();
                                } else {
                                    // Only the first banner is used, both for the bottom text and
                                    // for the splash image.
                                    if (splash.get(0).getDescription() != null) {//如果描述文字
                                        editor.putString("splashBottonText", splash.get(0).getDescription());
                                    } else {
                                        editor.remove("splashBottonText");
                                    }
                                    editor.apply();
                                    splashUrl = splash.get(0).getUrl();//图片的真实地址
                                    File bannerFile = new File(path, "splash.jpg");
                                    // A download is requested through message 5 when splash.jpg is
                                    // absent or the URL differs from the one read at startup; e.g.
                                    // stored "u1" and new "u2" download, while the same URL with
                                    // the file present does nothing.
                                    if (!bannerFile.exists() || (!splashUrl.equals(oldSplashUrl))) {
                                        handler.sendEmptyMessage(5);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void doLoginAfter() {
        // The response is handed to ResponseHandler, which calls success with the response text
        // for this method to parse.
        ApiClient.getInstance().getHttpInterface()
                .doLoginAfter(userphone, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ResponseBody body = (ResponseBody) o;
                        ResponseHandler.handleResponse(mContext,
                                body,
                                new ResponseHandler.Callback() {
                                    @Override
                                    public void success(String content) {
                                        try {
                                            JSONObject result = new JSONObject(content);
                                            // Separate preference file that receives the zzsr and
                                            // dyhdr day markers written below.
                                            SharedPreferences pref = getSharedPreferences("jxdangjian_dyhdr",
                                                    MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();

                                            // Wrapped on its own so a missing joinTime leaves the
                                            // field unchanged and parsing continues with the date
                                            // list.
                                            try {
                                                joinTime = result.getLong("joinTime");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (joinTime != 0) {
                                                // Opens the birthday page with request code 1, which
                                                // onActivityResult matches to request the ads
                                                // skipped in initView.
                                                if (joinBirthday == 2) {//过生日
                                                    ARouter.getInstance()
                                                            .build("/base/partyBirth")
                                                            .withString("url",
                                                                    ApiClient.baseUrl
                                                                            + "card/birth/?id="
                                                                            + infoCardBirthdayId
                                                                            + "&passport="
                                                                            + UserSession.getInstance()
                                                                            .getPassport())
                                                            .withString("infoCardBirthdayId",
                                                                    infoCardBirthdayId)
                                                            .navigation(MainActivity.this,
                                                                    1);
                                                }
                                                // Stores the day of month of joinTime under "zzsr"
                                                // plus the one-based month in the local time zone; a
                                                // joinTime on the 15th of month 3 gives zzsr3 = 15.
                                                Date joinDate = new Date(joinTime);
                                                Calendar calendarJoin = Calendar.getInstance();
                                                calendarJoin.setTime(joinDate);
                                                int year = calendarJoin.get(Calendar.MONTH) + 1;
                                                int day = calendarJoin.get(Calendar.DATE);
                                                editor.putInt("zzsr" + year, day);
                                                LogUtils.d(TAG, "zzsr:" + "year:month" + year + "day" + day);

                                            }
                                            date = result.getString("date");
                                            // Each "##"-separated part is a millisecond timestamp;
                                            // its day of month is stored under "dyhdr" followed by
                                            // its year and one-based month, so a timestamp on day
                                            // 7 of month 10 of year Y writes dyhdrY10 = 7.
                                            String[] dates = date.split("##");
                                            for (int i = 0; i < dates.length; i++) {
                                                Date date = new Date(Long.parseLong(
                                                        dates[i]));
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(date);
                                                int y = calendar.get(Calendar.YEAR);
                                                int month = calendar.get(Calendar.MONTH) + 1;
                                                int day = calendar.get(Calendar.DATE);
                                                editor.putInt("dyhdr" + y + month, day);
                                                LogUtils.d(TAG, "year:" + y + "month" + month + "day" + day);
                                            }
                                            // One apply after the loop saves the zzsr and dyhdr
                                            // entries together.
                                            editor.apply();
                                            // getLong throws when activityDay is missing; the day
                                            // markers are already applied by then, but the config
                                            // values below are then not written.
                                            long activityDay = result.getLong("activityDay");
                                            SharedPreferences pf = getSharedPreferences(
                                                    "config",
                                                    Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = pf.edit();
                                            edit.putLong("joinTime", joinTime);
                                            edit.putLong("activityDay", activityDay);
                                            edit.apply();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //生日页面返回后重新请求一次ad信息
        if (requestCode == 1 && resultCode == RESULT_OK) {
            newAdPresenter.getNewAd();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (!isFinishing()) {
            this.finish();
        }

    }

    /**
     * Uptime of the previous and the latest back press, used by onBackPressedSupport for the
     * two-press exit.
     */
    private long[] mNotes = new long[2];
    private final int PARTY_BIRTH = 1;

    @Override
    public boolean isFullScreen() {
        return true;
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_main;
    }


    /**
     * Created on the main thread, so every case runs there; case 5 starts the splash download,
     * case 6 the full-screen ad download, and case 8 steps the ad dialog countdown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    if (splashUrl != null) {
                        // The stored splashUrl is blanked before the download starts, so until
                        // something stores it again a later start sees a different URL and
                        // downloads once more.
                        editor.putString("splashUrl", "");
                        editor.apply();
                        Intent downLoadFile = new Intent(mContext,
                                DownloadUrlFileService.class);

                        downLoadFile.putExtra("mUrl", splashUrl);
                        downLoadFile.putExtra("requestWay", "GET");
                        downLoadFile.putExtra("path", path);
                        downLoadFile.putExtra("fileName", "splash.jpg");
                        downLoadFile.putExtra("type", 1);
                        mContext.startService(downLoadFile);
                    }
                    break;
                case 6:
                    if (adUrl != null) {
                        // Same as case 5, blanking the stored adUrl through PrefsUtils before the
                        // ad image download starts.
                        PrefsUtils.putValue(mContext,
                                "adUrl",
                                "");
                        Intent downLoadFile = new Intent(mContext,
                                DownloadUrlFileService.class);

                        downLoadFile.putExtra("mUrl", adUrl);
                        downLoadFile.putExtra("requestWay", "GET");
                        downLoadFile.putExtra("path", path);
                        downLoadFile.putExtra("fileName", "ad.jpg");
                        downLoadFile.putExtra("type", 3);
                        mContext.startService(downLoadFile);

                    }
                    break;
                case 8://每秒更新一次时间
                    // Starting from 3, three ticks show 2, then 1, then dismiss at 0, closing the
                    // dialog about three seconds after it appears.
                    countDownSeconds--;
                    if (countDownSeconds <= 0) {
                        adDialog.dismiss();
                    } else {
                        tvLeftSecond.setText("剩余" + countDownSeconds + "秒");
                        handler.sendEmptyMessageDelayed(8, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * Latest parsed banners, replaced by each successful banner response.
     */
    private List<BannerBean> splash = new ArrayList<>();
    private int countDownSeconds = 3;


    @Override
    public void getNewAdFail(Throwable e) {
        if (e != null) {
            Log.d(TAG, "getNewAdFail: " + e.getMessage());
        }
    }

    @Override
    public void getNewAdSucc(NewAdBean bean) {
        if (bean != null) {
            NewAdBean.FullBean full = bean.getFull();//全屏广告
            NewAdBean.TcBean tc = bean.getTc();//弹屏广告

            // The full-screen ad is refreshed like the splash: a missing ad.jpg or a URL that
            // differs from the startup value queues message 6 and stores the new target URL and
            // description.
            if (full != null && full.getUrl() != null) {
                adUrl = full.getUrl();
                File adFile = new File(path, "ad.jpg");
                if (!adFile.exists() || (!adUrl.equals(oldAdUrl))) {
                    handler.sendEmptyMessage(6);
                    //用来存储广告链接地址
                    PrefsUtils.putValue(this, "adTargetUrl", full.getTargetUrl());
                    //存储广告描述
                    PrefsUtils.putValue(this, "adDescription", full.getDescription());
                }
            } else {
                // Without a full-screen ad URL all three ad keys are removed, so no earlier ad
                // data remains in preferences.
                PrefsUtils.remove(this, "adUrl");
                PrefsUtils.remove(this, "adTargetUrl");
                PrefsUtils.remove(this, "adDescription");
            }
            if (tc != null && tc.getUrl() != null) {//如果弹屏广告图片不为空
                // The list is cleared before adding, so each response leaves exactly one pop-up
                // item and the dialog never shows items from an earlier response.
                rollDataList.clear();
                RollDataBean popupAdItem = new RollDataBean();
                popupAdItem.setMessage_pic(tc.getUrl());
                popupAdItem.setMessage_link(tc.getTargetUrl());
                popupAdItem.setMessage_title(tc.getDescription());
                rollDataList.add(popupAdItem);
                setTcAd();

            }
        }
    }

    private void setTcAd() {
        // A new dialog is built on every call; its pager is looked up after show() and
        // null-checked before use.
        imageDialog = new OptionDialog(mContext, R.layout.dialog_image, new int[]{R.id.iv_clear}, true);
        imageDialog.show();

        popupAdPager = imageDialog.findViewById(R.id.rollPagerView1);
        imageDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(OptionDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.iv_clear:
                        imageDialog.cancel();
                        break;
                }
            }
        });
        if (popupAdPager != null) {
            popupAdPager.setHintPadding(0, 0, 0, 10);
            popupAdPager.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.colorRed), Color.WHITE));
            popupAdPager.setAdapter(new RollDataAdapter(popupAdPager, rollDataList));
            // Auto-play is set only for more than one item; with the single item added by
            // getNewAdSucc this branch is not reached.
            if (rollDataList.size() > 1) {
                popupAdPager.setPlayDelay(3000);
            }
            popupAdPager.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressedSupport() {
        //判断是不是播放视频
        if (JZVideoPlayer.backPress()) {
            return;
        }
        System.arraycopy(mNotes, 1, mNotes, 0, mNotes.length - 1);
        mNotes[mNotes.length - 1] = SystemClock.uptimeMillis();
        // E.g. presses at 5000 and 5600 ms differ by 600 < 1000 and finish; a second press at 6200
        // ms only shows the hint again.
        if (SystemClock.uptimeMillis() - mNotes[0] < 1000) {
            finish();
        } else {
            // 应用双击返回退出
            Toast.makeText(this, getString(R.string.exit_app_hint), Toast.LENGTH_SHORT).show();
        }
    }


    private void getLoginInfo() {
        SharedPreferences pref = getSharedPreferences("jiangxidangjian",
                MODE_PRIVATE);
        // joinBirthday defaults to 0 and the strings to empty, so an empty preference file still
        // lets the later requests run with empty values.
        joinBirthday = pref.getInt("joinBirthday", 0);
        infoCardBirthdayId = pref.getString("infoCardBirthdayId", "");
        userphone = pref.getString("userphone", "");
        //审核测试账号，全局标记置为true
        if (userphone.equals("13000000000")) {
            AppConfig.getInstance().setTestAccount(true);
        }
        token = pref.getString("token", "");
        // pId is trimmed because it is sent as-is in the banner request.
        pId = pref.getString("pId", "").trim();
        unitId = pref.getString("UnitId", "");


        // Copies the session account and the token into DemoCache for the chat library.
        DemoCache.setAccount(UserSession.getInstance()
                .getAccount());
        DemoCache.setUuid(token);
    }


    /**
     * Glide's clearDiskCache must not run on the main thread, so from the main thread it is
     * started on a new thread and true is returned before clearing ends; false comes only from an
     * exception while starting or running it here.
     */
    public boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MainActivity.this)
                                .clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MainActivity.this)
                        .clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages 5, 6 and 8 so no download starts and no countdown touches the
        // dialog after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Copies the given list at construction, so later clearing of rollDataList does not change
     * pages already built.
     */
    private class RollDataAdapter extends LoopPagerAdapter {
        private List<RollDataBean> items = new ArrayList<>();

        public RollDataAdapter(RollPagerView viewPager, List<RollDataBean> items) {
            super(viewPager);
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public View createItemView(ViewGroup container, final int position) {
            View view = View.inflate(mContext, R.layout.item_roll_data, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_roll_data);
            // The image is shown only for a non-empty picture URL; tapping it follows the link
            // through RouteUtils and closes the pop-up, and an empty link leaves the tap without
            // effect.
            if (StringUtils2.isNotEmpty(items.get(position).getMessage_pic())) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(items.get(position)
                    .getMessage_pic())
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils2.isNotEmpty(items.get(position).getMessage_link())) {

                            RouteUtils.routeUrl(items.get(position).getMessage_link());
                            imageDialog.cancel();

                        }
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv_roll_data);
            TextView tv_roll_data = (TextView) view.findViewById(R.id.tv_roll_data);
            // The text area is shown only when the item has message text; otherwise the whole
            // scroll view is hidden.
            if (StringUtils2.isNotEmpty(items.get(position).getMessage_text())) {
                scrollView.setVisibility(View.VISIBLE);
                tv_roll_data.setText(items.get(position).getMessage_text());
                tv_roll_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                scrollView.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public int getRealCount() {
            return items.size();
        }

    }
}
