/*
 * Hosts a question-and-answer web page in an RSWebView and links it to native features. The page
 * URL and the bar title come from ARouter-injected extras, and the URL path picks which bottom bar
 * appears. The page calls back through invoke with action names. Those actions update shared
 * fields (question and answer ids, counts, like and collect flags), post to a main-thread Handler
 * or open other routed screens. Native buttons then use those fields for like, collect and comment
 * requests and push each result back to the page by loading javascript:JXRSApi.invoke URLs. On
 * finish, an answer detail page returns its net like, comment and view counts as script URLs,
 * which the parent page's onActivityResult replays.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.message.NoReadMsgNumBean;
import com.app.jianguyu.jiangxidangjian.bean.user.UserCenterBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.message.contract.MessageContract;
import com.app.jianguyu.jiangxidangjian.ui.message.presenter.MessagePresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.base.BaseActivity;
import com.netease.nim.uikit.common.util.sys.WindowUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under /base/answerWeb; invoke opens nested pages through this same route with request
 * code 1, so a child's finish result comes back to onActivityResult here.
 */
@Route(path = "/base/answerWeb",extras = 3)
public class RsAnswerWebActivity extends BaseActivity implements MessageContract.MessageView, RSWebView.PageListener, RSWebView.WebProcessListener, RSWebView.ProgressListener {
    @BindView(R.id.iv_support)
    ImageView iv_support;
    @BindView(R.id.iv_ask)
    ImageView iv_ask;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_support_num)
    TextView tv_support_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_ask)
    TextView tv_ask;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.rl_question)
    RelativeLayout rl_question;
    @BindView(R.id.ll_add_answer)
    LinearLayout ll_add_answer;
    /**
     * Set by the generated injector from the "url" extra; initView, onActivityResult and finish
     * all call contains on it, so it must be non-null once initView has run.
     */
    @Autowired
    String url;
    @Autowired
    String title;
    /**
     * Question collected flag: set by the page's refreshAppStatusOfQuesCollect action, sent
     * negated to the collect request, and flipped only after that request succeeds.
     */
    private boolean isCollect;
    /**
     * supportCount and commentCount are the totals shown in the bottom bar, seeded from the page's
     * refreshAppStatusOfAnswer payload; scrollPagerCount is the page count returned by the photo
     * viewer; answerType (1 for question lists, 2 for topic lists, else 0) is passed to the search
     * screen.
     */
    private int supportCount,commentCount,scrollPagerCount,answerType;
    private String aid,questionId,answerId,questionTitle,topicFlag;
    /**
     * isSupported mirrors the like state (0 means not liked) and chooses like versus unlike;
     * support and comment are net changes made on this screen, e.g. like then unlike leaves
     * support at 0, and finish reports only nonzero deltas.
     */
    private int isSupported,support,comment;
    /**
     * Main-looper handler used only for the delayed unread check in onPageFinish; onDestroy clears
     * its queue so the check does not run after the activity is gone.
     */
    private Handler unreadCheckHandler;
    /**
     * Last unread-notice id from the most recent count query; it is written to preferences only
     * while the stored value is still "0".
     */
    private String qaLastId;
    /**
     * Request code for the answer editor; a RESULT_OK under this code reloads the page.
     */
    private final int toAddAnswer=2;//添加回答的参数
    /**
     * Page payloads reach invoke, and the view updates they cause are posted here to run on the
     * thread that created this Handler, the main thread for an activity field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://刷新回答的评论数、点赞数
                    // Skips the update when view binding has not set ll_comment.
                    if (ll_comment == null) {
                        return;
                    }
                    // A missing key throws and stops the rest, so e.g. a payload without answerId
                    // leaves answerId and questionId unchanged while the counts already read stay
                    // applied.
                    try {
                        JSONObject json = (JSONObject) msg.obj;
                        commentCount = json.getInt("commentCount");
                        // A zero count leaves the label as it was, so the comment badge only
                        // becomes visible once there is at least one comment.
                        if (commentCount != 0) {
                            tv_comment_num.setText(commentCount + "");
                            tv_comment_num.setVisibility(View.VISIBLE);
                        }
                        supportCount = json.getInt("supportCount");
                        if (supportCount != 0) {
                            tv_support_num.setText(supportCount + "");
                        }
                        isSupported = json.getInt("isSupported");
                        // Only a nonzero value changes the icon; a not-liked state leaves the
                        // current icon as it is.
                        if (isSupported != 0) {
                            iv_support.setImageResource(R.drawable.icon_thunbup_yes);
                        }
                        // supportAnswer, insertQAComment and the answer editor all use these ids,
                        // so like and comment need this message to have arrived first.
                        answerId = json.getString("answerId");
                        questionId = json.getString("questionId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the question header; the collect icon is switched to the filled state only
                // when collected, and an uncollected state leaves the icon unchanged.
                case 1://显示问题收藏状态
                    if (rl_question != null) {
                        rl_question.setVisibility(View.VISIBLE);
                        if (isCollect) {
                            iv_collect.setImageResource(R.drawable.icon_activity_collect_yes);
                        }
                    }
                    break;
            }
        }
    };
    @Override
    protected int setLayoutID() {
        return R.layout.activity_rs_webview;
    }
    /**
     * Annotated for injection; getNoReadMessageNum asks it for the QA unread count, whose result
     * arrives in getNoReadNumSuc.
     */
    @Presenter
    MessagePresenter messagePresenter;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Injection must come before the title and loadUrl below, which read the url and title
        // fields it fills.
        ARouter.getInstance().inject(this);
        unreadCheckHandler=new Handler(getMainLooper());
        tvBarTitle.setText(title);

        // Listeners are set before loadUrl so the first page's progress, page events and invoke
        // calls reach this activity.
        rsWebView.setOnWebProcessListener(this);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebPageListener(this);
        rsWebView.loadUrl(url);
        LogUtils.error("answerWeb","url:"+url);
        //根据url 切换显示问答的底部控件
        if(url.contains("qa/answer")){
            ll_comment.setVisibility(View.VISIBLE);
        }else if(url.contains("qa/questions")){
            ll_search.setVisibility(View.VISIBLE);
            // answerType records which list is shown, 1 for question lists and 2 for topic lists;
            // an answer detail page shows the comment bar instead and leaves it at 0.
            answerType=1;
        }else if(url.contains("qa/topic.list")){
            ll_search.setVisibility(View.VISIBLE);
            answerType=2;
        }
        // The keyboard's send action posts the comment the same way as the tv_confirm button; it
        // returns true for send even when throttled or empty, so the IME does not also handle it.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        // A send that isFastClick reports as a rapid repeat is dropped, which
                        // avoids duplicate comment requests.
                        if (!ClickUtils.isFastClick()) {
                            if (et_comment.getText().toString().trim().equals("")) {
                                ToastUtils.showLongToast(RsAnswerWebActivity.this, "请添加评论");
                                return true;
                            }
                            insertQAComment();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * One click handler serves every bottom-bar and title-bar view; like, collect and confirm are
     * debounced with isFastClick so a double tap sends one request.
     */
    @OnClick({R.id.img_back,R.id.tv_support_num, R.id.iv_support, R.id.tv_ask, R.id.iv_ask,R.id.iv_comment,R.id.tv_answer,
            R.id.tv_collect,R.id.iv_collect,R.id.tv_confirm,R.id.ll_search,R.id.ll_add_answer})
    public void onBack(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_support:
            // Sends like or unlike depending on isSupported; answerId must already be set by the
            // page.
            case R.id.tv_support_num://点赞/取消点赞
                if(!ClickUtils.isFastClick()){
                    supportAnswer();
                }
                break;
            case R.id.iv_collect:
            case R.id.tv_collect:
                if(!ClickUtils.isFastClick()){
                    insertQuestionCollection();
                }
                break;
            case R.id.iv_ask:
            case R.id.tv_ask:
                // Opens the editor with no extras, for asking a new question.
                ARouter.getInstance().build("/base/uploadAnswer").navigation();
                break;
            case R.id.tv_answer:
                // Opens the editor in answer mode (type 1) for the current question, for a result
                // under toAddAnswer, so a successful post reloads this page.
                ARouter.getInstance().build("/base/uploadAnswer").withInt("type",1).withString("questionTitle",questionTitle)
                        .withString("questionId",questionId).navigation(this, toAddAnswer);
                break;
            case R.id.iv_comment://滚动到评论
                // Asks the page itself to scroll to its comments through the JXRSApi bridge.
                rsWebView.loadUrl("javascript:JXRSApi.invoke('app.qa.scrollToComment')");
                break;
            case R.id.tv_confirm:
                if(!ClickUtils.isFastClick()){
                    if (et_comment.getText().toString().trim().equals("")) {
                        ToastUtils.showLongToast(this, "请添加评论");
                        return;
                    }
                    insertQAComment();
                }
                break;
            case R.id.ll_search:
                ARouter.getInstance().build("/base/searchCommunityMore")
                        .withInt("type", 5)
                        .withInt("answerType",answerType).navigation();
                break;
            case R.id.ll_add_answer:
                // Same as tv_answer but also passes topicFlag, which the topic.sendReplyArgs
                // action sets together with this view's visibility.
                ARouter.getInstance().build("/base/uploadAnswer").withInt("type",1).withString("questionTitle",questionTitle)
                        .withString("questionId",questionId).withString("topicFlag",topicFlag).navigation(this, toAddAnswer);
                break;
        }
    }

    /**
     * Dispatches an action sent by the page, with p holding its parameters. getString, getInt and
     * similar reads throw JSONException on a missing key, which propagates out of this method
     * except where it is caught locally.
     */
    @Override
    public void invoke(String action, JSONObject p, JSONObject extra, String callbackId) throws JSONException {
        if ("view.goto".equals(action)) {
            String title = p.getString("title");
            String url = p.getString("url");
            // http and https links open another instance of this activity for request code 1,
            // whose finish result is replayed in onActivityResult.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                ARouter.getInstance().build("/base/answerWeb").withString("url",url).withString("title",title).navigation(this, 1);
            } else if (url.startsWith("native://")) {
                JSONObject query = p.getJSONObject("query");
                if(url.contains("createQuestion")){
                    ARouter.getInstance().build("/base/uploadAnswer").navigation();
                }else if(url.contains("createAnswer")){
                    String topicFlag;
                    // topicFlag is optional in the query; if it is absent it becomes null instead
                    // of aborting the navigation.
                    try{
                        topicFlag=query.getString("topicFlag");
                    }catch (Exception e){
                        topicFlag=null;
                    }
                    // Request code 2 equals toAddAnswer, so a successful answer reloads this page.
                    ARouter.getInstance().build("/base/uploadAnswer").withInt("type",1).withString("questionTitle",query.getString("title"))
                            .withString("questionId",query.getString("questionId")).withString("topicFlag",topicFlag).navigation(this, 2);
                }else if(url.contains("editAnswer")){
                    // Edit mode (type 2) passes the existing content and the imgs array as JSON
                    // text; every query key read here is required.
                    ARouter.getInstance().build("/base/uploadAnswer").withInt("type",2).withString("questionTitle",query.getString("title"))
                            .withString("questionId",query.getString("questionId")).withString("answerId",query.getString("answerId"))
                            .withString("content",query.getString("content")).withString("imgs",query.getJSONArray("imgs").toString()).navigation();
                }else if(url.contains("userProfile")){
                    ARouter.getInstance().build("/base/personalCenter").withString("userId",query.getString("userId")).navigation();
                }else if(url.contains("qaLatestMsgs")){
                    // Opens the message tips screen from the stored qaLastId, defaulting to "0" if
                    // none was stored.
                    ARouter.getInstance().build("/base/messageTips").withString("lastId",PrefsUtils.getString2(RsAnswerWebActivity.this, "qaLastId", "0")).withString("type","qa").navigation();
                }
            }
        } else if ("app.qa.share".equals(action)) {

        } else if ("app.qa.refreshAppStatusOfAnswer".equals(action)) {
            // Counts and ids are handed to handler case 0 so the views change on the main thread.
            Message msg=new Message();
            msg.what=0;
            msg.obj=p;
            handler.sendMessage(msg);
        }else if("app.qa.addIMFriend".equals(action)){
            String accid=p.getString("friendId");
            // 发起好友请求
            VerifyType verifyType = VerifyType.VERIFY_REQUEST;
            String msg="好友请求";
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(accid,verifyType,msg))
                    .setCallback(new RequestCallback<Void>(){
                        @Override
                        public void onSuccess(Void param) {
                        }
                        @Override
                        public void onFailed(int code) {
                        }
                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        }else if("ui.alert".equals(action) &&extra == null) {
                // Shown as a toast only when extra is null; an alert that carries extra takes no
                // action.
                ToastUtils.showLongToast(RsAnswerWebActivity.this, p.getString("msg"));
        }else if("app.qa.refreshAppStatusOfQuesCollect".equals(action)){//问题收藏
            // Fields are set here before posting case 1, which reads isCollect on the main thread.
            isCollect=p.getBoolean("isCollect");
            questionId=p.getString("questionId");
            questionTitle=p.getString("questionTitle");
            handler.sendEmptyMessage(1);
        }else if("app.qa.refreshH5IMInfo".equals(action)){//问答页面发给H5的IM好友信息
            // The user id array is passed on as JSON text and parsed again in refreshH5IMInfo.
            String userIds=p.getJSONArray("userIds").toString();
            refreshH5IMInfo(userIds);
        }else if("app.qa.openImgViewer".equals(action)){//问答页面点击图片
            // aid is kept so that a later viewer result with resultCode 400 reports views for this
            // answer.
            aid=p.getString("aid");
            List<String> imgs=new Gson().fromJson(p.getJSONArray("imgs").toString(),new TypeToken<List<String>>(){}.getType());
            PhotoBrowseActivity.startForResult(this,imgs,p.getInt("currentIndex"),1);
        }else if("app.qa.topic.sendReplyArgs".equals(action)){//问答主题
            questionId=p.getString("questionId");
            questionTitle=p.getString("question");
            topicFlag=p.getString("topicFlag");
            // The add-answer bar appears only for a non-empty topicFlag; the change is wrapped in
            // runOnUiThread so it runs on the main thread whatever thread invoke is called on.
            if(StringUtils2.isNotEmpty(topicFlag)){
                //显示添加回答控件
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_add_answer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * @param imgs 问答web页面返回的用户信息
     * */
    void refreshH5IMInfo(String imgs){
        try{
            // Builds {"userStatus":[{id:1 or 0},...]} with 1 for friends and sends it to the
            // page's refreshIMStatus action, e.g. ["a","b"] where only a is a friend gives
            // {"userStatus":[{"a":1},{"b":0}]}.
            List<String> userIds=new Gson().fromJson(imgs,new TypeToken<List<String>>(){}.getType());
            final JSONObject userStatus;
            JSONObject strings=new JSONObject();

            JSONArray jsonArray=new JSONArray();

            // A null or empty list sends nothing to the page.
            if( userIds!= null && userIds.size()>0){
                for(String accId:userIds){
                    boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(accId);
                    JSONObject jsonObject=new JSONObject();
                    if( isFriend){
                        jsonObject.put(accId,1);
                    }else{
                        jsonObject.put(accId,0);
                    }
                    jsonArray.put(jsonObject);
                }
                strings.put("userStatus",jsonArray);
                userStatus=strings;
                // userStatus is final so the Runnable can capture it; the script runs on the main
                // thread and is skipped if the web view field is null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rsWebView == null)
                            return;
                        rsWebView.loadUrl("javascript:JXRSApi.invoke('app.qa.refreshIMStatus','" + userStatus.toString() + "')");
                        LogUtils.error("refreshIMStatus", "javascript:JXRSApi.invoke('app.qa.refreshIMStatus','" + userStatus.toString() + "')");
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 添加问答评论
     */
    private void insertQAComment() {
        // Posts the comment text for the current answerId; on success the count and the net
        // comment delta each rise by one, the input is cleared, the page reloads its comments and
        // the keyboard closes.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().insertQAComment(UserSession.getInstance().getToken(), UserSession
                .getInstance().getUnitId(), answerId, et_comment.getText().toString()), new HttpSubscriber<UserCenterBean>(this) {
            @Override
            public void onSuccess(UserCenterBean result) {
                handleCommentSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongToast(RsAnswerWebActivity.this, "评论失败");
            }

            public void handleCommentSuccess(UserCenterBean data) {
                // commentCount drives the badge, while comment is the delta that finish reports to
                // the parent page.
                commentCount += 1;
                comment++;
                tv_comment_num.setText(commentCount + "");
                tv_comment_num.setVisibility(View.VISIBLE);
                ToastUtils.showLongToast(RsAnswerWebActivity.this, "添加成功");
                et_comment.setText("");
                rsWebView.loadUrl("javascript:JXRSApi.invoke('app.qa.refreshComment')");
                WindowUtil.hideInputMethod(RsAnswerWebActivity.this);
            }
        });
    }

    /********
     * 点赞/取消点赞
     *******/
    private void supportAnswer() {
        // The last argument is true when not yet liked, so one call likes and the next unlikes;
        // local state changes only on success.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().supportAnswer(UserSession.getInstance().getToken(), UserSession
                .getInstance().getUnitId(), answerId, UserSession.getInstance().getUserId(), isSupported == 0), new HttpSubscriber<UserCenterBean>(this) {
            @Override
            public void onSuccess(UserCenterBean result) {
                handleSupportSuccess(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleSupportSuccess(UserCenterBean data) {
                try {
                    JSONObject j=new JSONObject();
                    // Example: isSupported 0 and supportCount 5 become liked, with 6 shown and zan
                    // 1 sent to the page; the next success goes back to 5 and sends zan 2.
                    if (isSupported==0) {//点赞
                        j.put("zan",1);
                        isSupported = 1;
                        iv_support.setImageResource(R.drawable.icon_thunbup_yes);
                        supportCount += 1;
                        support++;
                    } else {//取消点赞
                        j.put("zan",2);
                        isSupported = 0;
                        iv_support.setImageResource(R.drawable.icon_thumb_up_no);
                        supportCount--;
                        support--;
                    }
                    //更新点赞取消点赞的状态（是否提交接口成功，保证Web和App客户端状态一致性）
                    rsWebView.loadUrl("javascript:JXRSApi.invoke('app.qa.updateZanStatusOfH5','"+j.toString()+"')");
                    tv_support_num.setText(supportCount + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /********
     * 问题收藏/取消收藏
     *******/
    private void insertQuestionCollection() {
        // Sends the negated collect flag; on success the icon is set from the old value and then
        // isCollect flips, so the icon and the flag stay in step.
        subscribeOn(ApiClient.getInstance().getCommunityInterface()
                .insertQuestionCollection(UserSession.getInstance().getToken(), UserSession
                        .getInstance().getUnitId(), UserSession.getInstance().getUserId(), questionId, !isCollect), new HttpSubscriber<String>(this) {
            @Override
            public void onSuccess(String result) {
                handleCollectSuccess(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleCollectSuccess(String data) {
                if (!isCollect) {
                    iv_collect.setImageResource(R.drawable.icon_activity_collect_yes);
                } else {
                    iv_collect.setImageResource(R.drawable.icon_activity_collect_no);
                }
                isCollect = !isCollect;
            }
        });
    }


    /**
     * 提交回答的浏览次数
     */
    private void insertAnswerClick(int type) {
        // Reports a view count of type pages for the answer in aid; results and errors are
        // ignored.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().insertAnswerClick(UserSession.getInstance().getToken(), UserSession
                .getInstance().getUnitId(), aid, type), new HttpSubscriber<String>(this) {
            @Override
            public void onSuccess(String result) {
                handleClickSuccess(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleClickSuccess(String data) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo viewer result (resultCode 400) with an answer id reports the pages viewed,
        // defaulting to 1; on a qa/detail page it also updates that answer's click count in the
        // page.
        if(resultCode==400&&data!=null&& StringUtils2.isNotEmpty(aid)){//问答页面,图片返回 联网获取浏览数量
            scrollPagerCount=data.getIntExtra("scrollPagerCount",1);
            insertAnswerClick(scrollPagerCount);
            //更新问答主界面的“浏览状态”
            if(url.contains("qa/detail")&&rsWebView!=null){
                try {
                    JSONObject j=new JSONObject();
                    j.put("id",aid);
                    j.put("status","click");
                    j.put("count",scrollPagerCount);
                    rsWebView.loadUrl("javascript:JXRSApi.invoke('app.qa.refreshAnswerStatusCount','"+j.toString()+"')");
                    LogUtils.error("jsUrl","javascript:JXRSApi.invoke('app.qa.refreshAnswerStatusCount','"+j.toString()+"')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is the result of a nested answer page opened from view.goto; each returned script
        // URL is loaded here so this page shows the child's like, click and comment changes.
        if(requestCode==1&&resultCode==RESULT_OK&&rsWebView!=null){
            ArrayList<String> extraList=data.getStringArrayListExtra("extraList");
            for(String s:extraList){
                LogUtils.error("jsUrl",s);
                rsWebView.loadUrl(s);
            }
        }
        // A posted answer reloads the whole page so the page shows it.
        if(requestCode==toAddAnswer&&resultCode==RESULT_OK&&rsWebView!=null){//调转添加问答成功.重新加载问答详情页面
            rsWebView.reload();
        }
    }

    /**
     * The bar hides at 100 percent and shows for any lower value, so a new load makes it visible
     * again.
     */
    @Override
    public void onProgress(WebView view, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending unread checks are dropped before the web view is destroyed, so none runs against
        // it afterwards.
        if(unreadCheckHandler!=null){
            unreadCheckHandler.removeCallbacksAndMessages(null);
        }
        if(rsWebView!=null){
            rsWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public void onPageStart(WebView view, String url) {

    }

    @Override
    public void onPageFinish(WebView view, String url) {
        // Only the QA index page shows notices; the unread count is requested one second after
        // that page finishes loading, through unreadCheckHandler so that onDestroy can cancel it.
        if(url.contains("qa/index")){
            //查询通知消息，显示到问答主界面的webView上
            unreadCheckHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getNoReadMessageNum();
                }
            },1000);
        }
    }

    @Override
    public void finish() {
        // Only an answer detail page reports back; each nonzero delta becomes one script URL for
        // the parent, e.g. support 1 and comment 2 give two refreshAnswerStatusCount calls with
        // counts 1 and 2.
        if(url.contains("qa/answer")){//问答详情页面给上一个问答主页面,发送点赞/评论/点击的次数
            Intent intent=new Intent();
            ArrayList<String> extraList=new ArrayList<>();
            try {
                if(support!=0){
                    JSONObject j=new JSONObject();
                    j.put("id",answerId);
                    j.put("status","support");
                    j.put("count",support);
                    extraList.add("javascript:JXRSApi.invoke('app.qa.refreshAnswerStatusCount','"+j.toString()+"')");
                }
                // scrollPagerCount holds the latest viewer page count, not a sum across viewer
                // visits.
                if(scrollPagerCount!=0){
                    JSONObject j=new JSONObject();
                    j.put("id",answerId);
                    j.put("status","click");
                    j.put("count",scrollPagerCount);
                    extraList.add("javascript:JXRSApi.invoke('app.qa.refreshAnswerStatusCount','"+j.toString()+"')");
                }
                if(comment!=0){
                    JSONObject j=new JSONObject();
                    j.put("id",answerId);
                    j.put("status","comment");
                    j.put("count",comment);
                    extraList.add("javascript:JXRSApi.invoke('app.qa.refreshAnswerStatusCount','"+j.toString()+"')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is sent even when empty, so the parent still gets RESULT_OK and simply
            // loads nothing; the result must be set before super.finish for the caller to receive
            // it.
            intent.putStringArrayListExtra("extraList",extraList);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    @Override
    public void getNoReadNumSuc(List<NoReadMsgNumBean> list) {
        // Only the questionans entry is used; its count, avatar (a default URL when empty) and
        // lastId are passed to the page's showTopNotices action as hand-built JSON text.
        for (NoReadMsgNumBean bean:list) {
            if("questionans".equals(bean.getType())) {
                String data = "javascript:JXRSApi.invoke('app.qa.showTopNotices','{" + "\"count\":" + bean.getCount() + "," + "\"img\":\"" + (TextUtils.isEmpty(bean.getUserImg()) ? "http://avatars.example/avatar_male.png?Expires=43020012813&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE" : bean.getUserImg()) + "\",\"lastId\":\"" + bean.getLastId() + "\"}')";
                rsWebView.loadUrl(data);
                qaLastId = bean.getLastId();
                // Stores lastId only while the saved value is still the default "0", so once saved
                // it is not overwritten here.
                if("0".equals(PrefsUtils.getString2(this, "qaLastId", "0")))
                    PrefsUtils.putValue(this, "qaLastId", qaLastId);
            }
        }
    }
    public void getNoReadMessageNum() {
        // Queries unread QA messages after the stored lastId, using "0" when none is stored.
        String lastId = PrefsUtils.getString2(this, "qaLastId", "0");
        messagePresenter.getQaMsgNum(lastId);
    }
    @Override
    public void getNoReadNumFailed() {

    }

    @Override
    public void getALLMessageSuc(List<com.app.jianguyu.jiangxidangjian.bean.message.Message> msgs) {

    }

    @Override
    public void getNoReadMessageSuc(List<com.app.jianguyu.jiangxidangjian.bean.message.Message> msgs) {

    }

    @Override
    public void getAllMessageFailed() {

    }

    @Override
    public void getNoReadMessageFailed() {

    }
}
