/*
 * Lets the user type a question title and, while typing, shows paged Q&A search results with the
 * typed keyword highlighted. Tapping a result opens that question's detail page in a web screen,
 * and the next-step button passes the typed title on to UploadAnswer2Fragment. pageNumber is
 * shared by the text watcher, pull-to-refresh, load-more and the response callbacks. It is reset
 * to 1 on new text or a refresh, raised by load-more, and lowered again when a request fails. A
 * response for a keyword that no longer matches the field is dropped.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.answer.QASearchBean;
import com.app.jianguyu.jiangxidangjian.bean.answer.SearchAnswerBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class UploadAnswerFragment extends BaseFragment {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.et_upload_content)
    EditText etUploadContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    private UploadAnswerAdapter answerAdapter;
    /**
     * One-based page index sent with each search; the page size is 10.
     */
    private int pageNumber = 1;

    public static UploadAnswerFragment newInstance() {
        return new UploadAnswerFragment();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_upload_answer;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("提问");
        imgBarRight.setText("下一步");
        tvBack.setVisibility(View.VISIBLE);
        imgBarRight.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the icon's space in the bar while tv_back acts as the back control.
        imgBack.setVisibility(View.INVISIBLE);
        answerAdapter = new UploadAnswerAdapter();
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail URL joins baseUrl with the session's phone number, uuid and userId
                // and the tapped item's questionId. The cast assumes every item is a
                // SearchAnswerBean.
                ARouter.getInstance().build("/base/answerWeb").withString("url", ApiClient.baseUrl + "qa/detail/?userPhonenumber=" +
                        UserSession.getInstance().getPhoneNumber() + "&uuid=" +
                        UserSession.getInstance().getUuid() +
                        "&userId=" + UserSession.getInstance().getUserId() + "&qid=" + ((SearchAnswerBean) answerAdapter.getItem(position)).getQuestionId())
                        .withString("title", "问题详情").navigation();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(answerAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so handleResult replaces the list instead of
                // appending to it.
                pageNumber = 1;
                loadSearchResults();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again so the same page
                // is requested next time.
                pageNumber++;
                loadSearchResults();
            }
        });
    }

    /**
     * Searches for the field's current text at pageNumber, then either replaces the list (page 1)
     * or appends to it, and stops the matching refresh or load-more indicator.
     */
    private void loadSearchResults() {
        final String keyword = etUploadContent.getText().toString();
        // With empty text the list is cleared and no request is sent. Whitespace-only text is not
        // empty, so it is still searched.
        if (TextUtils.isEmpty(keyword)) {
            finishLoading();
            answerAdapter.getData().clear();
            answerAdapter.notifyDataSetChanged();
            return;
        }
        // The keyword is set before results arrive so that the rows bound from them highlight it.
        answerAdapter.setKeyword(keyword);
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getQASearchList(UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getUuid(), pageNumber, 10, etUploadContent.getText().toString(), "", ""), new HttpSubscriber<QASearchBean>(getActivity()) {
            @Override
            public void onSuccess(QASearchBean o) {
                // Guards against stale responses. If the user types "ab" and then "abc", a late
                // response for "ab" is ignored here.
                if (!keyword.equals(etUploadContent.getText().toString())) {
                    return;
                }
                handleResult(o);
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
                // Example: a failed load of page 3 sets pageNumber back to 2, so the next
                // load-more asks for page 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }

            public void handleResult(QASearchBean result) {
                // Page 1 replaces the data and ends the refresh; later pages append and end the
                // load-more.
                if (pageNumber == 1) {
                    answerAdapter.setNewData(result.getList());
                    refreshLayout.finishRefresh();
                } else {
                    answerAdapter.addData(result.getList());
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Stops whichever indicator matches the current page: refresh for page 1, load-more for any
     * later page.
     */
    private void finishLoading() {
        if (pageNumber == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * One handler for three views, chosen by id: tv_back closes the activity, img_bar_right moves
     * on with the title, and iv_clear empties the field.
     */
    @OnClick({R.id.img_bar_right, R.id.iv_clear, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.img_bar_right:
                String title = etUploadContent.getText().toString();
                // Trimming rejects a title made only of spaces and shows a toast instead of moving
                // on.
                if (title.trim().equals("")) {
                    ToastUtils.showLongToast(getActivity(), "请添加标题");
                    return;
                }
                // The title is passed untrimmed, exactly as typed.
                start(UploadAnswer2Fragment.newInstance(title));
                break;
            case R.id.iv_clear:
                // Setting empty text fires the text-change handler, which hides iv_clear and
                // clears the result list.
                etUploadContent.setText("");
                break;
        }
    }

    @OnTextChanged(R.id.et_upload_content)
    void setEtUploadContent() {
        if (etUploadContent.getText().toString().equals("")) {
            iv_clear.setVisibility(View.GONE);
        } else {
            iv_clear.setVisibility(View.VISIBLE);
        }
        pageNumber = 1;
        loadSearchResults();
    }

    /**
     * Untyped adapter whose items must be SearchAnswerBean. It shows each question title with the
     * current keyword highlighted, plus its answer count.
     */
    public static class UploadAnswerAdapter extends BaseQuickAdapter {
        public UploadAnswerAdapter() {
            super(R.layout.item_upload_answer);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindAnswer(helper, (SearchAnswerBean) item);
        }

        /**
         * Starts empty and is replaced through setKeyword before each search request.
         */
        private String keyword = "";

        protected void bindAnswer(BaseViewHolder helper, SearchAnswerBean item) {
            ((TextView) helper.getView(R.id.tv_answer_name)).setMaxLines(1);
            // Highlights the first match of keyword in the title in the primary colour; the count
            // row shows the answer count followed by its suffix.
            helper.setText(R.id.tv_answer_name, SpannableUtils.highlightFirstMatch(
                    ContextCompat.getColor(mContext, R.color.newPrimary_color),
                    item.getQuestionTitle(), keyword))
                    .setText(R.id.tv_answer_count, item.getQuestionAnswerCount() + "回答");

        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

    }
}
