/*
 * Shows a web page or a news article in a WebView and adds toolbar actions around it. These
 * actions are a local URL bookmark kept in per-user SharedPreferences, server-side like, collect
 * and comment calls over RxJava, reading the article aloud with a speech synthesizer, font size
 * and night mode pushed into the page through JavaScript, and sharing. onCreate loads stored user
 * fields and intent extras before super.onCreate, so channelId and the editor are set before
 * setLayoutID, isFullScreen and initView can read them. The handler given to WebPageClient turns
 * messages 0 to 8 into UI changes on this activity. finish adds the browse time and title to study
 * records in preferences and then tears the WebView down.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.event.CountTitle;
import com.app.jianguyu.jiangxidangjian.event.Message2;
import com.app.jianguyu.jiangxidangjian.event.TotalHolder;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.other.WebCollectRecord;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.ToolbarUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.PickValueView;
import com.app.jianguyu.jiangxidangjian.views.dialog.ShareDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.status.StatusBarUtils;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.round.RoundTextView;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 专题页,频道页
 */
@Route(path = "/base/web", extras = 2)
public class WebViewActivity extends BaseActivity implements PickValueView.OnSelectedChangeListener, WebViewListener {
    /**
     * Set to null at the end of finish after destroy, so code that can run after finish (onPause,
     * onBackPressedSupport) checks it for null first.
     */
    @BindView(R.id.webview_detail)
    WebView                webView;
    @BindView(R.id.pb_progress)
    ProgressBar               mProgressBar;
    @BindView(R.id.video_fullView)
    FrameLayout               videoFullView;
    @BindView(R.id.toolbar_webView)
    Toolbar                   toolbar;
    /**
     * Taken from the "channelId" extra, default 0. The value 674 picks the red layout and full
     * screen, and skips toolbar tinting, the share icon and the translucent status bar. 671 and
     * 672 make titles come from defaultTitle and keep the finish icon hidden.
     */
    private int                      channelId;
    /**
     * Taken from the "url" extra and null when it is absent, so every string comparison on it
     * checks for null first.
     */
    private String                   mUrl;
    /**
     * Starts as a literal and is replaced by the stored "deskName" when that is non-empty.
     * getIntentData then overwrites it with the "title" extra, which is null when the extra is
     * missing, so later uses check for null.
     */
    private String defaultTitle = "江西党建云";
    @BindView(R.id.icon_collect)
    ImageView                 icon_collect;
    @BindView(R.id.iv_share)
    ImageView                 iv_share;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.activity_report)
    RelativeLayout            activity_report;
    /**
     * Built once in initChangeFontSelect and shown again on each font tap with the same picker
     * view set on it.
     */
    private AlertDialog.Builder builder;
    /**
     * Editor for the "jiangxidangjian" preferences, created in getPhoneandToken before onCreate's
     * super call. changeFontSize and changePageModeToNight use it to persist the chosen font label
     * and night flag.
     */
    private SharedPreferences.Editor editor;
    /**
     * Local bookmark records. readCollectRecord replaces this list with the stored JSON before
     * each add or remove, and the whole list is then written back under "collectRecord".
     */
    List<WebCollectRecord> history     = new ArrayList<>();
    private String         userphone;
    private String         token;

    /**
     * Bookmarked URLs stored under "urlHistory" in the per-phone preference file. It becomes null
     * after initView when nothing has been stored yet, which is why every use checks it or
     * re-reads it.
     */
    private Set<String> urlHistory = new HashSet<>();
    private              String      TAG             = "WebViewActivity";
    /**
     * True when the current page URL is in urlHistory. setIcon_collect uses it to choose between
     * adding and removing the bookmark, then flips it.
     */
    private boolean isCollectCurrent = false;
    //朗读
    @BindView(R.id.activity_report_no)
    ImageView activity_report_no;
    @BindView(R.id.activity_report_yes)
    ImageView activity_report_yes;
    /**
     * activity_report_going is true while speech is playing. already_report is true once chunks
     * have been queued, so a later tap resumes playback instead of calling startReport again.
     */
    private boolean activity_report_going = false;
    private boolean already_report        = false;

    private String voicer       = "xiaoyan";
    private SpeechSynthesizer mTts;
    //设置合成
    private String mEngineType  = "cloud";
    /**
     * Plain text to read aloud, filled by the Message2 subscriber. While it is the empty string,
     * startReport builds no chunks and nothing is spoken.
     */
    private String voiceContent = "";
    /**
     * Index of the chunk being spoken. It counts up in onCompleted until it reaches shouldPlayNum.
     */
    private int hasPlayNum    = 0;
    /**
     * Number of 2000-character chunks built by startReport.
     */
    private int shouldPlayNum = 0;
    /**
     * Speech chunks of at most 2000 characters each, in reading order.
     */
    private List<String> textToVoice = new ArrayList<>();
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.iv_pen)
    ImageView iv_pen;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.icon_finish)
    RelativeLayout icon_finish;
    @BindView(R.id.iv_font)
    ImageView iv_font;
    @BindView(R.id.iv_mode)
    ImageView iv_mode;
    @BindView(R.id.ll_comment1)
    LinearLayout ll_comment1;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    private FileChooserChromeClient mWebChromeClient;
    private WebSettings             mWebSettings;

    /**
     * Set in initView and subtracted from the exit time in finish to get this visit's browse time
     * in milliseconds.
     */
    private long startBrowseNewsTime;
    private long endBrowseNewsTime;
    private String userId;
    /**
     * Read from the "contentId" extra, default 0. A nonzero value is article mode: it shows the
     * font, mode and comment controls, and the server like, collect and comment calls send it as
     * the content key.
     */
    public int contentId;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_comment_num)
    RoundTextView tv_comment_num;
    @BindView(R.id.tv_support_num)
    TextView tv_support_num;
    @BindView(R.id.iv_support)
    ImageView iv_support;
    /**
     * Set to true on any ACTION_DOWN in dispatchTouchEvent and not reset anywhere in this class.
     */
    public boolean isTouchByUser;//是否用户主动点击
    /**
     * Trimmed stored "pId", default empty, so the equals call in share does not meet a null value.
     */
    private String pId;
    private boolean isNewsFontShow;
    private View           rollSelectView;
    private PickValueView   pickString;
    private LinearLayout    pvLayout;
    private BadgeView       badgeView;
    /**
     * Filled by ARouter.getInstance().inject(this) in initView and forwarded to the share
     * selection route in showShareDialog.
     */
    @Autowired
    RsNews rsNews;
    /**
     * Starts true, but getPhoneandToken overwrites it with the stored "isChangeToNight", which
     * defaults to false. The iv_mode click flips it before applying it.
     */
    private boolean isChangeToNight = true;
    /**
     * Current font label. The stored default is "default", which is not one of the four labels, so
     * changeFontSize passes it to the page unchanged.
     */
    private String newsFontSize;
    private String[] newsFontSizes = {"小", "默认", "大", "特大"};
    /**
     * Target of a reply. 0 sends a top-level comment, and a nonzero value set by handler message 4
     * makes addContentComment use the reply overload. Message 7 resets it to 0.
     */
    private int parentId;
    /**
     * Comment count from handler message 5. The badge shows oldCommentCount + addCommentNum, for
     * example 10 + 2 = 12 after two successful posts.
     */
    private int oldCommentCount;
    /**
     * Successful comment posts during this visit. When it is above 0 on exit, it is posted as a
     * TotalHolder event.
     */
    private int addCommentNum;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    /**
     * Whether the user currently likes the article. It picks action 1 or 2 in recordUserActions
     * and is returned in the result intent.
     */
    private boolean isSupport;
    /**
     * Set once a like tap passes the fast-click guard, so the caller can tell from the result
     * intent that the like state was touched.
     */
    private boolean isCheckSupport;
    /**
     * Server-side collect state. It is separate from the local bookmark flag isCollectCurrent and
     * is returned as "isRefreshColect".
     */
    private boolean isCollect;
    private WebCollectRecord currentWebCollectRecord;
    /**
     * Like count shown next to the thumb. It starts from likeCount in message 5 and moves by one
     * on each successful like or unlike.
     */
    private int supportNum;
    /**
     * Handed to WebPageClient in initWebView. Created during activity construction, so it is bound
     * to the main thread's looper and its UI updates run there. Each branch checks its view for
     * null where one might be missing.
     */
    private Handler handler                   = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://隐藏分享按钮
                    if (iv_share != null) {
                        iv_share.setVisibility(View.GONE);
                    }
                    break;
                case 1://显示返回顶部
                    if (iv_top != null) {
                        iv_top.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://隐藏返回顶部
                    if (iv_top != null) {
                        iv_top.setVisibility(View.GONE);
                    }
                    break;
                // Font size and night mode exist only in the loaded page, so both are pushed again
                // through JavaScript whenever this message arrives.
                case 3://切换字体大小,文章详情切换字体大小
                    changeFontSize(newsFontSize);
                    //切换模式
                    changePageModeToNight();
                    break;
                case 4://记录回复的评论id
                    parentId = msg.arg1;
                    break;
                // Flags are ints where any nonzero value means set. A 0 leaves the icons and the
                // booleans as they were rather than clearing them.
                case 5://收藏、点赞状态及评论数
                    Bundle data = msg.getData();
                    if (data.getInt("isCollected") != 0) {
                        iv_collect.setImageResource(R.drawable.icon_activity_collect_yes);
                        isCollect = true;
                    }
                    if (data.getInt("isSupported") != 0) {
                        iv_support.setImageResource(R.drawable.icon_thunbup_yes);
                        isSupport = true;
                    }
                    tv_support_num.setText("" + data.getInt("likeCount"));
                    // Round-trips the int through a string, so supportNum equals likeCount. For
                    // example, 12 gives 12.
                    supportNum = Integer.parseInt("" + data.getInt("likeCount"));
                    // The badge is drawn from the fresh server count, and that count then becomes
                    // the base that local posts are added to.
                    refreshNoticeView(data.getInt("commentCount"));
                    oldCommentCount = data.getInt("commentCount");
                    break;
                case 6:
                    toolbar.setVisibility(View.GONE);
                    break;
                // Shows the toolbar again and clears any reply target, so the next comment is
                // top-level.
                case 7:
                    parentId = 0;
                    toolbar.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    if (tv_title != null) {
                        // The title text arrives as a String in msg.obj.
                        tv_title.setText((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Plays textToVoice one chunk after another. Each completion starts the next chunk until
     * hasPlayNum reaches shouldPlayNum.
     */
    private SynthesizerListener mTtsListener               = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Toast.makeText(WebViewActivity.this, "开始播放", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {


        }

        @Override
        public void onCompleted(SpeechError error) {
            // Resets the play button on an error or on the last chunk. With 3 chunks, finishing
            // index 2 gives 2 + 1 >= 3, so the button shows the idle icon.
            if (error != null || hasPlayNum + 1 >= shouldPlayNum) {
                activity_report_going = false;
                activity_report_no.setVisibility(View.VISIBLE);
                activity_report_yes.setVisibility(View.GONE);
            }
            if (error == null) {
                Toast.makeText(WebViewActivity.this, "播放完成", Toast.LENGTH_LONG).show();
                // Advances to the next chunk. After the last one, already_report is cleared so the
                // next tap calls startReport again from chunk 0.
                hasPlayNum++;
                if (hasPlayNum < shouldPlayNum) {
                    mTts.startSpeaking(textToVoice.get(hasPlayNum), mTtsListener);
                } else {
                    already_report = false;
                }

            } else {
                LogUtils.error(TAG, error.toString());
                Toast.makeText(WebViewActivity.this, "播放异常", Toast.LENGTH_LONG).show();

            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };
    /**
     * Receives the synthesizer's init result and shows a toast with the code when it is not
     * ErrorCode.SUCCESS.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            AppConfig.getInstance();
            if (AppConfig.isDebug) {
                Log.d(TAG, "InitListener init() code = " + code);
            }
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(WebViewActivity.this, "文本转为语音失败，错误码为" + code, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Text used by share. It defaults to a literal, is replaced by the stored "deskName" when set,
     * and is replaced again in initView for the quiz URL.
     */
    public String share_title = "江西党建云";
    public String share_text  = "江西党建云";
    /**
     * Share outcome callbacks. Success, failure and cancel are only logged.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            LogUtils.error("AboutUsActivity", "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            LogUtils.error("AboutUsActivity", "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogUtils.error("AboutUsActivity", "分享关闭");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both reads must come before super.onCreate. setLayoutID and isFullScreen depend on
        // channelId, and the editor and user fields must exist before initView runs.
        getPhoneandToken();
        getIntentData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutID() {
        // channelId 674 gets the red layout, and every other value, including the default 0, gets
        // the standard one.
        return channelId == 674 ? R.layout.activity_web_view_red : R.layout.activity_web_view;
    }

    @Override
    public boolean isFullScreen() {
        return channelId == 674 ? true : false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //去除黑色背景
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Fills rsNews from the intent. It must run before any share path reads rsNews.
        ARouter.getInstance().inject(this);
        if (channelId != 674) {
            ToolbarUtils.tintToolbar((ViewGroup) getWindow().getDecorView());
        }
        // contentId 0 is web mode, which shows defaultTitle in the title view. Article mode
        // instead gives the toolbar a grey-white background.
        if (contentId == 0) {
            tv_title.setText(defaultTitle);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.GreyWhite));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initWebView();
        // For the quiz login URL, a currentTime query with the current milliseconds is appended,
        // so each open loads a distinct URL, for example ?currentTime=1700000000000. The share
        // text is also switched for it.
        if (mUrl != null && mUrl.equals("http://manage.portal.example/page/mobile/examLogin.html")) {
            mUrl += "?currentTime=" + System.currentTimeMillis();
            share_title = "党的十九大知识竞赛";
            share_text = "党的十九大知识竞赛";
        }
        webView.loadUrl(mUrl);
        // Exact match here. The later block at 453 uses contains and also adds side margins.
        if (mUrl != null && mUrl.equals("http://sjdx.xinhuanet.com/zttyb/HistoryToday")) {
            mWebSettings.setTextZoom(250);
        }
        // Bookmark state is checked against the URL the view reports, which is the same value
        // setIcon_collect stores, not against mUrl.
        String url = webView.getUrl();
        // Per-user file named "xuexi_" plus the phone number. Bookmarks, counters and study
        // records all live there.
        SharedPreferences spPreferences = getSharedPreferences("xuexi_" + userphone, MODE_PRIVATE);
        urlHistory = spPreferences.getStringSet("urlHistory", null);
        if (urlHistory != null) {
            if (urlHistory.contains(url)) {
                Glide.with(this).load(R.drawable.collect_yes).into(icon_collect);
                isCollectCurrent = true;
            }
        }
        if (mUrl != null) {
            LogUtils.error(TAG + "url:", mUrl);
        }
        // Counts visits per title. For example, a stored 4 under the current title becomes 5.
        attentionOneMore(defaultTitle);
        // Picks one of two visit codes by title. finish applies the same test to record the
        // matching leave.
        if (defaultTitle != null && defaultTitle.equals("微党课")) {
            UserSession.getInstance().recordVisit("APP_WDK");
        } else {
            UserSession.getInstance().recordVisit("APP_LLNEWSZX");
        }

        startBrowseNewsTime = System.currentTimeMillis();
        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(getApplicationContext(), mTtsInitListener);
        //分享+朗读
        if (mUrl != null && (mUrl.indexOf("http://www.portal.example") != -1 || mUrl.indexOf
                ("http://branch1.portal.example") != -1 || mUrl.indexOf("http://branch2.portal.example") != -1)) {
            activity_report.setVisibility(View.VISIBLE);
        } else {
            if (channelId != 674) {
                iv_share.setVisibility(View.VISIBLE);
            }
        }
        // Article mode shows the font, mode and comment bar. Web mode shows the finish icon unless
        // channelId is 674, 671 or 672.
        if (contentId != 0) {
            iv_font.setVisibility(View.VISIBLE);
            iv_mode.setVisibility(View.VISIBLE);
            ll_comment.setVisibility(View.VISIBLE);
        } else if (channelId != 674 && channelId != 671 && channelId != 672) {
            icon_finish.setVisibility(View.VISIBLE);
        }
        if (mUrl != null && mUrl.contains("http://sjdx.xinhuanet.com/zttyb/HistoryToday")) {
            mWebSettings.setTextZoom(250);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
            params.leftMargin = 30;
            params.rightMargin = 30;
            webView.setLayoutParams(params);
        }
        // Prepares the font picker once, so each tap on iv_font only fills and shows it.
        initChangeFontSelect();
    }

    /**
     * Inflates the picker layout and attaches it to the builder. The same view object is reused
     * for every font dialog, which is why the dialog buttons detach it from its parent.
     */
    private void initChangeFontSelect() {
        builder = new AlertDialog.Builder(this).setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        rollSelectView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_select, null);
        pvLayout = (LinearLayout) rollSelectView.findViewById(R.id.Main_pvLayout);
        pickString = (PickValueView) rollSelectView.findViewById(R.id.pickString);
        pickString.setOnSelectedChangeListener(this);
        builder.setView(rollSelectView);
    }

    /**
     * Hides every child of pvLayout and then shows only the given view. Each time, this leaves the
     * string picker as the only visible picker.
     */
    private void showChangeFontSelect(View view) {
        for (int i = 0; i < pvLayout.getChildCount(); i++) {
            pvLayout.getChildAt(i).setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelected(PickValueView view, Object left, Object middle, Object right) {
        newsFontSize = (String) left;
    }

    /**
     * Persists the label, maps it to the page's keyword and calls the page's HybirdJS.invokeWeb.
     * For example, "大" becomes {"size":"big"} inside
     * javascript:HybirdJS.invokeWeb('changePageFontSize','{"size":"big"}'). A label outside the
     * four cases is sent as it is.
     */
    private void changeFontSize(String newsFontSize) {
        editor.putString("newsFontSize", newsFontSize);
        editor.apply();
        String size = newsFontSize;
        switch (newsFontSize) {
            case "小":
                size = "small";
                break;
            case "默认":
                size = "default";
                break;
            case "大":
                size = "big";
                break;
            case "特大":
                size = "bigest";
                break;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("size", size);
            webView.loadUrl("javascript:HybirdJS.invokeWeb('changePageFontSize','" + jsonObject.toString() + "')");
            LogUtils.error("aaa", "jsonObject:javascript:HybirdJS.invokeWeb('changePageFontSize','" + jsonObject
                    .toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"isNight":true or false} to the page, persists the flag, and swaps the toolbar and
     * comment-bar icons and backgrounds between the grey-on-black and black-on-white sets. Any
     * exception is caught and printed, so a failure leaves the colours unchanged.
     */
    private void changePageModeToNight() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isNight", isChangeToNight);
            webView.loadUrl("javascript:HybirdJS.invokeWeb('changePageModeToNight','" + jsonObject.toString() + "')");
            LogUtils.error("aaa", "javascript:HybirdJS.invokeWeb('changePageModeToNight'," + jsonObject.toString() + ")");
            editor.putBoolean("isChangeToNight", isChangeToNight);
            editor.apply();
            if (isChangeToNight) {
                iv_comment.setImageResource(R.mipmap.comment_grey);
                iv_pen.setImageResource(R.mipmap.pen_grey);
                iv_share.setImageResource(R.mipmap.share_grey);
                toolbar.setBackgroundColor(Color.BLACK);
                iv_back.setImageResource(R.mipmap.arrow_left_grey);
                iv_font.setImageResource(R.mipmap.font_grey);
                iv_mode.setImageResource(R.mipmap.sun_grey);
                ll_comment.setBackgroundColor(Color.parseColor("#252525"));
                ll_comment1.setBackgroundResource(R.drawable.bg_black);
            } else {
                iv_comment.setImageResource(R.mipmap.comment_black);
                iv_pen.setImageResource(R.mipmap.pen_black);
                iv_share.setImageResource(R.mipmap.share_black);
                toolbar.setBackgroundColor(Color.WHITE);
                iv_back.setImageResource(R.mipmap.arrow_left_black);
                iv_font.setImageResource(R.mipmap.font_black);
                iv_mode.setImageResource(R.mipmap.moon_black);
                ll_comment.setBackgroundColor(Color.WHITE);
                ll_comment1.setBackgroundResource(R.drawable.bg_light_grey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the badge only for a count above 0. A count of 0 leaves the badge's previous text and
     * visibility untouched.
     */
    private void refreshNoticeView(int count) {
        if (tv_comment_num != null) {
            if (count > 0) {
                tv_comment_num.setText(count + "");
                tv_comment_num.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchByUser = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void attentionOneMore(String name) {
        // Read-increment-write under the given key, starting from 0 when the key is absent.
        SharedPreferences mSharedPreferences = getSharedPreferences("xuexi_" + userphone, MODE_PRIVATE);
        mSharedPreferences.edit().putLong(name, mSharedPreferences.getLong(name, 0) + 1).apply();
    }

    @OnClick(R.id.icon_collect)
    void setIcon_collect() {
        String url = webView.getUrl();
        if (StringUtils2.isNotEmpty(url)) {
            if (!isCollectCurrent) {
                currentWebCollectRecord = new WebCollectRecord();
                Glide.with(this).load(R.drawable.collect_yes).into(icon_collect);
                Toast toast = Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                SharedPreferences mSharedPreferences = getSharedPreferences("xuexi_" + userphone, MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                urlHistory = mSharedPreferences.getStringSet("urlHistory", null);
                if (urlHistory == null) {
                    urlHistory = new HashSet<>();
                }
                currentWebCollectRecord.setUrl(url);
                String webTitle = "";
                // For channels 671 and 672 the record title is defaultTitle, and otherwise it is
                // the page title the WebView reports.
                if (channelId == 671 || channelId == 672) {
                    webTitle = defaultTitle;
                } else {
                    webTitle = webView.getTitle();
                }
                currentWebCollectRecord.setTitle(webTitle);
                long date = System.currentTimeMillis();
                // The time is stored as text, for example "2024-01-05 09:30:00".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = format.format(date);
                LogUtils.debug(TAG, s);
                currentWebCollectRecord.setTime(s);
                currentWebCollectRecord.setType(defaultTitle);
                currentWebCollectRecord.setChannelId(channelId);
                // Reloads the stored list first, so the write below keeps bookmarks saved by other
                // screens or earlier visits.
                readCollectRecord();
                // Appends a record only when the URL is not already in the set, so repeated adds
                // do not duplicate entries in the JSON list.
                if (!urlHistory.contains(currentWebCollectRecord.getUrl())) {
                    history.add(currentWebCollectRecord);
                }
                urlHistory.add(url);
                editor.putStringSet("urlHistory", urlHistory);
                editor.putString("collectRecord", new Gson().toJson(history));
                editor.apply();
                isCollectCurrent = true;
            } else {
                Glide.with(this).load(R.drawable.collect_no).into(icon_collect);
                Toast toast = Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                SharedPreferences mSharedPreferences = getSharedPreferences("xuexi_" + userphone, MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                urlHistory = mSharedPreferences.getStringSet("urlHistory", null);
                // When nothing has been stored, urlHistory stays null and null is written back as
                // the set.
                if (urlHistory != null) {
                    urlHistory.remove(url);
                }
                readCollectRecord();
                if (history != null) {
                    // Drops the records whose URL equals the current one. Records without a URL
                    // are skipped.
                    for (int i = 0; i < history.size(); i++) {
                        if (history.get(i).getUrl() != null) {
                            if (history.get(i).getUrl().equals(url)) {
                                history.remove(i);
                            }
                        }
                    }
                }
                editor.putStringSet("urlHistory", urlHistory);
                editor.putString("collectRecord", new Gson().toJson(history));
                editor.apply();
                isCollectCurrent = false;
            }
        }
    }

    /**
     * An absent "collectRecord" key gives null JSON, which Gson turns into null. A null result is
     * replaced by an empty list, so callers can always use history.
     */
    private void readCollectRecord() {
        SharedPreferences mSharedPreferences = getSharedPreferences("xuexi_" + userphone, MODE_PRIVATE);
        String json = mSharedPreferences.getString("collectRecord", null);
        Gson gson = new Gson();
        history = gson.fromJson(json, new TypeToken<List<WebCollectRecord>>() {
        }.getType());
        if (history != null) {
            AppConfig.getInstance();
            if (AppConfig.isDebug) {
                Log.d(TAG, "读取成功" + history.size());
            }
        } else {
            history = new ArrayList<>();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * A missing int extra becomes 0 and a missing string extra becomes null.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            defaultTitle = getIntent().getStringExtra("title");
            channelId = getIntent().getIntExtra("channelId", 0);
            contentId = getIntent().getIntExtra("contentId", 0);
        }
    }

    /**
     * Configures the WebView, with JavaScript, DOM storage, zoom, wide viewport and mixed content
     * on Lollipop and later. It chooses an initial scale from the screen width and attaches the
     * chrome client, JavaScript bridge and page client last.
     */
    private void initWebView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setBlockNetworkImage(false);// 加载图片
        mWebSettings.setAllowFileAccess(true);// 允许加载本地文件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The first matching bound wins: above 650 px gives 100, 521 to 650 gives 90, 451 to 520
        // gives 80, and anything else gives 70. For example, a 480 px display gets 80.
        if (width > 650) {
            webView.setInitialScale(100);
        } else if (width > 520) {
            webView.setInitialScale(90);
        } else if (width > 450) {
            webView.setInitialScale(80);
        } else {
            webView.setInitialScale(70);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        //启用 H5 的 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDefaultFontSize(20);// 设置默认字体大小
        //设置定位取代 Geolocation 为 true；
        mWebSettings.setGeolocationEnabled(true);
        // One cache directory serves the geolocation, database and app-cache paths.
        String dir = StringUtils2.getCachePath(webView.getContext());
        AppConfig.getInstance();
        if (AppConfig.isDebug) {
            Log.i("Info", "dir:" + dir + "   appcache:" + StringUtils2.getCachePath(webView.getContext()));
        }
        mWebSettings.setGeolocationDatabasePath(dir);
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setAppCachePath(dir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebChromeClient = new FileChooserChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);
        // Registers the bridge as "injectedObject", the name the scripts in addImageClickListener
        // call.
        webView.addJavascriptInterface(new ImageClickInterface(this), "injectedObject");
        // The handler passed here is the one whose messages 0 to 8 update the toolbar, counts and
        // reply target.
        webView.setWebViewClient(new WebPageClient(this, handler));
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 开始滚动进度条
     */
    @Override
    public void startProgress() {
        // Shows the bar and starts the simulated ramp to 900. progressChanged takes over real
        // progress only after that ramp ends.
        mProgressBar.setVisibility(View.VISIBLE);
        startProgress90();
    }

    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    public void hindWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the videoFullView field with a new FullscreenHolder added to the decor view. From
     * then on, the show, hide and getVideoFullView calls and finish's removeAllViews act on this
     * holder rather than the bound layout view.
     */
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(this);
        videoFullView.addView(view);
        decor.addView(videoFullView);
    }

    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);

    }


    @Override
    public void progressChanged(int newProgress) {
        // Acts only after the simulated ramp has reached 900. Page progress is scaled by 10 and
        // applied only above 900, so 95 sets 950, 100 sets 1000 and hides the bar, and values up
        // to 90 are ignored so the bar does not move back.
        if (mProgress90) {
            int progress = newProgress * 10;
            if (progress > 900) {
                mProgressBar.setProgress(progress);
                if (progress == 1000) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void addImageClickListener() {
        //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));}}})()");
        //链接点击
        webView.loadUrl("javascript:(function(){var objs =document.getElementsByTagName(\"a\");for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));}}})()");
    }

    /**
     * 滚到百分之90
     */
    public void startProgress90() {
        // Schedules 900 runnables 2 ms apart, so step k sets progress k at 2k ms and the last one
        // lands at 1800 ms. That step sets mProgress90 and continues to 1000 only if mPageFinish
        // is already true.
        for (int i = 0; i < 900; i++) {
            final int progress = i + 1;
            mProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                    if (progress == 900) {
                        mProgress90 = true;
                        if (mPageFinish) {
                            startProgress90to100();
                        }
                    }
                }
            }, (i + 1) * 2);
        }
    }

    public void startProgress90to100() {
        // Loop values 900 to 1000 set progress 901 to 1001 at 1802 to 2002 ms after this call. The
        // bar is hidden at the step that sets 1000.
        for (int i = 900; i <= 1000; i++) {
            final int progress = i + 1;
            mProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                    if (progress == 1000) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }, (i + 1) * 2);
        }
    }

    @Override
    public void onPageFinished() {

    }

    /**
     * 加载成功
     */
    public boolean mPageFinish;
    /**
     * 进度条加载成功
     */
    public boolean mProgress90;

    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    /**
     * Lets the chrome client close any custom full-screen view, then locks the screen back to
     * portrait.
     */
    public void hideCustomView() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FileChooserChromeClient.REQUEST_CODE_FILE_CHOOSER) {
            mWebChromeClient.onFileChooserResult(data, resultCode);
        } else if (requestCode == FileChooserChromeClient.REQUEST_CODE_FILE_CHOOSER_L) {
            mWebChromeClient.onFileChooserAboveLResult(data, resultCode);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Checks are taken in order: close a full-screen custom view, then confirm leaving the
        // answer page, then step back in WebView history. Otherwise the activity returns its like
        // and collect state with result code 1 and finishes.
        if (mWebChromeClient.isCustomViewShowing()) {
            hideCustomView();
        } else if (webView != null && StringUtils2.isNotEmpty(webView.getUrl()) && webView.getUrl()
                .contains("http://manage.portal.example/page/mobile/anwserApp.html")) {
            showAnswerExitDialog();
        } else if (webView != null && webView.canGoBack()) {
            // When going back from a page whose URL contains "heart-help", the title view is reset
            // to defaultTitle first.
            if (StringUtils2.isNotEmpty(webView.getUrl()) && webView.getUrl().contains("heart-help")) {
                tv_title.setText(defaultTitle);
            }
            webView.goBack();
        } else {
            Intent intent = new Intent();
            intent.putExtra("isRefreshColect", isCollect);
            intent.putExtra("contentId", contentId);
            intent.putExtra("isSupport", isSupport);
            intent.putExtra("isCheckSupport", isCheckSupport);
            setResult(1, intent);
            // Posts only when comments were added during this visit, carrying their count.
            if (addCommentNum > 0) {
                EventBus.getDefault().post(new TotalHolder(addCommentNum));
            }
            this.finish();
        }
    }

    @OnClick({R.id.icon_back, R.id.activity_report, R.id.iv_support, R.id.iv_collect, R.id.icon_finish, R.id
            .iv_font, R.id.iv_mode, R.id.iv_comment, R.id.iv_share, R.id.iv_top, R.id.tv_confirm})
    void icon_back(View view) {
        switch (view.getId()) {
            case R.id.iv_support:
                // The fast-click guard drops rapid repeat taps. Otherwise a not-liked article
                // sends action 1 (like) and a liked one sends action 2 (unlike).
                if (!ClickUtils.isFastClick()) {
                    isCheckSupport = true;
                    if (!isSupport) {
                        recordUserActions(1);
                    } else {
                        recordUserActions(2);
                    }
                }
                break;
            case R.id.iv_collect:
                // Server-side collect for the article, separate from the local bookmark toggled by
                // icon_collect.
                if (!isCollect) {
                    addUserContentCollection();
                } else {
                    deleteUserContentCollection();
                }
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.iv_top:
                // Hides the button and loads a fixed page rather than scrolling the current one.
                iv_top.setVisibility(View.GONE);
                webView.loadUrl("http://dygbjy.12371.cn/2017/10/17/VIDA1508229305734898.shtml");
                break;
            case R.id.tv_confirm:
                //提交本地评论
                addContentComment();
                break;
            case R.id.activity_report:
                // Read-aloud toggle. When idle and not yet started it builds and plays the chunks,
                // when idle after a pause it resumes, and when playing it pauses. The icons follow
                // each state.
                if (!activity_report_going) {
                    if (!already_report) {
                        startReport();
                        already_report = true;
                    } else {
                        mTts.resumeSpeaking();
                    }
                    activity_report_no.setVisibility(View.GONE);
                    activity_report_yes.setVisibility(View.VISIBLE);
                    activity_report_going = true;
                } else {
                    mTts.pauseSpeaking();
                    activity_report_going = false;
                    activity_report_no.setVisibility(View.VISIBLE);
                    activity_report_yes.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_comment:
                // Loads the comment page from ApiClient.baseUrl with uuid, phone, userid and
                // contentid query parameters, replacing the article in the same WebView.
                webView.loadUrl(ApiClient.baseUrl + "news/comments" + "?" + "uuid=" + UserSession.getInstance()
                        .getUuid()
                        + "&" + "phone=" + UserSession.getInstance().getPhone() + "&userid=" + UserSession
                        .getInstance().getUserId() + "&contentid=" + contentId);
                break;
            case R.id.iv_share:
                // In web mode it opens a ShareDialog with its message area hidden, and in article
                // mode it opens the share-selection sheet for rsNews.
                if (contentId == 0) {
                    ShareDialog dialog = new ShareDialog(this, 2);
                    dialog.show();
                    dialog.messageLayout.setVisibility(View.GONE);
                } else {
                    showShareDialog(rsNews);
                }
                break;
            case R.id.iv_mode:
                isChangeToNight = !isChangeToNight;
                changePageModeToNight();
                break;
            case R.id.iv_font:
                // isNewsFontShow blocks a second dialog while one is open. Both buttons detach
                // rollSelectView from its parent so the builder can attach it again the next time.
                if (!isNewsFontShow) {
                    pickString.setData(newsFontSizes, newsFontSize);
                    showChangeFontSelect(pickString);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeFontSize(newsFontSize);
                            ((ViewGroup) rollSelectView.getParent()).removeView(rollSelectView);
                            isNewsFontShow = false;
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ViewGroup) rollSelectView.getParent()).removeView(rollSelectView);
                            isNewsFontShow = false;
                        }
                    }).show();
                    isNewsFontShow = true;
                }
                break;
            case R.id.icon_finish:
                finish();
                break;

        }
    }

    /**
     * Bottom-sheet dialog with two actions. Share routes to "/base/shareSelection" with rsNews as
     * the "rsNews" parcelable, and either action closes the dialog.
     */
    private void showShareDialog(RsNews rsNews) {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .setDefaultStyle()
                .setContentView(R.layout.dialog_inner_share)
                .setClickViewIds(R.id.tv_dialog_share, R.id.tv_dialog_cancel)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.cancel();
                                break;
                            case R.id.tv_dialog_share:
                                ARouter.getInstance().build("/base/shareSelection").withParcelable("rsNews", rsNews).navigation();
                                dialog.cancel();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // webView is null after finish, so the pause is skipped then.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the view and its JavaScript timers. The screen is forced to portrait unless
        // landscape has been requested.
        webView.onResume();
        webView.resumeTimers();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载url
     *
     * @param mContext
     * @param mUrl
     * @param mIsMovie
     * @param channel
     */
    public static void loadUrl(Context mContext, String mUrl, boolean mIsMovie, String title, int
            channel) {
        // Starts web mode. contentId is not passed, so it defaults to 0, and the "mIsMovie" extra
        // is not read by getIntentData.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", mUrl);
        intent.putExtra("mIsMovie", mIsMovie);
        intent.putExtra("title", title);
        Log.e("tester", "defaultTitle" + title);
        intent.putExtra("channelId", channel);
        mContext.startActivity(intent);
    }

    //添加内容评论
    private void addContentComment() {
        if (StringUtils2.containsEmoji(et_comment.getText().toString())) {
            ToastUtils.showLongToast(this, "提交失败，不支持表情符号");
        } else {
            if (et_comment.getText().toString().equals("")) {
                ToastUtils.showLongToast(this, "请添加评论后再提交");
            } else {
                (parentId == 0
                        ? ApiClient.getInstance().getHttpInterface().addContentComment(userphone, token,
                        userId, contentId, et_comment.getText().toString())
                        : ApiClient.getInstance().getHttpInterface().addContentComment(userphone, token,
                        userId, contentId, et_comment.getText().toString(), parentId))
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLongToast(WebViewActivity.this, "提交评论失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBodyResponse) {
                        handleResult(responseBodyResponse);
                    }

                    public void handleResult(ResponseBody result) {
                        ResponseHandler.handleResponse(WebViewActivity.this, result,
                                new ResponseHandler.Callback() {
                                    @Override
                                    public void success(String data) {
                                        // On success it bumps the local count, redraws the badge
                                        // from old + added, clears the input and asks the page to
                                        // reload either top-level comments or replies, matching
                                        // the parentId used.
                                        addCommentNum++;
                                        refreshNoticeView(oldCommentCount + addCommentNum);
                                        if (et_comment != null) {
                                            et_comment.setText("");
                                            if (parentId == 0) {
                                                webView.loadUrl("javascript:HybirdJS.invokeWeb('refreshComments')");
                                            } else {
                                                webView.loadUrl("javascript:HybirdJS.invokeWeb('refreshReplyComments')");
                                            }
                                            ToastUtils.showLongToast(WebViewActivity.this, "提交评论成功");
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    //点赞,取消点赞
    private void recordUserActions(int action) {
        // Sends the like action for this content with 2 as the fixed type argument. Only a success
        // updates the icon and moves supportNum by one, for example 12 to 13 on a like. Errors are
        // silent.
        ApiClient.getInstance().getHttpInterface().recordUserActions(userphone, token, userId, 2, action, contentId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBodyResponse) {
                handleResult(responseBodyResponse);
            }

            public void handleResult(ResponseBody result) {
                ResponseHandler.handleResponse(WebViewActivity.this, result,
                        new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                if (iv_support != null) {
                                    if (action == 1) {
                                        isSupport = true;
                                        iv_support.setImageResource(R.drawable.icon_thunbup_yes);
                                        tv_support_num.setText("" + ++supportNum);
                                    } else if (action == 2) {
                                        isSupport = false;
                                        iv_support.setImageResource(R.drawable.icon_thumb_up_no);
                                        tv_support_num.setText("" + --supportNum);
                                    }
                                }
                            }
                        });
            }
        });
    }

    //收藏
    private void addUserContentCollection() {
        // On success it marks the article collected, swaps the icon and shows a toast. Errors
        // leave the state unchanged without notice.
        ApiClient.getInstance().getHttpInterface().addUserContentCollection(userphone, token, userId, contentId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBodyResponse) {
                handleResult(responseBodyResponse);
            }

            public void handleResult(ResponseBody result) {
                ResponseHandler.handleResponse(WebViewActivity.this, result,
                        new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                isCollect = true;
                                if (iv_collect != null) {
                                    iv_collect.setImageResource(R.drawable.icon_activity_collect_yes);
                                    ToastUtils.showLongToast(WebViewActivity.this, "收藏成功");
                                }
                            }
                        });
            }
        });
    }

    //取消收藏
    private void deleteUserContentCollection() {
        // On success it clears the collected flag and icon. Errors leave the state unchanged
        // without notice.
        ApiClient.getInstance().getHttpInterface().deleteUserContentCollection(userphone, token, userId, contentId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBodyResponse) {
                handleResult(responseBodyResponse);
            }

            public void handleResult(ResponseBody result) {
                ResponseHandler.handleResponse(WebViewActivity.this, result,
                        new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                isCollect = false;
                                if (iv_collect != null) {
                                    iv_collect.setImageResource(R.drawable.icon_activity_collect_no);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Shown when leaving the answer page. Confirm goes back one step in the WebView, and cancel
     * stays on the page.
     */
    private void showAnswerExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("退出后时间任然计算,可以重新登陆继续作答");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                webView.goBack();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 开始朗读文章内容
     */
    private void startReport() {
        // Resets the counters and splits voiceContent into 2000-character chunks. For example,
        // 4500 characters give [0,2000), [2000,4000) and [4000,4500), with shouldPlayNum 3. With
        // no chunks, startSpeaking is not called and code keeps its initial 0.
        FlowerCollector.onEvent(this, "tts_play");
        shouldPlayNum = 0;
        hasPlayNum = 0;
        textToVoice.clear();
        // 按每段2000字切分朗读内容
        if (!"".equals(voiceContent)) {
            while (voiceContent.length() - shouldPlayNum * 2000 > 0) {
                if ((voiceContent.length() - shouldPlayNum * 2000) < 2000) {
                    textToVoice.add(voiceContent.substring(shouldPlayNum * 2000));
                } else {
                    textToVoice.add(voiceContent.substring(shouldPlayNum * 2000, shouldPlayNum * 2000 + 2000));
                }
                shouldPlayNum++;
            }
        }
        setParam();
        int code = 0;
        if (textToVoice != null && textToVoice.size() > 0) {
            code = mTts.startSpeaking(textToVoice.get(0), mTtsListener);
        }
        if (code != ErrorCode.SUCCESS) {
            Toast.makeText(this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears earlier parameters and then sets the cloud voice, speed, pitch and volume. It also
     * sets the stream type, audio focus and a wav output file at /msc/tts.wav on external storage.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            mTts.setParameter("speed", "50");
            mTts.setParameter("pitch", "50");
            mTts.setParameter("volume", "50");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message2 messageHolder) {
        voiceContent = messageHolder.getMessage();
        voiceContent = voiceContent.replaceAll("<(S*?)[^>]*>.*?|<.*? />", "").replaceAll("&.{2,6}?;", "").trim();
        if (AppConfig.isDebug) {
            Log.e(TAG, voiceContent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountTitle title) {
        if (title.getCount() == 2) {
            share(title.getTitle());
        }
    }

    /**
     * Every share carries share_title and share_text. For the five listed platforms, share type 3,
     * the current page URL and a launcher image are added, and the image is chosen by comparing
     * pId. Other platform names get only title and text.
     */
    private void share(String title) {
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(share_title);
        shareParams.setText(share_text);
        if (title.equals(Wechat.Name) || title.equals(WechatMoments.Name) ||
                title.equals(QQ.Name) || title.equals(QZone.Name)
                || title.equals(SinaWeibo.Name)) {
            shareParams.setShareType(3);
            LogUtils.error(TAG, "webView.getUrl:" + webView.getUrl());
            shareParams.setUrl(webView.getUrl());
            if (pId.equals("A0031D")) {
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.dongxianglogo));
            } else {
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.launcher));
            }
        }
        JShareInterface.share(title, shareParams, mPlatActionListener);
    }

    @Override
    public void finish() {
        // Adds this visit to the stored total. For example, a start of 1000 and an end of 61000
        // add 60000 ms to "StudyTimeTotal".
        endBrowseNewsTime = System.currentTimeMillis();
        long thisBrowseNewsTime = endBrowseNewsTime - startBrowseNewsTime;
        SharedPreferences mSharedPreferences = getSharedPreferences("xuexi_" + userphone, MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        long totalBrowseNewsTime = mSharedPreferences.getLong("StudyTimeTotal", 0);
        totalBrowseNewsTime += thisBrowseNewsTime;
        String channelIds = mSharedPreferences.getString("channelIds", "");
        editor.putLong("StudyTimeTotal", totalBrowseNewsTime);
        // Appends "##start@@end" for this visit to the running report string.
        editor.putString("StudyTimeReport", mSharedPreferences.getString("StudyTimeReport", "") + "##" +
                startBrowseNewsTime + "@@" + endBrowseNewsTime);
        LogUtils.error(TAG, "totalBrowseNewsTime:" + totalBrowseNewsTime);
        String webTitle = "";
        // Channels 671 and 672 and article mode record defaultTitle, and other pages record the
        // title the WebView reports. The title and channelId are each appended after "##".
        if (channelId == 671 || channelId == 672 || contentId != 0) {
            webTitle = defaultTitle;
        } else {
            webTitle = webView.getTitle();
        }
        String contentTitle = mSharedPreferences.getString("StudyContent", "") + "##" + webTitle;
        editor.putString("StudyContent", contentTitle);
        editor.putString("channelIds", channelIds + "##" + channelId);
        editor.apply();
        LogUtils.error(TAG, "userphone:" + userphone);
        LogUtils.error(TAG, "studyContent:" + contentTitle);
        // Teardown runs only while webView is set and ends by nulling it, so a second finish call
        // skips it.
        if (webView != null) {
            mTts.destroy();
            videoFullView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        if (defaultTitle != null && defaultTitle.equals("微党课")) {
            UserSession.getInstance().recordLeave("APP_WDK");
        } else {
            UserSession.getInstance().recordLeave("APP_LLNEWSZX");
        }
        super.finish();
    }

    /**
     * Reads the user fields and display preferences from the "jiangxidangjian" file and keeps its
     * editor for later font and mode writes. A non-empty "deskName" replaces the share text and
     * the default title.
     */
    private void getPhoneandToken() {
        SharedPreferences mSharedPreferences = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        userphone = mSharedPreferences.getString("userphone", "");
        token = mSharedPreferences.getString("token", "");
        userId = mSharedPreferences.getString("userId", "");
        pId = mSharedPreferences.getString("pId", "").trim();
        String deskName = mSharedPreferences.getString("deskName", "");
        if (!"".equals(deskName)) {
            share_title = mSharedPreferences.getString("deskName", "");
            share_text = mSharedPreferences.getString("deskName", "");
            defaultTitle = mSharedPreferences.getString("deskName", "");
        }

        newsFontSize = mSharedPreferences.getString("newsFontSize", "default");
        isChangeToNight = mSharedPreferences.getBoolean("isChangeToNight", false);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // channelId 674 keeps its own status bar, and every other channel gets a translucent one.
        if (channelId != 674) {
            StatusBarUtils.setTranslucentStatusBar(this);
        }
    }
}
