/*
 * Searches either party members or members with dues and shows one page of ten rows at a time in a
 * refreshable list. The searchPayment argument picks the mode once in initView. Member mode
 * requests an offset of pageIndex times ten, starting at page 0. Payment mode sends pageIndex
 * itself as a page number starting at 1, and compares the rows held with the server's total to
 * stop further paging. Refresh resets pageIndex, load-more increments it, and a failed load-more
 * steps it back. Every row is wrapped in a MultiItemResult whose type picks the layout in
 * MemberAdapter. Only member-info rows open a detail screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueMemberInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitMemberInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员搜索
 */
public class SearchMemberFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as the query and also passed to the adapter so that matching text in names is
     * highlighted.
     */
    private String searchKey;
    private boolean searchPayment;
    private RecyclerEmptyHelper emptyView;
    private MemberAdapter adapter;
    /**
     * The first page is 0 in member mode and 1 in payment mode. Every check for "first page" below
     * compares against that mode's start value, so the two starts must stay in step with those
     * checks.
     */
    private int pageIndex;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_search_member;
    }

    /**
     * Both values go through the fragment arguments, so they are still available when initView
     * reads them.
     */
    public static SearchMemberFragment newInstance(String key, boolean searchPayment) {
        SearchMemberFragment fragment = new SearchMemberFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", key);
        args.putBoolean("searchPayment", searchPayment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            searchKey = getArguments().getString("searchKey");
            searchPayment = getArguments().getBoolean("searchPayment");
        }
        // payment search pages start at 1, member search pages at 0
        pageIndex = searchPayment ? 1 : 0;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new MemberAdapter();
        adapter.setKeyword(searchKey);
        recyclerView.setAdapter(adapter);
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setCentered(false).build();

        // The first load starts before the listeners are attached, so a refresh or load-more can
        // only begin after this request has been issued.
        loadData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh resets to the mode's first page, so its results replace the
                // list instead of being appended.
                pageIndex = searchPayment ? 1 : 0;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index moves forward before the request. onError in either mode steps it
                // back, so a retry asks for the same page again.
                pageIndex++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult result = SearchMemberFragment.this.adapter.getItem(position);
                if (result == null) {
                    return;
                }
                // Pay-due rows fall through with no action; only member-info rows navigate,
                // passing the member's userId to the member info route.
                if (result.getItemType() == MemberAdapter.ITEM_TYPE_MEMBER_INFO) {
                    UnitMemberInfoBean memberInfo = (UnitMemberInfoBean) result.getData();
                    ARouter.getInstance().build("/base/memberInfo")
                            .withString("userId", memberInfo.getUserId()).navigation();
                }
            }
        });
    }


    private void loadData() {
        emptyView.showLoading();
        if (!searchPayment) {
            // The offset is pageIndex times ten with a count of ten; for example, pageIndex 2
            // requests rows 20 to 29.
            subscribeOn(ApiClient.getInstance().getCommunityInterface().unitMemberInfoList(
                    UserSession.getInstance().getUnitId(),
                    UserSession.getInstance().getPermissionId(),
                    pageIndex * 10,
                    10,
                    0,
                    "",
                    searchKey

            ), new HttpSubscriber<List<UnitMemberInfoBean>>(getActivity()) {
                @Override
                public void onSuccess(List<UnitMemberInfoBean> result) {
                    handleMembers(result);
                }

                @Override
                public void onError(Throwable error) {
                    emptyView.showNoData();
                    // In member mode pageIndex 0 means the request came from the first load or a
                    // refresh, so the refresh indicator is closed; any other value came from
                    // load-more.
                    if (pageIndex == 0) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        pageIndex--;
                    }
                }

                public void handleMembers(List<UnitMemberInfoBean> members) {
                    // Ends the loading state set at the start of loadData before the rows are
                    // shown.
                    emptyView.showNoData();
                    List<MultiItemResult> results = new ArrayList<>();
                    for (UnitMemberInfoBean member : members) {
                        results.add(new MultiItemResult(MemberAdapter.ITEM_TYPE_MEMBER_INFO, member, null));
                    }
                    // The first page replaces the adapter's data and later pages are appended.
                    // Member mode never sets the no-more-data flag, so load-more stays available.
                    if (pageIndex == 0) {
                        adapter.setNewData(results);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(results);
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        } else {
            // A request for the first page clears any earlier no-more-data flag, so load-more
            // works again after a refresh.
            if (pageIndex == 1) {
                refreshLayout.setNoMoreData(false);
            }
            subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitPartyPayDueList(
                    UserSession.getInstance().getOrgId(),
                    TextUtils.isEmpty(searchKey) ? null : searchKey,
                    pageIndex,
                    10,
                    "user"
            ), new HttpSubscriber<PayDueMemberInfoBean>(getActivity()) {
                @Override
                public void onSuccess(PayDueMemberInfoBean result) {
                    handlePayDues(result);
                }

                @Override
                public void onError(Throwable error) {
                    emptyView.showNoData();
                    if (pageIndex == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        pageIndex--;
                    }
                }

                public void handlePayDues(PayDueMemberInfoBean bean) {
                    emptyView.showNoData();
                    // With no body or no list, the indicator is closed and the adapter keeps its
                    // current rows.
                    if (bean == null || bean.getList() == null) {
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }

                    List<MultiItemResult> results = new ArrayList<>();
                    for (PayDueMemberInfoBean.ListBean member : bean.getList()) {
                        results.add(new MultiItemResult(MemberAdapter.ITEM_TYPE_PAY_DUE_MEMBER, member, null));
                    }
                    if (pageIndex == 1) {
                        adapter.setNewData(results);
                        refreshLayout.finishRefresh();
                        // Stops paging once the rows held reach the server total. For example,
                        // with a total of 25, page 1 holds 10 rows and the flag stays clear.
                        if (((MemberAdapter) recyclerView.getAdapter()).getData().size() >= bean.getTotal()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        adapter.addData(results);
                        // Continuing the example with a total of 25, page 2 brings 20 rows and
                        // page 3 brings 25. Only then does the three-argument finishLoadMore close
                        // the load with success and mark no more data, after a 300 ms delay.
                        if (((MemberAdapter) recyclerView.getAdapter()).getData().size() >= bean.getTotal()) {
                            refreshLayout.finishLoadMore(300, true, true);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            });
        }
    }


    /**
     * Maps each item type to its own row layout and binds the row according to the type stored in
     * its MultiItemResult.
     */
    private static class MemberAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

        private String keyword;

        /**
         * These values must match the types given to MultiItemResult in loadData, or a row gets no
         * layout or is cast to the wrong bean.
         */
        public static final int ITEM_TYPE_MEMBER_INFO = 0;
        public static final int ITEM_TYPE_PAY_DUE_MEMBER = 1;

        MemberAdapter() {
            super(new ArrayList<MultiItemResult>());
            addItemType(ITEM_TYPE_MEMBER_INFO, R.layout.item_member_manager);
            addItemType(ITEM_TYPE_PAY_DUE_MEMBER, R.layout.item_payment_record_with_post);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultiItemResult item) {
            bindItem(holder, item);
        }

        private void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * Both row types highlight matches of keyword inside the name, and the pay-due row also
         * highlights it inside the unit name.
         */
        protected void bindItem(BaseViewHolder helper, MultiItemResult item) {
            switch (item.getItemType()) {
                case ITEM_TYPE_MEMBER_INFO:
                    UnitMemberInfoBean member = (UnitMemberInfoBean) item.getData();
                    helper
                            .setText(R.id.tv_name,
                                    SpannableUtils.highlightMatches(ContextCompat.getColor(mContext, R.color.newPrimary_color),
                                            member.getUserName(), keyword))
                            .setText(R.id.tv_sex, "性别：" + member.getUserSex())
                            .setText(R.id.tv_eud, "学历：" + member.getUserEducationName())
                            .setText(R.id.tv_age, "年龄：" + member.getAge())
                            .setText(R.id.tv_phone, "联系电话：" + (TextUtils.isEmpty(member.getPhone()) ? "" : member.getPhone()))
                            .setText(R.id.tv_part_type, member.getUserTypeName());
                    // setGone with false hides both the from and to views. They are shown together
                    // only when the member has a non-empty from value, and the to text is shown
                    // even if it is empty.
                    if (TextUtils.isEmpty(member.getFrom())) {
                        helper.setGone(R.id.tv_part_from, false)
                                .setGone(R.id.tv_part_to, false);

                    } else {
                        helper.setGone(R.id.tv_part_from, true).setGone(R.id.tv_part_to, true)
                                .setText(R.id.tv_part_from, "流出地: " + member.getFrom())
                                .setText(R.id.tv_part_to, "流入地: " + member.getTo());
                    }
                    ((RoundImageView) helper.getView(R.id.riv_portrait))
                            .setUserInfo(member.getIconPath(), member.getUserName(), "男".equals(member.getUserSex()));
                    break;
                case ITEM_TYPE_PAY_DUE_MEMBER:
                    // The pay-due row needs the last paid month to have at least seven characters,
                    // because only that prefix is shown.
                    PayDueMemberInfoBean.ListBean member1 = (PayDueMemberInfoBean.ListBean) item.getData();
                    helper
                            .setText(R.id.tv_name, SpannableUtils.highlightMatches(
                                    ContextCompat.getColor(mContext, R.color.newPrimary_color), member1.getUserName(), keyword))
                            .setText(R.id.tv_date, member1.getLastPayMonth().substring(0, 7))
                            .setText(R.id.tv_pay_num, member1.getOrderToPay() + "元")
                            .setText(R.id.tv_unit, SpannableUtils.highlightMatches(
                                    ContextCompat.getColor(mContext, R.color.newPrimary_color), member1.getUName(), keyword))
                            .setText(R.id.tv_phone, member1.getMobileNumber());
                    ((RoundImageView) helper.getView(R.id.iv_icon))
                            .setUserInfo(member1.getIconUrl(), member1.getUserName(), member1.getGener() == 0);
                    break;
            }
        }
    }
}
