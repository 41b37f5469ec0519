/*
 * Lists the members of one member type in pages of ten. Pull-to-refresh reloads from the first
 * page, and load-more appends the next page. The type key and permission id arrive as arguments
 * set by newInstance and are read in initView before the first request. Tapping a row opens the
 * member detail route with that member's userId.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitMemberInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MemberManageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Zero-based page number. The request offset is pageIndex*10.
     */
    private int pageIndex = 0;
    private int searchKey;
    private String permissionId;

    private RecyclerEmptyHelper loadingLayout;
    private MemberAdapter adapter;

    /**
     * The values travel in the argument bundle, which Android restores with the fragment, rather
     * than in fields.
     */
    public static MemberManageFragment newInstance(int searchKey,String permissionId){
        MemberManageFragment fragment = new MemberManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchKey",searchKey);
        bundle.putString("permissionId",permissionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        searchKey = getArguments().getInt("searchKey");
        permissionId = getArguments().getString("permissionId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        adapter = new MemberAdapter();
        recyclerView.setAdapter(adapter);
        loadingLayout = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setCentered(false).build();
        // The first request runs with pageIndex 0, so its result replaces the adapter data.
        loadMembers();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes handleMembers replace the list instead of appending to it.
                pageIndex = 0;
                loadMembers();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. onError steps it back so that the next load-more
                // asks for the same page again.
                pageIndex++;
                loadMembers();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view, int position) {
                // Uses the fragment's adapter field through MemberManageFragment.this, because the
                // parameter named adapter shadows it.
                ARouter.getInstance().build("/base/memberInfo")
                        .withString("userId",MemberManageFragment.this.adapter.getItem(position).getUserId()).navigation();
            }
        });
    }

    private void loadMembers() {
        loadingLayout.showLoading();
        // Asks for 10 rows starting at pageIndex*10; page 2, for example, sends offset 20 and
        // count 10.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().unitMemberInfoList(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(),pageIndex*10,10,searchKey,permissionId,""), new HttpSubscriber<List<UnitMemberInfoBean>>(getActivity()) {
            @Override
            public void onSuccess(List<UnitMemberInfoBean> o) {
                handleMembers(o);
            }

            @Override
            public void onError(Throwable e) {
                loadingLayout.showNoData();
                // A failed first page only ends the refresh animation. A failed later page also
                // rolls pageIndex back.
                if (pageIndex == 0) {
                    refreshLayout.finishRefresh();
                }else {
                    pageIndex--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void handleMembers(List<UnitMemberInfoBean> unitMemberInfoBeans){
        loadingLayout.showNoData();
        // Page 0 replaces the list and ends the refresh, while any later page appends and ends the
        // load-more.
        if(pageIndex==0) {
            adapter.setNewData(unitMemberInfoBeans);
            refreshLayout.finishRefresh();
        }else{
            adapter.addData(unitMemberInfoBeans);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_answer;
    }

    /**
     * Binds each member row; convert delegates to bindItem.
     */
    private static class MemberAdapter extends BaseQuickAdapter<UnitMemberInfoBean, BaseViewHolder> {
        public MemberAdapter() {
            super(R.layout.item_member_manager);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnitMemberInfoBean item) {
            bindItem(helper,item);
        }

        protected void bindItem(BaseViewHolder holder,UnitMemberInfoBean bean) {
            holder.setText(R.id.tv_name,bean.getUserName())
                    .setText(R.id.tv_sex,"性别："+bean.getUserSex())
                    .setText(R.id.tv_eud,"学历："+bean.getUserEducationName())
                    .setText(R.id.tv_age,"年龄："+bean.getAge())
                    .setText(R.id.tv_phone,"联系电话："+(TextUtils.isEmpty(bean.getPhone())?"":bean.getPhone()))
                    .setText(R.id.tv_part_type,bean.getUserTypeName());
            // setGone takes a visibility flag, so false hides both flow rows. They appear only
            // when getFrom is non-empty, and the destination row is then shown whatever getTo
            // holds.
            if(TextUtils.isEmpty(bean.getFrom())){
                holder.setGone(R.id.tv_part_from,false)
                        .setGone(R.id.tv_part_to,false);
            }else {
                holder.setGone(R.id.tv_part_from, true)
                        .setGone(R.id.tv_part_to, true)
                        .setText(R.id.tv_part_from, "流出地: " + bean.getFrom())
                        .setText(R.id.tv_part_to, "流入地: " + bean.getTo());
            }
            ((RoundImageView)holder.getView(R.id.riv_portrait)).setUserInfo(bean.getIconPath(),bean.getUserName(),"男".equals(bean.getUserSex()));
        }
    }
}
