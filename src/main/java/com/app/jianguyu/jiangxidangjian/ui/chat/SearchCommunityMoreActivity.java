/*
 * Shows the full result list for one search category and reruns the search as the query changes;
 * the type extra chooses the category: contacts, teams, chat records, answers or documents. search
 * picks the presenter call for that type, and results are delivered to loadDataSuc, which replaces
 * or appends adapter rows depending on the refresh flag and re-enables load-more. The adapter
 * keeps the current keyword so that matches are highlighted when rows bind. The voice button, or
 * the isVoice extra, asks for the record-audio permission through the permissions dispatcher and
 * then starts voice input. The recognised text is written into the search box, and the text
 * watcher turns that into a new search.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.answer.SearchAnswerBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.SearchLibBean;
import com.app.jianguyu.jiangxidangjian.bean.user.SearchUser;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.FriendListContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.SearchCommunityPresenter;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.VoiceContract;
import com.app.jianguyu.jiangxidangjian.ui.library.presenter.VoiceImportPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.span.LinkSpanHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.ListDividerDecoration;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 搜索圈子的更多结果界面
 */
@Route(path = "/base/searchCommunityMore")
@RuntimePermissions
public class SearchCommunityMoreActivity extends BaseActivity<SearchCommunityPresenter> implements FriendListContact.FriendListView, VoiceContract.View2 {
    /**
     * Built in initView; search and loadDataSuc switch it between the loading and no-data states.
     */
    private RecyclerEmptyHelper emptyView;
    /**
     * TITLE and MORE mark group header rows and "view more" rows. The other constants serve both
     * as the search category from the type extra and as adapter row types, so they must stay
     * distinct and match the addItemType registrations.
     */
    public static final int TITLE = 0;
    public static final int MORE = 1;
    //搜索联系人
    public static final int CONTACT = 2;
    //搜索群聊
    public static final int TEAM = 3;
    //搜索聊天记录
    public static final int CHAT_RECORD = 4;
    //搜索问答
    public static final int ANSWER = 5;
    //搜索好友
    public static final int FRIEND = 6;
    //搜索文档
    public static final int LIB = 7;

    /**
     * Selects the presenter call in search and the search-box hint. For values other than CONTACT,
     * TEAM, CHAT_RECORD, ANSWER or LIB, search shows loading but sends no request.
     */
    @Autowired
    int type;

    /**
     * A value of 1 shows the upload-answer button. A value of 2 switches answer searches to
     * topics: it changes the hint, the detail URL, the page title and the visibility of answer
     * content.
     */
    @Autowired
    int answerType;
    /**
     * Holds the initial query from the launch extra and is overwritten whenever the text watcher
     * or the search action reads the box.
     */
    @Autowired
    String key;

    /**
     * Handed to the presenter in initView before the first search runs.
     */
    @Autowired
    String sessionId;

