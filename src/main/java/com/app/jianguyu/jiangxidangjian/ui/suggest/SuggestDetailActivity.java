/*
 * Shows one suggestion as a header card above a pageable list of its replies. `initView` injects
 * the routed `suggest`, builds the header and `RefreshHelper`, and then requests page one.
 * `SuggestDetailPresenter` calls back through the `ReplyView` methods, which feed `RefreshHelper`
 * and refresh the header's reply icon and count. Edit and delete taps on the user's own rows go to
 * the reply route or to `deleteReply`. Any `Label` event reloads page one.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.Label;
import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.suggest.contract.SuggestReplyContract;
import com.app.jianguyu.jiangxidangjian.ui.suggest.presenter.SuggestDetailPresenter;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/suggestDetail")
public class SuggestDetailActivity extends BaseActivity<SuggestDetailPresenter> implements SuggestReplyContract.ReplyView {

    /**
     * Filled by ARouter injection from the "suggest" extra. Its id is read for every request and
     * its fields build the header, so it must be set before `setSuggestView` runs.
     */
    @Autowired
    SuggestBean suggest;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ReplyAdapter mAdapter;
    private RefreshHelper<ReplyBean> refreshHelper;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_suggest_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection has to come first; every later step dereferences `suggest`.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText("建言详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReplyAdapter();
        recyclerView.setAdapter(mAdapter);

        setSuggestView();
        // The helper is built after the header is attached, and its status view immediately shows
        // loading until the first page arrives.
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerView, mAdapter);
        refreshHelper.getStatusView().showLoading();
        // Pull-to-refresh and load-more both call the same presenter method; the boolean tells it
        // whether to restart from page one or append the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestReplyList(suggest.getSuggessId(), true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestReplyList(suggest.getSuggessId(), false);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyBean bean = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_reply_modify:
                        // Editing opens the reply screen with both the suggestion and the existing
                        // reply, whereas the header icon passes only the suggestion.
                        ARouter.getInstance().build("/base/suggestReply").withParcelable("suggest", suggest).withParcelable("reply", bean).navigation();
                        break;
                    case R.id.tv_reply_delete:
                        // The position is handed to the presenter so that `deleteReplySuc` can
                        // remove the same row from the adapter.
                        mPresenter.deleteReply(position, bean.getReplyId());
                        break;
                }
            }
        });

        // For this unit code the empty view shows no text, which matches `getSuggestReplySuc`
        // never loading replies for it.
        boolean isJiangzu = "A0057D".equals(UserSession.getInstance().getUnitCode());
        refreshHelper.getStatusView().getEmptyView().setEmptyText(isJiangzu ? "" : "暂无回复");
        mPresenter.requestReplyList(suggest.getSuggessId(), true);
    }

    private void setSuggestView() {
        mAdapter.setHeaderAndEmpty(true);
        View headerView = View.inflate(this, R.layout.item_suggest_detail, null);

        TextView tvName = headerView.findViewById(R.id.tv_feedback_name);
        // Because of operator precedence, an empty user name shows only "群众". Otherwise the text
        // is the name plus "的问题", with the community suffix appended only when `getOriginType()`
        // is 2.
        tvName.setText(TextUtils.isEmpty(suggest.getUserName()) ? "群众" : suggest.getUserName() + "的问题"
                + (suggest.getOriginType() == 2 ? "（大富社区求助）" : ""));

        TextView tvTitle = headerView.findViewById(R.id.tv_feedback_title);
        tvTitle.setText(suggest.getSuggess());

        TextView tvTime = headerView.findViewById(R.id.tv_time);
        tvTime.setText(DateUtils2.parseToRelativeTime(suggest.getCreateTime()));

        TextView tvReplyCount = headerView.findViewById(R.id.tv_reply_count);
        // A null reply summary is treated the same as a count of zero.
        if (suggest.getReply() != null) {
            int replyCount = suggest.getReply().getCount();
            tvReplyCount.setText(replyCount > 0 ? replyCount + "个回复" : "暂无回复");
        } else {
            tvReplyCount.setText("暂无回复");
        }

        ImageView imgReply = headerView.findViewById(R.id.img_reply);
        // `getIsReply()` 1 selects the "has replied" drawable. The click handler checks the same
        // flag, so only a value of 0 opens the reply route; any other value shows a toast.
        imgReply.setImageResource(suggest.getIsReply() == 1 ? R.drawable.ic_suggest_reply_has : R.drawable.ic_suggest_reply);
        imgReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggest.getIsReply() == 0) {
                    ARouter.getInstance().build("/base/suggestReply").withParcelable("suggest", suggest).navigation();
                } else {
                    ToastUtils.showToast(SuggestDetailActivity.this, "您已经回复过了");
                }
            }
        });
        // `INVISIBLE` rather than `GONE` keeps the icon's space when the user lacks reply
        // permission.
        imgReply.setVisibility(UserSession.getInstance().hasReplyPermission() ? View.VISIBLE : View.INVISIBLE);

        boolean isJiangzu = "A0057D".equals(UserSession.getInstance().getUnitCode());
        // For this unit the count and icon are removed entirely, which overrides the permission
        // check above.
        if (isJiangzu) {
            tvReplyCount.setVisibility(View.GONE);
            imgReply.setVisibility(View.GONE);
        }
        // `setHeaderAndEmpty(true)` keeps this header visible while the empty view shows. The
        // margins give 10dp on the left, top and right and 0 at the bottom.
        mAdapter.addHeaderView(headerView);
        LinearLayout headerLayout = mAdapter.getHeaderLayout();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerLayout.getLayoutParams();
        int dp10 = DensityUtils.dp2px(this, 10.0F);
        layoutParams.setMargins(dp10, dp10, dp10, 0);
        headerLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void getSuggestReplySuc(boolean isRefresh, List<ReplyBean> list, boolean hasNext, int total) {
        boolean isJiangzu = "A0057D".equals(UserSession.getInstance().getUnitCode());
        // For this unit the page is discarded and the empty view is shown without calling
        // `setData`, so no replies are ever listed.
        if (isJiangzu) {
            list.clear();
            refreshHelper.getStatusView().showEmpty();
            return;
        }
        refreshHelper.setData(isRefresh, list, hasNext);
        // An empty page leaves the header as it was, so a load-more returning nothing does not
        // reset the icon or count.
        if (!ContextUtils.isEmpty(list)) {
            LinearLayout headerLayout = mAdapter.getHeaderLayout();
            ImageView imgReply = headerLayout.findViewById(R.id.img_reply);
            // The isReply flag comes from every page loaded so far, the count from the server's
            // total. The current user id must be non-null for equals().
            int isReply = 0;
            for (ReplyBean bean : mAdapter.getData()) {
                if (UserSession.getInstance().getUserId().equals(bean.getUserId())) {
                    isReply = 1;
                    break;
                }
            }
            suggest.setIsReply(isReply);
            imgReply.setImageResource(suggest.getIsReply() == 1 ? R.drawable.ic_suggest_reply_has : R.drawable.ic_suggest_reply);

            TextView tvReplyCount = headerLayout.findViewById(R.id.tv_reply_count);
            // Reads, for example, "5个回复" when the server reports 5, even if only one page of 20 or
            // fewer is loaded.
            tvReplyCount.setText(total > 0 ? total + "个回复" : "暂无回复");
        }
    }

    @Override
    public void getSuggestReplyFail(boolean isRefresh, String error) {
        refreshHelper.onFail(isRefresh, error);
    }

    @Override
    public void deleteReplySuc(int position) {
        // The adapter position excludes the header, matching what `onItemChildClick` passed to
        // `deleteReply`.
        mAdapter.remove(position);

        //通知列表刷新
        EventBus.getDefault().post(new Label(null));

        // Set to 0 without checking, since delete is offered only on rows whose user id matches
        // the current user.
        suggest.setIsReply(0);
        LinearLayout headerLayout = mAdapter.getHeaderLayout();
        ImageView imgReply = headerLayout.findViewById(R.id.img_reply);
        imgReply.setImageResource(suggest.getIsReply() == 1 ? R.drawable.ic_suggest_reply_has : R.drawable.ic_suggest_reply);

        // The count comes from the loaded rows, not the server total: with 3 rows loaded, a delete
        // shows "2个回复". The `Label` posted above also triggers `onSuggestEvent`, which reloads
        // page one.
        int itemCount = mAdapter.getData().size();
        TextView tvReplyCount = headerLayout.findViewById(R.id.tv_reply_count);
        tvReplyCount.setText(itemCount > 0 ? itemCount + "个回复" : "暂无回复");
    }

    @Override
    public void deleteReplyFail(String error) {
        ToastUtils.showToast(this, error);
    }


    @OnClick(R.id.img_back)
    public void back() { finish(); }

    /**
     * Runs on the main thread for any `Label`, including the one posted by `deleteReplySuc` and by
     * `SuggestActivity`'s submit, and always restarts from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestEvent(Label event) {
        mPresenter.requestReplyList(suggest.getSuggessId(), true);
    }

    /**
     * Each row shows the replier's portrait, name and text. It registers the delete and modify
     * child clicks that `initView`'s `OnItemChildClickListener` handles.
     */
    public static class ReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {
        public ReplyAdapter() {
            super(R.layout.item_suggest_reply);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReplyBean item) {
            bindReply(helper, item);
        }

        protected void bindReply(BaseViewHolder helper, ReplyBean bean) {
            RoundImageView header = helper.getView(R.id.riv_portrait);
            header.setUserInfo(bean.getPath(), bean.getUserName(), true);

            helper.setText(R.id.tv_user_name, bean.getUserName())
                    .setText(R.id.tv_feedback_title, bean.getReply());

            helper.addOnClickListener(R.id.tv_reply_delete)
                    .addOnClickListener(R.id.tv_reply_modify);

            // Delete and modify are shown only on rows whose user id equals the current session
            // user; on other rows they are hidden.
            if (UserSession.getInstance().getUserId().equals(bean.getUserId())) {
                helper.setVisible(R.id.tv_reply_delete, true).setVisible(R.id.tv_reply_modify, true);
            } else {
                helper.setGone(R.id.tv_reply_delete, false).setVisible(R.id.tv_reply_modify, false);
            }
        }
    }
}
