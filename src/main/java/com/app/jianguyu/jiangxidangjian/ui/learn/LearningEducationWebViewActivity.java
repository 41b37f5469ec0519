/*
 * Shows an education article in RSWebView and connects the page to native controls. The page is
 * loaded from an injected url, or else built from contentId plus the user's passport. The page
 * calls invoke with named actions to report content and like/collect state, open attached
 * documents or focus the comment box. Native code answers by loading
 * "javascript:JXRSApi.invoke(...)" URLs for font size, night mode, scrolling and comment refresh.
 * Like, collect and comment buttons call the office API on the io scheduler and update icons on
 * the main thread once ResponseHandler reports success. Read-aloud splits the text into
 * 2000-character chunks played in turn by the iFlytek synthesizer, and LearnStudyPresenter times
 * study across pause and resume.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.common.UserManager;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.circle.InfoPublishActivity;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.learn.presenter.LearnStudyPresenter;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.PickValueView;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.round.RoundTextView;
import com.netease.nim.uikit.common.util.sys.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under "/base/learningEducationWeb"; callers supply url, title, contentId and learn as
 * extras, which the injector copies into the fields below.
 */
@Route(path = "/base/learningEducationWeb")
public class LearningEducationWebViewActivity extends BaseActivity implements PickValueView.OnSelectedChangeListener, RSWebView.WebProcessListener, RSWebView.ProgressListener {
    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.toolbar_webView)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_font)
    ImageView iv_font;
    @BindView(R.id.tv_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_mode)
    ImageView iv_mode;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.rl_new)
    RelativeLayout rl_new;
    @BindView(R.id.tv_comment_num)
    RoundTextView tv_comment_num;
    @BindView(R.id.iv_support)
    ImageView iv_support;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_support_num)
    TextView tv_support_num;
    /**
     * Full page address. When non-empty it takes precedence over contentId for choosing what to
     * load.
     */
    @Autowired
    String url;
    @Autowired
    String title;
    /**
     * Builds the detail URL when url is empty, and is the key sent with every comment, like and
     * collect request.
     */
    @Autowired
    String contentId;
    @BindView(R.id.iv_report)
    ImageView iv_report;
    /**
     * Article bean handed to both share targets. A successful comment reads and increments its
     * comment count, so it is dereferenced there.
     */
    @Autowired
    LearningListBean learn;
    /**
     * Timing starts in initView, stops in onPause and restarts in onResume.
     */
    @Presenter(viewNull = true)
    LearnStudyPresenter learnStudyPresenter;
    private Context mContext;
    private SharedPreferences.Editor editor;
    /**
     * isNewsFontShow blocks opening the font dialog twice. isChangeToNight is replaced from
     * preferences in initView before any use. isSupport and isCollect mirror the server state and
     * decide which request each button sends.
     */
    private boolean isNewsFontShow, isChangeToNight = true, isSupport, isCollect;
    private TextDialogLoading uploading;
    private AlertDialog.Builder builder;
    /**
     * Holds either the stored preference or the label last picked in the wheel. It defaults to
     * "default" when nothing is stored. After a confirm it holds a Chinese label such as "大",
     * which changeFontSize maps to the page's name.
     */
    private String newsFontSize;
    /**
     * Picker labels in order: small, default, big, extra big. changeFontSize turns them into
     * "small", "default", "big" and "bigest".
     */
    private String[] newsFontSizes = new String[]{"小", "默认", "大", "特大"};
    private PickValueView pickString;
    private LinearLayout pvLayout;
    /**
     * Inflated once and reused by the shared dialog builder. It is detached from its parent on
     * every dialog button press so the next show can attach it again.
     */
    private View rollSelectView;
    /**
     * Like count from the page status; only values above zero replace it.
     */
    private int supportNum;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_learning_education_web_view;
    }

    /**
     * activity_report_going is true while audio is actually playing, not paused. already_report is
     * true once a reading session has begun, so the button resumes instead of restarting from the
     * first chunk.
     */
    private boolean activity_report_going = false;
    private boolean already_report = false;

    private SpeechSynthesizer mTts;
    /**
     * Voice name and engine type feed setParam. voiceContent is filled by the page's
     * updateStatusInfo call and is the text startReport splits.
     */
    private String voicer = "xiaoyan", mEngineType = "cloud", voiceContent = "";
    /**
     * hasPlayNum is the index of the chunk now playing; shouldPlayNum is the chunk count computed
     * by startReport.
     */
    private int hasPlayNum = 0, shouldPlayNum = 0;
    /**
     * Chunks of voiceContent, each at most 2000 characters, in reading order.
     */
    private List<String> textToVoice = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
        // Injection must come first, because url, contentId and title are read right after it.
        ARouter.getInstance().inject(this);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebProcessListener(this);
        uploading = new TextDialogLoading(this);
        // The editor taken from this same file receives the writes made in changeFontSize and
        // changePageModeToNight.
        SharedPreferences sp = getSharedPreferences("jiangxidangjian", Activity.MODE_PRIVATE);
        newsFontSize = sp.getString("newsFontSize", "default");
        isChangeToNight = sp.getBoolean("isChangeToNight", false);
        editor = sp.edit();
        // Builds the font dialog once, so later iv_font clicks only fill the picker and show it.
        initChangeFontSelect();
        // With neither url nor contentId set, nothing is loaded and the detail-only controls stay
        // hidden.
        if (StringUtils2.isNotEmpty(url)) {
            rsWebView.loadUrl(url);
        } else {
            if (StringUtils2.isNotEmpty(contentId)) {
                rsWebView.loadUrl(ApiClient.baseUrl + "edu/detail?contentid=" + contentId + "&passport=" + UserManager.getInstance().getPassport());
            }
        }
        String loadedUrl = rsWebView.getUrl();
        // 日志中隐藏 passport
        LogUtils.error("mUrl","mUrl:"+(loadedUrl == null ? null : loadedUrl.replaceAll("passport=[^&]*", "passport=***")));
        // The comment bar, like and collect controls appear only for an edu/detail address, which
        // is the form built from contentId. A url pointing elsewhere leaves them hidden.
        if (!TextUtils.isEmpty(rsWebView.getUrl()) && rsWebView.getUrl().contains("edu/detail")) {
            rl_new.setVisibility(View.VISIBLE);
            rl_comment.setVisibility(View.VISIBLE);
            iv_support.setVisibility(View.VISIBLE);
            iv_collect.setVisibility(View.VISIBLE);
        }

        // 开始记录学习时长
        learnStudyPresenter.startStudy(title, "-1");

        // Creates the synthesizer; the engine's readiness code is delivered to mTtsInitListener.
        mTts = SpeechSynthesizer.createSynthesizer(getApplicationContext(), mTtsInitListener);
    }

    /**
     * Drives chunked playback: each finished chunk starts the next one until all shouldPlayNum
     * chunks have been read.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            Toast.makeText(mContext, "开始播放", Toast.LENGTH_LONG).show();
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
        public void onCompleted(SpeechError error) {
            // Checked before hasPlayNum is incremented. With 3 chunks, finishing index 2 gives 2 +
            // 1 >= 3, so the button returns to the play icon. An error resets it at any chunk.
            if (error != null || hasPlayNum + 1 >= shouldPlayNum) {
                activity_report_going = false;
                iv_report.setImageResource(R.drawable.icon_report_play);
            }
            if (error == null && mTts != null) {
                Toast.makeText(mContext, "播放完成", Toast.LENGTH_LONG).show();
                hasPlayNum++;
                // Chains the next chunk. With 3 chunks, finishing index 0 raises hasPlayNum to 1
                // and chunk 1 starts with this same listener.
                if (hasPlayNum < shouldPlayNum) {
                    mTts.startSpeaking(textToVoice.get(hasPlayNum), mTtsListener);
                } else {
                    // Clearing already_report makes the next press start a fresh reading from the
                    // first chunk instead of resuming.
                    already_report = false;
                }
            } else {
                LogUtils.error("a", error.toString());
                Toast.makeText(mContext, "播放异常", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }
    };

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            AppConfig.initConfig();
            if (AppConfig.isDebug) {
                Log.d("a", "InitListener init() code = " + code);
            }
            // Only a failure code is shown to the user; success is silent.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(mContext, "文本转为语音失败，错误码为" + code, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Entry point for calls from the page. The work is posted with runOnUiThread because every
     * branch touches views. Names not listed in the switch are ignored.
     */
    @Override
    public void invoke(final String name, final JSONObject params, JSONObject extra, final String callbackId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (name) {
                    //html与app正文字段
                    case "app.education.updateStatusInfo":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Keys are read in order, and any missing key throws and skips the
                                // rest. For example, without "isSupported" the collect flag and
                                // both counts are not read either.
                                try {
                                    voiceContent = params.getString("content");
                                    // The read-aloud button appears only when the page sends
                                    // non-empty text.
                                    if (StringUtils2.isNotEmpty(voiceContent)) {
                                        iv_report.setVisibility(View.VISIBLE);
                                    }
                                    // These flags are only ever set true here, so a page reporting
                                    // false leaves the current state unchanged.
                                    if (params.getBoolean("isSupported")) {
                                        isSupport = true;
                                        iv_support.setImageResource(R.drawable.icon_thunbup_yes);
                                    }
                                    if (params.getBoolean("isCollected")) {
                                        isCollect = true;
                                        iv_collect.setImageResource(R.drawable.icon_activity_collect_yes);
                                    }
                                    // A count of zero leaves the comment badge as it was.
                                    if (params.getInt("commentCount") > 0) {
                                        refreshNoticeView(params.getInt("commentCount"));
                                    }

                                    if (params.getInt("likeCount") > 0) {
                                        supportNum = params.getInt("likeCount");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    //跳转文件阅读
                    case "view.goto":
                        try {
                            String new_activity_title = params.getString("title");
                            if (params.getString("url").startsWith("native://openDoc")) {//只有openDoc时才允许查看文件
                                // The fast-click guard keeps a double tap from opening the same
                                // document twice.
                                if (!ClickUtils.isFastClick()) {
                                    JSONObject query = params.getJSONObject("query");
                                    String type_detect = query.getString("mineType");
                                    // jpg, png, gif and jpeg go to the photo browser and all other
                                    // types go to the reader. The match is case-sensitive, so
                                    // "JPG" goes to the reader.
                                    if (type_detect.equals("jpg") || type_detect.equals("png") || type_detect.equals("gif") || type_detect.equals("jpeg")) {//是图片就跳转到图片预览界面
                                        List<String> images = new ArrayList<>();
                                        images.add(query.getString("url"));
                                        PhotoBrowseActivity.startForResult(LearningEducationWebViewActivity.this, images, 0, 1);
                                    } else {
                                        // The reader receives the file url, type, document id and
                                        // title, with "from" fixed to "onlySend".
                                        ARouter.getInstance().build("/base/reader").
                                                withString("url", query.getString("url")).
                                                withString("type", type_detect).
                                                withString("docid", query.getString("id")).
                                                withString("title", new_activity_title).
                                                withString("from", "onlySend").
                                                navigation();
                                        // Records the opened document id under the docReadCount
                                        // preference key.
                                        PrefsUtils.putValue(LearningEducationWebViewActivity.this, "docReadCount", query.get("id"));//放入id
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "app.education.addComment":
                        // Lets the page move input focus to the native comment box.
                        StringUtils2.requestFocus(et_comment);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.icon_back, R.id.iv_font, R.id.iv_mode, R.id.iv_collect, R.id.iv_share, R.id.iv_support, R.id.rl_comment, R.id.iv_report, R.id.tv_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.iv_font:
                // isNewsFontShow stays true while the dialog is open, so a second tap cannot show
                // it again.
                if (!isNewsFontShow) {
                    pickString.setData(newsFontSizes, newsFontSize);
                    showChangeFontSelect(pickString);
                    // Buttons are re-set on each show. Both remove rollSelectView from its parent
                    // because the builder reuses that one view, and an Android view can have only
                    // one parent.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // newsFontSize already holds the label last reported by onSelected
                            // while the wheel was scrolled.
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
            case R.id.iv_mode:
                // Flips the mode, then pushes it to the page, saves it and recolors the toolbar.
                isChangeToNight = !isChangeToNight;
                changePageModeToNight();
                break;
            case R.id.iv_collect:
                // A loading dialog covers the request; it is hidden on success or on error.
                if (!ClickUtils.isFastClick()) {
                    if (!isCollect) {
                        uploading.setLoadingText("正在收藏...");
                        uploading.showLoading();
                        addUserContentCollection();
                    } else {
                        uploading.setLoadingText("正在取消收藏...");
                        uploading.showLoading();
                        deleteUserContentCollection();
                    }
                }
                break;
            case R.id.iv_support:
                if (!ClickUtils.isFastClick()) {
                    // No loading dialog here. A failed request leaves isSupport and the icon
                    // unchanged, so the next tap sends the same request again.
                    if (!isSupport) {
                        insertCommentSupporter();
                    } else {
                        delCommentSupporter();
                    }
                }
                break;
            case R.id.rl_comment:
                // Asks the page to scroll to its comment section; the comments are rendered in the
                // web view, not natively.
                rsWebView.loadUrl("javascript:JXRSApi.invoke('app.education.scrollToComment')");
                LogUtils.error("aa", "javascript:JXRSApi.invoke('app.education.scrollToComment')");
                break;
            case R.id.iv_report:
                // Without a synthesizer the tap does nothing.
                if (mTts == null) {
                    return;
                }
                // Three states: playing pauses, not yet started calls startReport, and paused
                // resumes. The last two both switch the icon to pause.
                if (activity_report_going) {
                    mTts.pauseSpeaking();
                    iv_report.setImageResource(R.drawable.icon_report_play);
                    activity_report_going = false;
                } else {
                    if (!already_report) {
                        startReport();
                        already_report = true;
                    } else {
                        mTts.resumeSpeaking();
                    }
                    iv_report.setImageResource(R.drawable.icon_report_pause);
                    activity_report_going = true;
                }
                break;
            case R.id.iv_share:
                // Shares the injected bean, which may be null if the launcher passed none.
                showShareDialog(learn);
                break;
            case R.id.tv_confirm:
                addContentComment();
                break;
        }
    }

    //添加评论
    private void addContentComment() {
        // Only an exactly empty string is rejected; whitespace-only text is sent.
        if (et_comment.getText().toString().equals("")) {
            ToastUtils.showLongToast(mContext, "请添加评论后再提交");
            return;
        }
        // Posts the comment text for contentId. A network failure only shows a toast, and the text
        // stays in the box for another try.
        ApiClient.getInstance().getOfficeInterface().addContentComment(contentId, et_comment.getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLongToast(LearningEducationWebViewActivity.this, "提交评论失败");
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        processResponse((ResponseBody) responseBody);
                    }

                    public void processResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(mContext, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String object) {
                                WindowUtil.hideInputMethod(LearningEducationWebViewActivity.this);
                                // The new count comes from learn's own counter, not from the
                                // commentCount the page reported.
                                learn.setCommentBackNum(learn.getCommentBackNum() + 1);
                                refreshNoticeView(learn.getCommentBackNum());
                                // Bound views can be null once the activity's views are released,
                                // so the rest of the update is skipped then.
                                if (et_comment == null) {
                                    return;
                                }
                                et_comment.setText("");
                                // Asks the page to reload its comment list so the new comment
                                // shows.
                                rsWebView.loadUrl("javascript:JXRSApi.invoke('app.education.refreshComments')");
                                LogUtils.error("aa", "javascript:JXRSApi.invoke('app.education.refreshComments')");
                                ToastUtils.showLongToast(LearningEducationWebViewActivity.this, "提交评论成功");
                            }
                        });
                    }
                });
    }

    //点赞正文
    private void insertCommentSupporter() {
        ApiClient.getInstance().getOfficeInterface().insertCommentSupporter(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        processResponse((ResponseBody) responseBody);
                    }

                    public void processResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(mContext, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String object) {
                                // Stops here if the view has already been released, before the
                                // flag changes.
                                if (iv_support == null) {
                                    return;
                                }
                                isSupport = true;
                                iv_support.setImageResource(R.drawable.icon_thunbup_yes);
                            }
                        });
                    }
                });
    }

    //取消点赞正文
    private void delCommentSupporter() {
        ApiClient.getInstance().getOfficeInterface().delCommentSupporter(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        processResponse((ResponseBody) responseBody);
                    }

                    public void processResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(mContext, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String object) {
                                if (iv_support == null) {
                                    return;
                                }
                                isSupport = false;
                                iv_support.setImageResource(R.drawable.icon_thumb_up_no);
                            }
                        });
                    }
                });
    }

    //添加收藏文章
    private void addUserContentCollection() {
        ApiClient.getInstance().getOfficeInterface().insertActivityCollection(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading.hideLoading();
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        processResponse((ResponseBody) responseBody);
                    }

                    public void processResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(mContext, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String object) {
                                // The loading dialog is hidden before the view check, so it closes
                                // even if the icon is gone. isCollect is set either way.
                                uploading.hideLoading();
                                isCollect = true;
                                if (iv_collect == null) {
                                    return;
                                }
                                iv_collect.setImageResource(R.drawable.icon_activity_collect_yes);
                                ToastUtils.showLongToast(mContext, "收藏成功");
                            }
                        });
                    }
                });
    }

    //取消收藏文章
    private void deleteUserContentCollection() {
        ApiClient.getInstance().getOfficeInterface().delCommentCollection(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading.hideLoading();
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        processResponse((ResponseBody) responseBody);
                    }

                    public void processResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(mContext, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String object) {
                                // Same order as in adding a collection: hide the dialog and update
                                // the flag, then touch the view only if it still exists.
                                uploading.hideLoading();
                                isCollect = false;
                                if (iv_collect == null) {
                                    return;
                                }
                                iv_collect.setImageResource(R.drawable.icon_activity_collect_no);
                            }
                        });
                    }
                });
    }

    //评论提示
    private void refreshNoticeView(int activityCount) {
        // Returns without doing anything when the badge view is no longer bound.
        if (tv_comment_num == null) {
            return;
        }
        // Zero or negative counts never hide a badge that is already showing.
        if (activityCount > 0) {
            tv_comment_num.setText(activityCount + "");
            tv_comment_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom sheet with three actions: cancel, share to the circle via InfoPublishActivity, or
     * open the share selection route with the bean.
     */
    private void showShareDialog(final LearningListBean learnBean) {
        new BaseDialog.Builder(this).setGravity(Gravity.BOTTOM).fullWidth().setContentView(R.layout.dialog_inner_share).
                setClickViewIds(R.id.tv_dialog_share, R.id.tv_dialog_cancel, R.id.tv_dialog_share_circle)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.cancel();
                                break;
                            case R.id.tv_dialog_share_circle:
                                InfoPublishActivity.startFromLearning(LearningEducationWebViewActivity.this, learnBean);
                                dialog.cancel();
                                break;
                            case R.id.tv_dialog_share:
                                ARouter.getInstance().build("/base/shareSelection")
                                        .withParcelable("learn", learnBean).navigation();
                                dialog.cancel();
                                break;
                        }
                    }
                }).build().show();
    }

    //修改正文字体大小
    private void changeFontSize(String size) {
        // The label is stored before mapping, so preferences keep the Chinese label, or "default"
        // if that was read.
        editor.putString("newsFontSize", size);
        editor.apply();
        // A value matching no case, such as "default" read from preferences, passes through
        // unchanged.
        switch (size) {
            case "小":
                size = "small";
                break;
            case "大":
                size = "big";
                break;
            case "特大":
                size = "bigest";
                break;
            case "默认":
                size = "default";
                break;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The JSON sits inside single quotes in the script. For example, "大" yields
            // javascript:JXRSApi.invoke('app.education.changePageFontSize','{"size":"big"}').
            jsonObject.put("size", size);
            rsWebView.loadUrl("javascript:JXRSApi.invoke('app.education.changePageFontSize','" + jsonObject.toString() + "')");
            LogUtils.error("aaa", "jsonObject:javascript:JXRSApi.invoke('app.education.changePageFontSize','" + jsonObject.toString() + "')");
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改日夜模式样式变化
    private void changePageModeToNight() {
        // Pushes the current flag to the page, saves it, then recolors the native toolbar to
        // match.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isNight", isChangeToNight);
            rsWebView.loadUrl("javascript:JXRSApi.invoke('app.education.changePageModeToNight','" + jsonObject.toString() + "')");
            LogUtils.error("aaa", "javascript:JXRSApi.invoke('app.education.changePageModeToNight'," + jsonObject.toString() + ")");
            editor.putBoolean("isChangeToNight", isChangeToNight);
            editor.apply();
            // Night uses a black toolbar with grey icons and a sun icon; day uses white with black
            // icons and a moon icon.
            if (isChangeToNight) {//日转夜
                iv_share.setImageResource(R.mipmap.share_grey);

                toolbar.setBackgroundColor(Color.BLACK);//nightMode
                iv_back.setImageResource(R.mipmap.arrow_left_grey);
                iv_font.setImageResource(R.mipmap.font_grey);
                iv_mode.setImageResource(R.mipmap.sun_grey);
            } else {//夜转日
                iv_share.setImageResource(R.mipmap.share_black);

                toolbar.setBackgroundColor(Color.WHITE);
                iv_back.setImageResource(R.mipmap.arrow_left_black);
                iv_font.setImageResource(R.mipmap.font_black);
                iv_mode.setImageResource(R.mipmap.moon_black);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    private void initChangeFontSelect() {
        // Not cancelable, so only the two buttons close it. Both reset isNewsFontShow and detach
        // the reused view.
        builder = new AlertDialog.Builder(this).setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        // Inflated without a parent so the builder can attach it as the dialog content.
        rollSelectView = LayoutInflater.from(this).inflate(R.layout.dialog_roll_select, null);
        pvLayout = (LinearLayout) rollSelectView.findViewById(R.id.Main_pvLayout);
        pickString = (PickValueView) rollSelectView.findViewById(R.id.pickString);
        pickString.setOnSelectedChangeListener(this);
        builder.setView(rollSelectView);
    }

    private void showChangeFontSelect(View view) {
        // Hides every child of the layout, then shows only the picker passed in.
        for (int i = 0; i < pvLayout.getChildCount(); i++) {
            pvLayout.getChildAt(i).setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelected(PickValueView view, Object selectValue1, Object selectValue2, Object selectValue3) {

        // Only the first wheel's value is used; it is one of the newsFontSizes labels.
        newsFontSize = (String) selectValue1;
    }

    @Override
    public void onProgress(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // On each report of 100, the saved font size and mode are reapplied. That is where the
            // page first gets them after loading.
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
                changeFontSize(newsFontSize);
                changePageModeToNight();
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        // Releases the synthesizer when the activity finishes, stopping any playback.
        if (mTts != null) {
            mTts.destroy();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        //结束学习
        learnStudyPresenter.endStudy();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts study timing after the superclass resume.
        learnStudyPresenter.onResumeStudy();
    }

    /**
     * Starts a fresh reading: it resets counters, rebuilds the chunk list, applies engine
     * parameters and speaks the first chunk.
     */
    private void startReport() {
        FlowerCollector.onEvent(mContext, "tts_play");
        shouldPlayNum = 0;
        hasPlayNum = 0;
        textToVoice.clear();
        // 按每段 2000 字切分正文
        if (!"".equals(voiceContent)) {
            // For 4500 characters: 4500 gives chunk [0,2000), 2500 gives [2000,4000), and 500 is
            // under 2000 so it takes substring(4000). At -1500 the loop stops with shouldPlayNum =
            // 3. Exactly 4000 characters yields two full chunks.
            while (voiceContent.length() - shouldPlayNum * 2000 > 0) {
                if (voiceContent.length() - shouldPlayNum * 2000 < 2000) {
                    textToVoice.add(voiceContent.substring(shouldPlayNum * 2000));
                } else {
                    textToVoice.add(voiceContent.substring(shouldPlayNum * 2000, shouldPlayNum * 2000 + 2000));
                }
                shouldPlayNum++;
            }
        }
        setParam();
        // With no chunks nothing is spoken and code keeps its initial 0.
        int code = 0;
        if (textToVoice != null && textToVoice.size() > 0) {
            code = mTts.startSpeaking(textToVoice.get(0), mTtsListener);
        }
        if (code != ErrorCode.SUCCESS) {
            Toast.makeText(mContext, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Configures the synthesizer before each reading. mEngineType is only ever "cloud", so the
     * voice, speed, pitch and volume branch always runs.
     */
    private void setParam() {
        if (null == mTts) {
            return;
        }
        // Clears any parameters left from a previous reading before setting new ones.
        mTts.setParameter("params", null);
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("voice_name", voicer);
            mTts.setParameter("speed", "50");

            //设置合成音调
            mTts.setParameter("pitch", "50");
            mTts.setParameter("volume", "50");
        }
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        // The synthesized audio is also saved as wav to msc/tts.wav under external storage,
        // overwritten by each reading.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
}
