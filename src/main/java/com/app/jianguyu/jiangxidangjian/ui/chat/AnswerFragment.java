/*
 * Lists one user's questions and answers in pages of 10, with pull to refresh and load more.
 * loadData sends the page number together with an askTime cursor taken from the previous response.
 * Page 1 replaces the list and later pages append to it. A failed load-more steps the page back so
 * it can be retried. Clicks open a web detail page for the question or answer, and the tip view on
 * question rows opens the answer form.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.answer.AnswerBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AnswerFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the fragment arguments. It both filters the request and is compared with the
     * session user by the adapter.
     */
    private String userId;
    private RecyclerEmptyHelper loadingHelper;
    /**
     * Page numbers start at 1. askTime is sent with each request. It is reset to 0 for page 1 and
     * then taken from the last non-empty response.
     */
    private int pageIndex = 1;
    private long askTime;
    private AnswerAdapter answerAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_answer;
    }

    public static AnswerFragment newInstance(String userId) {
        AnswerFragment fragmentFriend = new AnswerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        fragmentFriend.setArguments(arguments);
        return fragmentFriend;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Requires arguments containing userId, so the fragment must be created through
        // newInstance.
        userId = getArguments().getString("userId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        answerAdapter = new AnswerAdapter(userId);
        recyclerView.setAdapter(answerAdapter);
        loadingHelper = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView).setCentered(false)
                .build();
        loadData();
        // A refresh goes back to page 1, and loadData then resets askTime to 0.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request, and onError decrements it if
                // the request fails.
                pageIndex++;
                loadData();
            }
        });
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // QorA 1 is a question and opens its detail by id. QorA 2 is an answer, and its
                // detail URL also needs the question id from getInfoQuestion. Any other value does
                // nothing, and neither does an answer whose linked question is null.
                if (answerAdapter.getItem(position).getQorA() == 1) {
                    ARouter.getInstance().build("/base/answerWeb")
                            .withBoolean("autoAddInfo", true)
                            .withString("url", ApiClient.baseUrl + "qa/detail?qid=" + answerAdapter.getItem(position).getId())
                            .withString("title", "问题详情")
                            .navigation();
                } else if (answerAdapter.getItem(position).getQorA() == 2
                        && answerAdapter.getItem(position).getInfoQuestion() != null) {
                    ARouter.getInstance().build("/base/answerWeb")
                            .withBoolean("autoAddInfo", true)
                            .withString("url", ApiClient.baseUrl + "qa/answer?aid=" + answerAdapter.getItem(position).getId() + "&page=1&pageSize=10&qid=" + answerAdapter.getItem(position).getInfoQuestion().getId())
                            .withString("title", "回答详情")
                            .navigation();
                }
            }
        });
        answerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_answer_tip) {
                    AnswerBean.DataBean dataBean = answerAdapter.getItem(position);
                    // The tip is only visible on question rows, so getId() here is a question id.
                    // The title is the question text, or the linked question's text, or "" when no
                    // linked question exists.
                    ARouter.getInstance().build("/base/uploadAnswer")
                            .withInt("type", 1)
                            .withString("questionTitle", dataBean.getQorA() == 1 ? dataBean.getQuestion() :
                                    dataBean.getInfoQuestion() == null ? "" : dataBean.getInfoQuestion().getQuestion())
                            .withString("questionId", answerAdapter.getItem(position).getId())
                            .navigation();
                }
            }
        });
    }

    private void loadData() {
        loadingHelper.showLoading();
        // Example: a refresh sends page 1 with askTime 0. If the response holds rows, its askTime
        // becomes the cursor sent with page 2.
        if (pageIndex == 1) askTime = 0;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getUserQAByUserId(UserSession.getInstance().getAccessToken(),
                UserSession.getInstance().getAccessKey(), userId, pageIndex, 10, askTime), new HttpSubscriber<AnswerBean>(getActivity()) {
            @Override
            public void onSuccess(AnswerBean result) {
                showAnswers(result);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, page 1 ends the refresh. Any later page ends load-more and rolls
                // pageIndex back, so the next pull asks for the same page again.
                loadingHelper.showNoData();
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    pageIndex--;
                }
            }

            public void showAnswers(AnswerBean data) {
                loadingHelper.showNoData();
                // askTime changes only on a non-empty page, so an empty page keeps the earlier
                // cursor.
                if (!ContextUtils.isEmpty(data.getData())) {
                    askTime = data.getAskTime();
                }
                // The branch uses the same pageIndex the request was sent with, replacing the list
                // on page 1 and appending otherwise. Each branch closes its matching refresh
                // indicator.
                if (pageIndex == 1) {
                    answerAdapter.setNewData(data.getData());
                    refreshLayout.finishRefresh();
                } else {
                    answerAdapter.addData(data.getData());
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * userId is the owner of the listed items and is compared with the session user when binding.
     */
    public static class AnswerAdapter extends BaseQuickAdapter<AnswerBean.DataBean, BaseViewHolder> {
        private String userId;

        public AnswerAdapter(String userId) {
            super(R.layout.item_search_answer);
            this.userId = userId;
        }

        @Override
        protected void convert(BaseViewHolder helper, AnswerBean.DataBean item) {
            // QorA 1 is shown as a question with its answer and collection counts. Every other
            // value is shown as an answer with support and click counts, under the linked
            // question's text or "".
            switch (item.getQorA()) {
                case 1:
                    String answererName = "提问:" + item.getQuestion();
                    // When viewing someone else's list, the question and answer prefixes are drawn
                    // in grey through highlightPatterns. On your own list the plain string is
                    // used.
                    helper.setText(R.id.tv_answer_name, !UserSession.getInstance().getUserId().equals(userId) ?
                            SpannableUtils.highlightPatterns(Color.parseColor("#999999"), answererName, "提问:", "回答:")
                            : answererName)
                            .setText(R.id.tv_answer_content, item.getDescription())
                            .setText(R.id.tv_answer_count,
                                    item.getAnswerCount() + "人回答·" + item.getCollectionCount() + "人收藏");
                    break;
                default:
                    answererName = "回答:" + (item.getInfoQuestion() == null ? "" : item.getInfoQuestion().getQuestion());
                    helper.setText(R.id.tv_answer_name, !UserSession.getInstance().getUserId().equals(userId) ? SpannableUtils
                            .highlightPatterns(Color.parseColor("#999999"), answererName, "提问:", "回答:") : answererName)
                            .setText(R.id.tv_answer_content, item.getAnswer())
                            .setText(R.id.tv_answer_count,
                                    item.getSupportCount() + "赞·" + item.getClickCount() + "人阅读");
                    break;
            }
            // Only the first image path is loaded. The view is hidden explicitly when there is
            // none, because recycled rows may still show an earlier item's image.
            if (item.getImgPath() != null && item.getImgPath().size() > 0) {
                Glide.with(mContext).load(item.getImgPath().get(0)).into((ImageView) helper.getView(R.id.img_answer));
                helper.getView(R.id.img_answer).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.img_answer).setVisibility(View.GONE);
            }
            // The tip is shown only on question rows. Its click listener is registered on every
            // row but can only fire where the tip is visible.
            helper.getView(R.id.tv_answer_tip).setVisibility(item.getQorA() == 1 ? View.VISIBLE : View.GONE);
            helper.addOnClickListener(R.id.tv_answer_tip);
        }
    }

}
