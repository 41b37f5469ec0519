/*
 * Runs a keyword search of one kind, chosen by an int argument, and shows the results in a list
 * that mixes several row types. doSearch records the keyword in the adapter, clears the list and
 * calls the presenter method for this fragment's searchType. Results come back through
 * loadDataSuc, which either merges and sorts them (type 0) or replaces or appends them. The
 * adapter's keyword is the shared state: row binding highlights it, and refresh, load-more and the
 * "more" link all reuse it. The same item-type ints select each row's layout, how it is drawn and
 * where a click on it leads.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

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
import com.app.jianguyu.jiangxidangjian.util.span.LinkSpanHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCommunityFragment extends BaseFragment<SearchCommunityPresenter> implements FriendListContact.FriendListView {
    /**
     * Stores searchType under "ARG_MSG", which initView reads back. In doSearch, values 0 to 5
     * each pick a presenter call; any other value shows the loading state but sends no request.
     */
    public static SearchCommunityFragment newInstance(int searchType) {
        Bundle args = new Bundle();
        args.putInt("ARG_MSG", searchType);
        SearchCommunityFragment fragment = new SearchCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays null until initView runs, so doSearch checks it before use.
     */
    private SearchAdapter searchAdapter;
    private int searchType;
    private RecyclerEmptyHelper stateView;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_search_community;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was created through newInstance, and this
        // line would then throw.
        searchType = getArguments().getInt("ARG_MSG");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchAdapter();
        recyclerView.setAdapter(searchAdapter);
        // Draws a divider at the end of each section.
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), R.drawable.bg_recycler_item_decoration) {
            @Override
            protected boolean hasDividerAt(int position) {
                // A "more" row (type 1) always gets a divider below it.
                if (searchAdapter.getItem(position).getItemType() == 1) {
                    return true;
                }
                // Otherwise a row gets a divider only when the next row is a title (type 0). For
                // rows title, user, title, the user row at index 1 gets one. The size check keeps
                // getItem inside the list for the last row.
                return searchAdapter.getItemCount() > position + 1 && searchAdapter.getItem(position + 1).getItemType() == 0;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means the list is scrolling toward its top; the fragment then
                // calls showKeyboard(false).
                if (dy < 0) {
                    showKeyboard(false);
                }
            }
        });
        // Shows the loading and no-data states over the list.
        stateView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView).build();
        // only the answer search (type 4) pages
        refreshLayout.setEnableLoadMore(searchType == 4);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Uses force=true so the unchanged keyword is searched again instead of being
                // skipped by doSearch's equality check.
                doSearch(searchAdapter.getKeyword(), true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same call as the first answer search, but with false where that call passes
                // true.
                mPresenter.searchAnswerList(searchAdapter.getKeyword(), false, 1);
            }
        });
        // Dispatches on item type. Title rows (type 0) have no case, so clicking them does
        // nothing.
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult item = searchAdapter.getItem(position);
                switch (item.getItemType()) {
                    case 1:
                        // Opens the "more" page for the section's parentType, with the current
                        // keyword.
                        ARouter.getInstance()
                                .build("/base/searchCommunityMore")
                                .withInt("type", item.getParentType())
                                .withString("key", searchAdapter.getKeyword())
                                .navigation();
                        break;
                    case 2:
                        SearchUser searchUser = (SearchUser) item.getData();
                        SessionHelper.startP2PSession(getContext(), searchUser.getUserId());
                        break;
                    case 3:
                        Team team = (Team) item.getData();
                        SessionHelper.startTeamSession(getContext(), team.getId());
                        break;
                    case 4:
                        IMMessage imMessage = (IMMessage) item.getData();
                        // Opens the chat the matched message belongs to, passing the message along
                        // with the session.
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            SessionHelper.startP2PSession(getContext(), imMessage.getSessionId(), imMessage);
                        } else {
                            SessionHelper.startTeamSession(getContext(), imMessage.getSessionId(), imMessage);
                        }
                        break;
                    case 5:
                        SearchAnswerBean answerBean = (SearchAnswerBean) item.getData();
                        // The detail URL is ApiClient.baseUrl followed by the question id as the
                        // qid parameter.
                        ARouter.getInstance().build("/base/answerWeb")
                                .withBoolean("autoAddInfo", true)
                                .withString("url", ApiClient.baseUrl + "qa/detail?qid=" + answerBean.getQuestionId())
                                .withString("title", answerBean.getQuestionTitle())
                                .navigation();
                        break;
                    case 6:
                        String account = (String) item.getData();
                        SessionHelper.startP2PSession(getContext(), account);
                        break;
                    case 7:
                        SearchLibBean searchLibBean = (SearchLibBean) item.getData();
                        ARouter.getInstance().build("/base/reader")
                                .withString("url", searchLibBean.getUrl())
                                .withString("title", searchLibBean.getFileName())
                                .withString("docid", searchLibBean.getId())
                                .navigation();
                        break;
                }
            }
        });
    }

    /**
     * Not forced, so repeating the current keyword sends no new request.
     */
    public void search(String key) {
        doSearch(key, false);
    }

    /**
     * Calls made before initView are dropped by the null check on the adapter.
     */
    public void doSearch(String key, boolean force) {
        if (searchAdapter == null) {
            return;
        }
        // The adapter's keyword is never null because null is stored as "". A null key therefore
        // fails the equals check, is stored as "", and ends in the no-data branch. If "abc" is the
        // current keyword, "abc" is skipped unless force is true.
        if (!searchAdapter.getKeyword().equals(key) || force) {
            searchAdapter.setKeyword(key == null ? "" : key);
            // The old results are cleared before the new request, so rows for the previous keyword
            // never mix with the new ones.
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(key)) {
                stateView.showLoading();
                switch (searchType) {
                    case 0:
                        mPresenter.searchAllList(key);
                        break;
                    case 1:
                        mPresenter.searchContacts(key);
                        break;
                    case 2:
                        mPresenter.searchTeamList(key);
                        break;
                    case 3:
                        mPresenter.searchChatRecord(key);
                        break;
                    case 4:
                        mPresenter.searchAnswerList(key, true, 1);
                        break;
                    case 5:
                        mPresenter.searchLibList(key, true);
                        break;
                }
            } else {
                // An empty key sends no request. This stops any running refresh animation and
                // shows the empty state.
                refreshLayout.finishRefresh();
                stateView.showNoData();
            }
        }
    }


    @Override
    public void loadDataSuc(List<MultiItemResult> data, boolean refresh) {
        // If the keyword was cleared while a request was running, the results are dropped.
        if (TextUtils.isEmpty(searchAdapter.getKeyword())) {
            stateView.showNoData();
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The "all" search adds each batch and then re-sorts the whole list.
        if (searchType == 0) {
            searchAdapter.addData(data);
            Collections.sort(searchAdapter.getData(), new Comparator<MultiItemResult>() {
                @Override
                public int compare(MultiItemResult o1, MultiItemResult o2) {
                    // A row's sort key is its parentType when nonzero, otherwise its itemType.
                    // Collections.sort is stable, so rows that arrive with keys 3, 2, 2, 3 end up
                    // as 2, 2, 3, 3 and keep their order within each key.
                    int o1Order = o1.getParentType() == 0 ? o1.getItemType() : o1.getParentType();
                    int o2Order = o2.getParentType() == 0 ? o2.getItemType() : o2.getParentType();
                    return o1Order - o2Order;
                }
            });
            searchAdapter.notifyDataSetChanged();
        } else {
            // The other search types replace the list on a refresh result and append on a paged
            // result.
            if (refresh) {
                searchAdapter.setNewData(data);
            } else {
                searchAdapter.addData(data);
            }
        }
        // Only an empty result switches to the no-data state here.
        if (searchAdapter.getData().size() == 0) {
            stateView.showNoData();
        }
    }

    /**
     * Maps each item type to a row layout; types 2, 4 and 6 share the contacts layout. Holds the
     * keyword used for highlighting, which starts as "".
     */
    public static class SearchAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {
        private String keyword = "";

        public SearchAdapter() {
            super(new ArrayList<MultiItemResult>());
            addItemType(0, R.layout.item_search_title);
            addItemType(1, R.layout.item_search_more);
            addItemType(2, R.layout.item_search_contacts);
            addItemType(3, R.layout.item_search_teams);
            addItemType(4, R.layout.item_search_contacts);
            addItemType(5, R.layout.item_search_answer);
            addItemType(6, R.layout.item_search_contacts);
            addItemType(7, R.layout.item_search_lib);

        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            // Looked up on every bind and used for all keyword highlights except answer content.
            int colorPrimaryColor = ContextCompat.getColor(mContext, R.color.newPrimary_color);
            switch (item.getItemType()) {
                case 0:
                    helper.setText(R.id.tv_title, (String) item.getData());
                    break;
                case 1:
                    // Shows a fixed prefix followed by the row's data string.
                    helper.setText(R.id.tv_title, "查看更多" + (String) item.getData());
                    break;
                case 2:
                    SearchUser searchUser = (SearchUser) item.getData();
                    helper.setText(R.id.tv_user_name, SpannableUtils.highlightMatches(colorPrimaryColor
                            , searchUser.getUserName(), keyword));
                    // A missing position name is shown as an empty string, so a recycled view
                    // keeps no old text.
                    helper.setText(R.id.tv_content, TextUtils.isEmpty(searchUser.getPositonName()) ? "" : searchUser.getPositonName());
                    HeadImageView headImageView = helper.getView(R.id.civ_portrait);
                    headImageView.loadBuddyAvatar(searchUser.getUserId());
                    break;
                case 3:
                    Team team = (Team) item.getData();
                    HeadImageView imageView = helper.getView(R.id.civ_portrait);
                    imageView.loadTeamIconByTeam(team);
                    //设置群加名字和大小
                    helper.setText(R.id.tv_user_name, SpannableUtils.highlightMatches(colorPrimaryColor, team.getName() + "(" + team.getMemberCount() + "人)", keyword));
                    break;
                case 4:
                    IMMessage imMessage = (IMMessage) item.getData();
                    HeadImageView chatIV = helper.getView(R.id.civ_portrait);
                    // A one-to-one chat shows the sender's avatar and name. A team chat shows a
                    // fixed group avatar and the session's name.
                    if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                        chatIV.loadBuddyAvatar(imMessage);
                        helper.setText(R.id.tv_user_name, UserInfoHelper.getUserTitleName(imMessage.getFromAccount(), imMessage.getSessionType()));
                    } else {
                        chatIV.setImageResource(R.drawable.nim_avatar_group);
                        helper.setText(R.id.tv_user_name, UserInfoHelper.getUserTitleName(imMessage.getSessionId(), imMessage.getSessionType()));
                    }
                    helper.setText(R.id.tv_content, SpannableUtils.highlightMatches(colorPrimaryColor, imMessage.getContent(), keyword));
                    break;
                case 5:
                    SearchAnswerBean searchAnswerBean = (SearchAnswerBean) item.getData();
                    // setGone with false hides img_answer. The count line joins the answer and
                    // collection counts with fixed labels.
                    helper.setText(R.id.tv_answer_name, SpannableUtils.highlightMatches(colorPrimaryColor, searchAnswerBean.getQuestionTitle(), keyword))
                            .setGone(R.id.img_answer, false)
                            .setText(R.id.tv_answer_count, searchAnswerBean.getQuestionAnswerCount() + "人回答·" + searchAnswerBean.getQuestionCollectionCount() + "人收藏");
                    String answercontent = searchAnswerBean.getAnswerContent();
                    if (!TextUtils.isEmpty(answercontent)) {
                        // The answer content is HTML. Html.fromHtml turns it into plain text
                        // before the keyword is highlighted in a separate color.
                        helper.setText(R.id.tv_answer_content, LinkSpanHelper.highlightKeywords(mContext, mContext.getResources().getColor(R.color.color_0097ee),
                                new SpannableStringBuilder(Html.fromHtml(answercontent)).toString(), keyword));
                    } else {
                        // Clearing the text matters because row views are reused.
                        helper.setText(R.id.tv_answer_content, "");
                    }
                    break;
                case 6:
                    String account = (String) item.getData();
                    helper.setText(R.id.tv_user_name, SpannableUtils.highlightMatches(colorPrimaryColor
                            , UserInfoHelper.getUserName(account), keyword));
                    HeadImageView uheadImageView = helper.getView(R.id.civ_portrait);
                    String extString = "";
                    // The secondary line is the "unit_name" field of the user's extension JSON.
                    // With no user info, no extension, a missing key or bad JSON (getString
                    // throws), it stays "".
                    NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                    if (nimUserInfo != null && nimUserInfo.getExtension() != null) {
                        try {
                            JSONObject extension = new JSONObject(nimUserInfo.getExtension());
                            extString = extension.getString("unit_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    helper.setText(R.id.tv_content, extString);
                    uheadImageView.loadBuddyAvatar(account);
                    break;
                case 7:
                    SearchLibBean searchLibBean = (SearchLibBean) item.getData();
                    helper.setText(R.id.tv_file_title, SpannableUtils.highlightMatches(colorPrimaryColor, searchLibBean.getFileName(), keyword));
                    // The icon is chosen by file-name suffix, case-sensitively. Any other suffix,
                    // uppercase ones included, falls back to the txt icon.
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
                        helper.setImageResource(R.id.img_file_type, R.drawable.ic_file_txt);
                    }
                    String typeStr = "";
                    List<String> categoryList = searchLibBean.getCategoryList();
                    if (categoryList != null && categoryList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String category : categoryList) {
                            stringBuilder.append(category);
                            stringBuilder.append(">");
                        }
                        // Each category is followed by ">", and the last one is cut off: ["A","B"]
                        // gives "A>B>", then "A>B". A null or empty list gives "".
                        typeStr = stringBuilder.substring(0, stringBuilder.length() - 1);
                    }
                    helper.setText(R.id.tv_file_type, typeStr)
                            .setText(R.id.tv_file_read_count, searchLibBean.getReadCount() + "人阅读");
                    break;
            }
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * Does not rebind rows itself; doSearch calls notifyDataSetChanged after setting the
         * keyword.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
