/*
 * Shows one page of suggestions as a paged, pull-to-refresh list: either the user's own
 * suggestions or those of the user's organisation, chosen by the "isMine" argument set in
 * newInstance. initView wires the adapter, RefreshHelper and listeners, then asks the presenter
 * for the first page. The presenter answers through getSuggestListSuc or getSuggestListFail, which
 * pass the result to RefreshHelper and switch between an empty view and a header. Item taps open
 * the detail route and reply-icon taps open the reply route, and any Label event on the bus
 * reloads the list from the first page.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.Label;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.suggest.contract.SuggestListContract;
import com.app.jianguyu.jiangxidangjian.ui.suggest.presenter.SuggestListPresenter;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuggestListFragment extends BaseFragment<SuggestListPresenter> implements SuggestListContract.ListView2 {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stores isMyList under "isMine" in the arguments that initView reads, so the fragment has to
     * be created through this factory.
     */
    public static SuggestListFragment newInstance(boolean isMyList) {
        Bundle args = new Bundle();
        SuggestListFragment fragment = new SuggestListFragment();
        args.putBoolean("isMine", isMyList);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Typed raw, so every item it holds is cast to SuggestBean on click and on bind.
     */
    private SuggestAdapter adapter;
    /**
     * Shared by the refresh and load-more paths; each presenter result is forwarded to it together
     * with the isRefresh flag of its request.
     */
    private RefreshHelper<SuggestBean> pagedHelper;
    private boolean isMine;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;
    @BindView(R.id.rtv_suggest)
    RoundTextView rtvSuggest;
    @BindView(R.id.cl_suggest_header)
    ConstraintLayout clSuggestHeader;
    /**
     * True only when the session's org code equals "A0052D"; in that case every list request sends
     * the session's org id, and otherwise it sends null.
     */
    private boolean isSpecialOrg;

    @Override
    protected boolean useEventBus() {
        // Opts this fragment into the event bus, which onSuggestEvent needs in order to receive
        // Label events.
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_suggest_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getArguments must not be null here, which holds only for instances built by newInstance.
        isMine = getArguments().getBoolean("isMine");
        isSpecialOrg = "A0052D".equals(UserSession.getInstance().getOrgCode());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SuggestAdapter();
        adapter.setMine(isMine);
        recyclerView.setAdapter(adapter);
        // The refresh listener is attached only after startRefresh, and the first load is
        // requested explicitly at the end of initView.
        pagedHelper = new RefreshHelper<>(refreshLayout, recyclerView, adapter);
        pagedHelper.getRefresher().startRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshSuggestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes isRefresh false, so the presenter's answer reaches
                // RefreshHelper as a following page rather than a new first page.
                mPresenter.requestSuggestList(isMine, false, isSpecialOrg ? UserSession.getInstance().getOrgId() : null);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击列表查看详情
                SuggestBean suggestBean = (SuggestBean) SuggestListFragment.this.adapter.getItem(position);
                // The tapped SuggestBean is passed to the detail screen as the "suggest"
                // parcelable extra.
                ARouter.getInstance().build("/base/suggestDetail").withParcelable("suggest", suggestBean).navigation();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击列表 回复建言
                SuggestBean suggestBean = (SuggestBean) SuggestListFragment.this.adapter.getItem(position);
                // The reply screen opens only from the reply icon and only for items whose isReply
                // is 0; tapping the icon on an answered item does nothing.
                if (view.getId() == R.id.img_reply && suggestBean.getIsReply() == 0) {
                    ARouter.getInstance().build("/base/suggestReply").withParcelable("suggest", suggestBean).navigation();
                }
            }
        });
        // The header stays hidden until a non-empty first page arrives in getSuggestListSuc.
        clSuggestHeader.setVisibility(View.GONE);
        refreshSuggestList();
    }

    public void refreshSuggestList() {
        // Always asks for the first page (isRefresh true); it is used on start, on pull-to-refresh
        // and on bus events.
        mPresenter.requestSuggestList(isMine, true, isSpecialOrg ? UserSession.getInstance().getOrgId() : null);
    }


    @Override
    public void getSuggestListSuc(boolean isRefresh, List<SuggestBean> list, boolean hasMore) {
        pagedHelper.setData(isRefresh, list, hasMore);
        // Example: a refresh returning null or an empty list shows the empty layout, with a prompt
        // that depends on isMine and a button to the add-suggestion route, and hides the header. A
        // non-empty refresh shows the header instead; load-more results change neither.
        if (isRefresh && (list == null || list.size() == 0)) {
            View view = View.inflate(getContext(), R.layout.layout_suggest_empty, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_empty_tip);
            textView.setText(isMine ? "您还没有建言，可以": "您当前所在的组织还没建言，可以");
            view.findViewById(R.id.rtv_suggest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/base/addSuggest").navigation();
                }
            });
            clSuggestHeader.setVisibility(View.GONE);
            adapter.setEmptyView(view);
        } else if (isRefresh) {
            clSuggestHeader.setVisibility(View.VISIBLE);
            tvEmptyTip.setText(isMine ? "贡献您的智慧，提出您的建议" : "您所在组织及其下级组织的建言献策");
            // The header's add button is shown only on the user's own list, though its click
            // handler is set either way.
            rtvSuggest.setVisibility(isMine ? View.VISIBLE : View.GONE);
            rtvSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/base/addSuggest").navigation();
                }
            });
        }
    }

    @Override
    public void getSuggestListFail(boolean isRefresh, String errorMsg) {
        // Failures are forwarded unchanged, with the flag saying whether a refresh or a load-more
        // failed.
        pagedHelper.onFail(isRefresh, errorMsg);
    }

    /**
     * Raw adapter over item_feedback rows; convert casts each item to SuggestBean, so only
     * SuggestBean items may be added.
     */
    public static class SuggestAdapter extends BaseQuickAdapter {

        /**
         * When true, rows show "我" as the author and the reply icon is never shown.
         */
        private boolean isMine;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertSuggest(helper, (SuggestBean) item);
        }

        public SuggestAdapter() {
            super(R.layout.item_feedback);
        }

        protected void convertSuggest(BaseViewHolder holder, SuggestBean item) {
            // Title example: not mine, empty userName and originType 2 gives "群众的问题（大富社区求助）"; mine
            // gives "我的问题". The date keeps only the text before the first space of createTime. The
            // reply icon is visible only for a leader viewing others' suggestions.
            holder.setText(R.id.tv_feedback_name, (isMine ? "我" : (TextUtils.isEmpty(item.getUserName()) ? "群众" : item.getUserName())) + "的问题" + (item.getOriginType() == 2 ? "（大富社区求助）" : ""))
                    .setText(R.id.tv_feedback_title, item.getSuggess())
                    .setText(R.id.tv_time, item.getCreateTime().split(" ")[0])
                    .setGone(R.id.img_reply, !isMine && UserSession.getInstance().isLeader()).addOnClickListener(R.id.img_reply);
            //根据是否回复加载不同的图标
            holder.setImageResource(R.id.img_reply, item.getIsReply() == 1 ? R.drawable.ic_suggest_reply_has : R.drawable.ic_suggest_reply);
            //若开启了回复回显 那么在item显示回复
            if (item.getReply() == null || !item.isReplyStatus()) {
                // Used when the reply is null or replyStatus is false: the reply text, replier
                // name and portrait are gone, the avatar row becomes invisible but keeps its
                // space, and the no-reply label is shown.
                holder.setGone(R.id.img_reply, !isMine && UserSession.getInstance().isLeader());
                holder.setGone(R.id.tv_feedback_content, false)
                        .setGone(R.id.tv_user_name, false)
                        .setVisible(R.id.ll_avatar_sub, false)
                        .setGone(R.id.tv_feedback_content, false)
                        .setVisible(R.id.tv_no_reply, true)
                        .setGone(R.id.riv_portrait, false);
            } else {

                // Used when there is a reply to show: the reply text and replier name come from
                // the reply object.
                holder.setText(R.id.tv_feedback_content, item.getReply().getReply())
                        .setText(R.id.tv_user_name, item.getReply().getUserName());
                holder.setVisible(R.id.tv_feedback_content, true)
                        .setVisible(R.id.tv_user_name, true)
                        .setVisible(R.id.ll_avatar_sub, true)
                        .setVisible(R.id.tv_feedback_content, true)
                        .setVisible(R.id.tv_no_reply, false)
                        .setVisible(R.id.riv_portrait, true);

                ImageView view = (ImageView) holder.getView(R.id.riv_portrait);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_avatar_male)
                        .error(R.drawable.ic_avatar_male)
                        .priority(Priority.HIGH);
                //显示回复数及最多三个回复者头像
                holder.setText(R.id.tv_reply_count, "共" + item.getReply().getCount() + "条回复");
                List<String> avatar = item.getReply().getPath();
                String avaterString = "";
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_avatar);
                // Rows are recycled, so avatars added for an earlier item are removed first.
                // Removal runs from index childCount-2 down to 0 and keeps the last child, which
                // new avatars are inserted before; for example, 4 children lose indexes 2, 1 and
                // 0.
                if (linearLayout.getChildCount() > 1) {
                    for (int i = linearLayout.getChildCount() - 2; i >= 0; i--) {
                        linearLayout.removeViewAt(i);
                    }
                }
                if (avatar != null && avatar.size() > 0) {
                    // The first path is also loaded into the larger portrait below.
                    avaterString = avatar.get(0);
                    // Each avatar is a 20dp square with a right margin of a quarter of that size.
                    int size = DensityUtils.dp2px(mContext, 20.0F);
                    int count = 0;
                    for (String s : avatar) {
                        // Limits the row to three avatars: counts 0, 1 and 2 are added, and the
                        // loop stops at 3. Example: with 5 paths, the first three are inserted,
                        // each before the kept last child.
                        if (count > 2) {
                            break;
                        }
                        RoundImageView roundImageView = (RoundImageView) View.inflate(mContext, R.layout.item_suggest_avatar, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.setMargins(0, 0, size / 4, 0);
                        Glide.with(mContext).load(s).apply(options).into(roundImageView);
                        linearLayout.addView(roundImageView, linearLayout.getChildCount() - 1, params);
                        count++;
                    }
                }

                Glide.with(mContext)
                        .load(avaterString)
                        .apply(options)
                        .into(view);
            }

            // For the org code "A0057D", every reply-related view and the reply icon are hidden,
            // overriding the choices above whatever the reply state.
            if ("A0057D".equals(UserSession.getInstance().getOrgCode())) {
                holder.setGone(R.id.riv_portrait, false)
                        .setGone(R.id.tv_user_name, false)
                        .setGone(R.id.tv_feedback_content, false)
                        .setGone(R.id.ll_avatar_sub, false)
                        .setGone(R.id.tv_no_reply, false)
                        .setGone(R.id.img_reply, false);
            }
        }

        /**
         * Has to be called before rows are bound, since convertSuggest reads isMine for each row.
         */
        public void setMine(boolean mine) {
            isMine = mine;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestEvent(Label label) {
        refreshSuggestList();
    }
}