    /**
     * When true, initView starts voice input right after the initial search.
     */
    @Autowired
    boolean isVoice;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.fl_answer)
    FrameLayout flAnswer;
    @Presenter
    VoiceImportPresenter voiceImportPresenter;

    private SearchAdapter searchAdapter;

    /**
     * Set to this in initView; the permission dialogs and the toast use it, so they rely on
     * initView having run.
     */
    private Context mContext;

    @OnClick({R.id.img_back, R.id.img_voice, R.id.tv_cancel, R.id.rtv_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel and back both close the screen.
            case R.id.tv_cancel:
            case R.id.img_back:
                finish();
                break;
            case R.id.img_voice:
                // Going through the dispatcher means toLuyin only runs once RECORD_AUDIO is
                // granted.
                SearchCommunityMoreActivityPermissionsDispatcher.toLuyinWithPermissionCheck(this);
                break;
            case R.id.rtv_answer:
                ARouter.getInstance().build("/base/uploadAnswer").navigation();
                break;
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_search_community_more;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must come first, because every @Autowired field read below is filled from the Intent by
        // this call.
        ARouter.getInstance().inject(this);
        mContext = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter copies answerType at construction, so later changes to the field do not
        // reach it.
        searchAdapter = new SearchAdapter(answerType);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.bg_recycler_item_decoration) {
            @Override
            protected boolean hasDividerAt(int position) {
                // Draws a divider after a MORE row or before a TITLE row, separating groups. For
                // rows [TITLE, CONTACT, CONTACT, MORE, TITLE], only position 3 qualifies. The
                // item-count check stops the look-ahead past the last row.
                return searchAdapter.getItem(position).getItemType() == MORE ||
                        (searchAdapter.getItemCount() > position + 1 &&
                                searchAdapter.getItem(position + 1).getItemType() == TITLE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0)//RecyclerView向下滑动时，隐藏键盘
                    showKeyboard(false);
            }
        });

        // The upload-answer entry is shown only when answerType is 1.
        flAnswer.setVisibility(answerType == 1 ? View.VISIBLE : View.GONE);

        // The session id must reach the presenter before the search at the end of initView.
        mPresenter.setSessionId(sessionId);
        // The text is set before the text watcher is attached, so it does not trigger a search;
        // the explicit search call near the end of initView does that.
        etSearch.setText(key);
        // Load-more stays off until loadDataSuc receives results for a non-empty box.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        //设置edtv的hint
        etSearch.setHint(type == CONTACT ? "搜好友" : type == TEAM ? "搜群聊" : type == CHAT_RECORD ? "搜聊天记录" :
                answerType == 2 ? "搜话题" : type == ANSWER ? "搜问答" : "搜索文档");

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView).build();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including clearing the box, updates key and starts a fresh
                // first-page search. Clearing the box empties the list.
                String key = etSearch.getText().toString();
                SearchCommunityMoreActivity.this.key = key;
                search(key, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only acts on non-empty text. Returning false otherwise lets
                // the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    SearchCommunityMoreActivity.this.key = key;
                    if (!TextUtils.isEmpty(key)) {
                        search(key, true);
                        return true;
                    }
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                String key = etSearch.getText().toString();
                search(key, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With an empty box there is nothing to page through, so the load-more indicator
                // is closed at once instead of being left spinning.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    refreshlayout.finishLoadMore();
                } else {
                    // refresh=false asks for the next page, which loadDataSuc appends.
                    search(etSearch.getText().toString(), false);
                }
            }
        });

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MultiItemResult multiItemResult = searchAdapter.getItem(position);

                // Taps are dispatched by row type; TITLE and MORE rows have no case here and do
                // nothing.
                switch (multiItemResult.getItemType()) {
                    case CONTACT:
                        SearchUser contactData = (SearchUser) multiItemResult.getData();
                        SessionHelper.startP2PSession(SearchCommunityMoreActivity.this, contactData.getUserId());
                        break;
                    case FRIEND:
                        // FRIEND rows carry only the account id string, not a user object.
                        String uid = ((String) multiItemResult.getData());
                        SessionHelper.startP2PSession(SearchCommunityMoreActivity.this, uid);
                        break;
                    case TEAM:
                        Team teamData = (Team) multiItemResult.getData();
                        SessionHelper.startTeamSession(SearchCommunityMoreActivity.this, teamData.getId());
                        break;
                    case CHAT_RECORD:
                        IMMessage imMessage = (IMMessage) multiItemResult.getData();
                        // The message's session type decides between a one-to-one and a team
                        // conversation, and the message is passed along with its session.
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            SessionHelper.startP2PSession(SearchCommunityMoreActivity.this, imMessage.getSessionId(), imMessage);
                        } else {
                            SessionHelper.startTeamSession(SearchCommunityMoreActivity.this, imMessage.getSessionId(), imMessage);
                        }
                        break;
                    case ANSWER:
                        SearchAnswerBean searchAnswerBean = (SearchAnswerBean) multiItemResult.getData();
                        // The path depends on answerType. For example, answerType 2 and question
                        // id 42 give baseUrl + "qa/topic.detail?qid=42", while any other
                        // answerType gives "qa/detail?qid=42".
                        ARouter.getInstance()
                                .build("/base/answerWeb")
                                .withBoolean("autoAddInfo", true)
                                .withString("url", ApiClient.baseUrl + (answerType == 2 ? "qa/topic.detail" : "qa/detail") + "?qid=" + searchAnswerBean.getQuestionId())
                                .withString("title", answerType == 2 ? "话题详情" : "问题详情")
                                .navigation();
                        break;
                    case LIB:
                        SearchLibBean searchLibBean = (SearchLibBean) multiItemResult.getData();

                        // The document's URL, file name and id are handed to the reader route.
                        ARouter.getInstance()
                                .build("/base/reader")
                                .withString("url", searchLibBean.getUrl())
                                .withString("title", searchLibBean.getFileName())
                                .withString("docid", searchLibBean.getId())
                                .navigation();
                        break;
                }
            }
        });

        // Runs the launch query once. An empty or missing key clears the list and shows no-data.
        search(key, true);

        if (isVoice) {
            SearchCommunityMoreActivityPermissionsDispatcher.toLuyinWithPermissionCheck(this);
        }
    }

    /**
     * @param key     关键词
     * @param refresh 是否刷新数据
     */
    public void search(String key, boolean refresh) {
        // Load-more is switched off at the start of every search, so no further page can be
        // requested while this one is pending; loadDataSuc turns it back on.
        refreshLayout.setEnableLoadMore(false);

        // An empty query sends no request. It resets the keyword, clears the rows and shows the
        // no-data state.
        if (TextUtils.isEmpty(key)) {
            searchAdapter.setKeyword("");
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
            emptyView.showNoData();
        } else {
            // The keyword is read from the edit box rather than the parameter. Every caller here
            // passes the box text, and the box was filled with key before the first call, so the
            // two match.
            searchAdapter.setKeyword(etSearch.getText().toString());
            emptyView.showLoading();
            switch (type) {
                case CONTACT:
                    mPresenter.searchContacts(key);
                    break;
                case TEAM:
                    mPresenter.searchTeamList(key);
                    break;
                case CHAT_RECORD:
                    mPresenter.searchChatRecord(key);
                    break;
                case ANSWER:
                    // Only the answer and document searches receive the refresh flag. The contact,
                    // team and chat-record calls always get the whole result.
                    mPresenter.searchAnswerList(key, refresh, answerType);
                    break;
                case LIB:
                    mPresenter.searchLibList(key, refresh);
                    break;
            }
        }
    }

    @Override
    public void loadDataSuc(List<MultiItemResult> list, boolean refresh) {
        // If the box was cleared while the request was in flight, the results are dropped and the
        // no-data state stays.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            emptyView.showNoData();
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
            // Ends the load-more indicator for both first-page and next-page results.
            refreshLayout.finishLoadMore(true);
            // A refresh replaces all rows; a next page is appended.
            if (refresh)
                searchAdapter.setNewData(list);
            else
                searchAdapter.addData(list);

            // No-data is shown only when the combined list is empty, so an empty extra page leaves
            // the existing rows in place.
            if (searchAdapter.getData().size() == 0)
                emptyView.showNoData();
        }
    }

    /**
     * Binds each row according to its item type. Because the class is static, mContext inside it
     * is a field inherited from BaseQuickAdapter, not the activity's field.
     */
    public static class SearchAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

        private String keyword = "";
        private int answerType = 0;

        public SearchAdapter(int answerType) {
            super(new ArrayList<>());
            this.answerType = answerType;

            // CONTACT, FRIEND and CHAT_RECORD share the contacts layout, so their binders may only
            // touch views that layout provides.
            addItemType(TITLE, R.layout.item_search_title);
            addItemType(MORE, R.layout.item_search_more);

            addItemType(CONTACT, R.layout.item_search_contacts);
            addItemType(FRIEND, R.layout.item_search_contacts);
            addItemType(TEAM, R.layout.item_search_teams);
            addItemType(CHAT_RECORD, R.layout.item_search_contacts);
            addItemType(ANSWER, R.layout.item_search_answer);
            addItemType(LIB, R.layout.item_search_lib);
        }

        /**
         * Changing the keyword does not rebind existing rows; it takes effect as rows are bound
         * next.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, MultiItemResult item) {
            int highLightColor = ContextCompat.getColor(mContext, R.color.newPrimary_color);

            switch (item.getItemType()) {
                case TITLE:
                    helper.setText(R.id.tv_title, (String) item.getData());
                    break;
                case MORE:
                    // The MORE row's data is the category label, appended after "查看更多".
                    helper.setText(R.id.tv_title, "查看更多" + (String) item.getData());
                    break;
                case CONTACT:
                    SearchUser contactData = (SearchUser) item.getData();
                    helper.setText(R.id.tv_user_name, SpannableUtils.highlightMatches(highLightColor, contactData.getUserName(), keyword));
                    // A null or empty position name is shown as an empty line.
                    helper.setText(R.id.tv_content, TextUtils.isEmpty(contactData.getPositonName()) ? "" : contactData.getPositonName());
                    ((HeadImageView) helper.getView(R.id.civ_portrait)).loadBuddyAvatar(contactData.getUserId());
                    break;
                case FRIEND:
                    String uid = ((String) item.getData());
                    helper.setText(R.id.tv_user_name, SpannableUtils.highlightMatches(highLightColor, UserInfoHelper.getUserName(uid), keyword));
                    HeadImageView civ_portrait = ((HeadImageView) helper.getView(R.id.civ_portrait));
                    // The unit name comes from the "unit_name" key of the user's extension JSON.
                    // Missing user info, a missing extension, malformed JSON or a missing key all
                    // leave the text empty, because getString throws JSONException and it is
                    // caught.
                    NimUserInfo uinfo = NIMClient.getService(UserService.class).getUserInfo(uid);
                    String mContent = "";   //单位名称
                    if (uinfo != null && uinfo.getExtension() != null) {
                        try {
                            mContent = new JSONObject(uinfo.getExtension()).getString("unit_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    helper.setText(R.id.tv_content, mContent);
                    civ_portrait.loadBuddyAvatar(uid);
                    break;
                case TEAM:
                    Team teamData = (Team) item.getData();
                    ((HeadImageView) helper.getView(R.id.civ_portrait)).loadTeamIconByTeam(teamData);
                    // The highlight runs over the combined text. For a team named "Study" with 12
                    // members, it covers "Study(12人)", so a keyword such as "12" also lights up
                    // the count.
                    helper.setText(R.id.tv_user_name, SpannableUtils.highlightMatches(highLightColor, teamData.getName() + "(" + teamData.getMemberCount() + "人)", keyword));
                    break;
                case CHAT_RECORD:
                    IMMessage imMessage = (IMMessage) item.getData();
                    HeadImageView headImageView = ((HeadImageView) helper.getView(R.id.civ_portrait));
                    // One-to-one records show the sender's avatar and name. Team records show the
                    // generic group icon and a title looked up by session id.
                    if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                        headImageView.loadBuddyAvatar(imMessage);
                        helper.setText(R.id.tv_user_name, UserInfoHelper.getUserTitleName(imMessage.getFromAccount(), imMessage.getSessionType()));
                    } else {
                        headImageView.setImageResource(R.drawable.nim_avatar_group);
                        helper.setText(R.id.tv_user_name, UserInfoHelper.getUserTitleName(imMessage.getSessionId(), imMessage.getSessionType()));
                    }
                    helper.setText(R.id.tv_content, SpannableUtils.highlightMatches(highLightColor, imMessage.getContent(), keyword));
                    break;
                case ANSWER:
                    SearchAnswerBean answerData = (SearchAnswerBean) item.getData();
                    // The counts line reads, for 3 answers and 5 collections, "3人回答·5人收藏".
                    helper.setText(R.id.tv_answer_name, SpannableUtils.highlightMatches(highLightColor, answerData.getQuestionTitle(), keyword))
                            .setGone(R.id.tv_answer_content, answerType != 2)
                            .setGone(R.id.img_answer, false)
                            .setText(R.id.tv_answer_count, answerData.getQuestionAnswerCount() + "人回答·" +
                                    answerData.getQuestionCollectionCount() + "人收藏");
                    String content = answerData.getAnswerContent();
                    if (!TextUtils.isEmpty(content)) {
                        // Html.fromHtml strips the markup, and toString drops the spans, so
                        // keywords are highlighted in the plain answer text with a separate
                        // colour.
                        helper.setText(R.id.tv_answer_content,
                                LinkSpanHelper.highlightKeywords(mContext, mContext.getResources().getColor(R.color.color_0097ee),
                                        new SpannableStringBuilder(Html.fromHtml(content)).toString(), keyword));
                    } else {
                        helper.setText(R.id.tv_answer_content, "");
                    }
                    break;
                case LIB:
                    SearchLibBean searchLibBean = (SearchLibBean) item.getData();
                    helper.setText(R.id.tv_file_title, SpannableUtils.highlightMatches(highLightColor, searchLibBean.getFileName(), keyword));
                    // Suffixes are matched case-sensitively and in this order. A name matching
                    // none of them gets the layout's default icon.
                    if (searchLibBean.getFileName().endsWith(".pdf")) {
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_file_pdf);
                    } else if (searchLibBean.getFileName().endsWith(".txt")) {
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_file_txt);
                    } else if (searchLibBean.getFileName().endsWith(".docx") || searchLibBean.getFileName().endsWith(".doc")) {
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_flie_word);
                    } else if (searchLibBean.getFileName().endsWith(".xls") || searchLibBean.getFileName().endsWith(".xlsx")) {
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_file_excel);
                    } else if (searchLibBean.getFileName().endsWith(".ppt")) {
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_flie_ppt);
                    } else {
                        // A name that matches none of the suffixes above, such as "slides.pptx" or
                        // "A.PDF", also gets the txt icon here.
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_file_txt);
                    }
                    // Categories are joined with ">" and the trailing separator is cut off, so [A,
                    // B, C] becomes "A>B>C". A null or empty list leaves the path empty.
                    List<String> list = searchLibBean.getCategoryList();
                    String categoryPath = "";
                    if (list != null && list.size() != 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String name : list) {
                            stringBuilder.append(name);
                            stringBuilder.append(">");
                        }
                        categoryPath = stringBuilder.substring(0, stringBuilder.length() - 1);
                    }

                    // The read count is shown as, for example, "7人阅读".
                    helper.setText(R.id.tv_file_type, categoryPath).setText(R.id.tv_file_read_count, searchLibBean.getReadCount() + "人阅读");
                    break;
            }
        }
    }

    /**
     * Called only by the dispatcher once RECORD_AUDIO is held; the recognised text arrives later
     * through voiceSuc.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void toLuyin() {
        voiceImportPresenter.startVoice(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that the dispatcher can call toLuyin, showRecordDenied or
        // onRecordNeverAskAgain.
        SearchCommunityMoreActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed, so the user must choose. proceed continues the permission
     * request, and cancel ends it as a denial.
     */
    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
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

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void showRecordDenied() {
        // Shown when the user refuses; nothing else happens, and the search box stays as it was.
        ToastUtils.showToast(mContext, "拒绝音频权限将无法语音搜索");
    }

    /**
     * Reached when the user has chosen not to be asked again. The positive button opens this
     * package's app-details settings page, and NEW_TASK is added to the intent.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        new AlertDialog.Builder(mContext)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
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
    public void voiceSuc(String key) {
        // Setting the text fires the text watcher, which stores key and runs a fresh search, so no
        // explicit search call is needed here.
        etSearch.setText(key);
    }
}
