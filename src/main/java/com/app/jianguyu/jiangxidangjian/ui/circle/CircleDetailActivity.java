/*
 * Shows one circle post in a pull-to-refresh list, with a comment bar at the bottom that starts
 * hidden. initView injects circleId, wires the adapter and RefreshHelper to the presenter, and
 * then requests the detail once; pull-to-refresh repeats that request with the same id. The
 * adapter reports back through the callback methods here: showCommentInput reveals the bar and
 * focuses the field, commentSuc resets it, and emptyCircle shows the empty state. The bar is
 * hidden whenever the comment field loses focus, so the back key and a successful comment both
 * collapse it by clearing focus.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.FriendCircleAdapter;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.CirclePresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.annotation.Refresh;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.RxTimer;
import com.evverio.component.view.round.RoundLinearLayout;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Opened through ARouter at this path, and callers supply the circle as a long "circleId" extra.
 */
@Route(path = "/base/circleDetail")
public class CircleDetailActivity extends BaseActivity implements FriendCircleAdapter.CommentCallback {


    /**
     * Filled by ARouter.inject at the start of initView, and it must be set before getCircleDetail
     * runs at the end of that method.
     */
    @Autowired
    long circleId;

    @Refresh
    RefreshHelper<MultiItemEntity> refreshHelper;
    @Presenter(viewNull = true)
    CirclePresenter circlePresenter;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built with the same presenter as the activity, so actions on list items go through the
     * presenter that also loads the detail.
     */
    FriendCircleAdapter mAdapter;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rtv_send)
    RoundTextView rtvSend;
    @BindView(R.id.rll_bottom)
    RoundLinearLayout rllBottom;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_cricle;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection has to come first, because the request at the end of initView and every later
        // refresh read circleId, which would otherwise still hold its default.
        ARouter.getInstance().inject(this);

        tvBarTitle.setText("详情");
        // INVISIBLE rather than GONE keeps the right icon's space in the bar layout while hiding
        // it.
        imgBarRight.setVisibility(View.INVISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity registers itself as the adapter's comment callback, and that is how
        // showCommentInput, commentSuc and emptyCircle get called.
        mAdapter = new FriendCircleAdapter(circlePresenter);
        mAdapter.setCommentCallback(this);
        recyclerView.setAdapter(mAdapter);
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerView, mAdapter);

        // Refreshing re-requests the same circle rather than paging, since the screen holds a
        // single post.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                circlePresenter.getCircleDetail(circleId);
            }
        });
        // Load-more is off because there is only one post and no further pages to fetch.
        refreshLayout.setEnableLoadMore(false);

        // Apart from the initial GONE in initView, losing focus is the only path here that hides
        // the bar, so commentSuc and the back key rely on it by calling clearFocus.
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    rllBottom.setVisibility(View.GONE);
                }
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled flag and the background colour switch together, so an empty field
                // shows a grey button that ignores taps, and any text turns it to the primary
                // colour.
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    rtvSend.setEnabled(false);
                    rtvSend.getDelegate().setBackgroundColor(ContextCompat.getColor(CircleDetailActivity.this,
                            R.color.color_grey_999999));
                } else {
                    rtvSend.setEnabled(true);
                    rtvSend.getDelegate().setBackgroundColor(ContextCompat.getColor(CircleDetailActivity.this,
                            R.color.newPrimary_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled and consumed; any other action
                // returns false and gets its normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String s = etComment.getText().toString();
                    // An empty comment shows a toast, and the action is still consumed so nothing
                    // else happens.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showToast(CircleDetailActivity.this, "评论内容不能为空");
                        return true;
                    }
                    circlePresenter.comment(s);
                    return true;
                }
                return false;
            }
        });


        // The bar stays hidden until the adapter asks for comment input.
        rllBottom.setVisibility(View.GONE);
        refreshHelper.getStateView().getConfig().setEnabled(false);
        // The helper is started before the first detail request is made.
        refreshHelper.start();
        circlePresenter.getCircleDetail(circleId);
    }

    /**
     * The binding class routes taps on the back icon and the send button here.
     */
    @OnClick({R.id.img_back, R.id.rtv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rtv_send:
                // The same empty-text check as the keyboard send action, so both send paths behave
                // alike.
                String s = etComment.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(this, "评论内容不能为空");
                    return;
                }
                circlePresenter.comment(s);
                break;
        }
    }

    @Override
    public void showCommentInput(View view, String replyName) {
        etComment.setHint(replyName);
        rllBottom.setVisibility(View.VISIBLE);
        // Focus and the soft keyboard are requested 100 ms after the bar becomes visible, on the
        // main thread and tied to this activity, rather than in the same step as showing it.
        RxTimer.runDelayedOnMain(100, this, o -> {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            etComment.setFocusable(true);
            etComment.requestFocus();
            inputManager.showSoftInput(etComment, 0);
        });

    }

    @Override
    public void commentSuc() {
        // Clearing the text triggers the watcher, which disables the send button. Clearing focus
        // triggers the focus listener, which hides the bar.
        etComment.setText("");
        etComment.clearFocus();
        showKeyboard(false);
    }

    @Override
    public void emptyCircle() {
        // The helper's state view shows the empty state when the presenter reports no circle.
        refreshHelper.getStateView().showEmpty();
    }

    @Override
    public void onBackPressedSupport() {
        // While the comment field has focus, back only clears it, which hides the bar, and the
        // activity stays open; a second back press then goes to the normal handling.
        if (etComment.hasFocus()) {
            etComment.clearFocus();
            return;
        }
        super.onBackPressedSupport();
    }
}
