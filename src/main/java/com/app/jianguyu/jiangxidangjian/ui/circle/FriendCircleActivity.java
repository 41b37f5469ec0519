/*
 * Shows a paged, pull-to-refresh list of circle posts and a bottom bar for writing comments.
 * CirclePresenter loads the pages; getAllCircleList(true) reloads and getAllCircleList(false)
 * fetches the next page. The adapter is given the same presenter and asks this activity through
 * CommentCallback to open the comment bar. A comment is sent through the presenter, and commentSuc
 * closes the bar again. emptyCircle switches the refresh helper to its empty state.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.FriendCircleAdapter;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.CirclePresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.annotation.Refresh;
import com.evverio.component.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The circle feed: everyone's posts (Comm.circleList) page by page, with likes, comments and
 * replies as on the detail screen. Opened after a post is published.
 */
@Route(path = "/base/friendCircle")
public class FriendCircleActivity extends BaseActivity implements FriendCircleAdapter.CommentCallback, View.OnClickListener {

    @Refresh
    RefreshHelper<MultiItemEntity> refreshHelper;
    @Presenter(viewNull = true)
    CirclePresenter circlePresenter;

    private EditText etComment;
    private View rllBottom;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_cricle;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("动态");
        findViewById(R.id.img_bar_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.rtv_send).setOnClickListener(this);
        etComment = findViewById(R.id.et_comment);
        rllBottom = findViewById(R.id.rll_bottom);
        // The comment bar stays hidden until the adapter asks for it through showCommentInput.
        rllBottom.setVisibility(View.GONE);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the activity's presenter, so actions on a row go to the same
        // presenter that loads the feed.
        FriendCircleAdapter adapter = new FriendCircleAdapter(circlePresenter);
        adapter.setCommentCallback(this);
        recyclerView.setAdapter(adapter);
        // Created before the listeners are set, because the load-more listener is attached through
        // it.
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerView, adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                circlePresenter.getAllCircleList(true);
            }
        });
        refreshHelper.setLoadMoreListener(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                circlePresenter.getAllCircleList(false);
            }
        });
        // The helper is started before the first request, then page one is loaded by hand, because
        // the refresh listener only fires on a user pull.
        refreshHelper.start();
        circlePresenter.getAllCircleList(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (TextUtils.isEmpty(etComment.getText().toString())) {
            ToastUtils.showToast(this, "评论内容不能为空");
        } else {
            // The text goes to the presenter; any other comment details come from the presenter,
            // not from this call.
            circlePresenter.comment(etComment.getText().toString());
        }
    }

    @Override
    public void showCommentInput(View v, String hint) {
        // The hint is supplied by the adapter, so one input box serves both new comments and
        // replies.
        etComment.setHint(hint);
        rllBottom.setVisibility(View.VISIBLE);
        etComment.requestFocus();
    }

    @Override
    public void commentSuc() {
        etComment.setText("");
        rllBottom.setVisibility(View.GONE);
        // Clearing, hiding and closing the keyboard happen only after success. After a failed
        // send, the text stays in the box for another try.
        showKeyboard(false);
    }

    @Override
    public void emptyCircle() {
        refreshHelper.getStateView().showEmpty();
    }
}
