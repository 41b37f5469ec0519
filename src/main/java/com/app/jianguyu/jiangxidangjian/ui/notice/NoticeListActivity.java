/*
 * Lists notices in a paged RecyclerView: either all notices or, when isMine is true, the branch's
 * own publications. Pull-to-refresh and the first load call getNotice with true, load-more calls
 * it with false, and RefreshHelper ties the layout, list and adapter together. A row tap routes to
 * the detail page with the notice id. A tap on a row's edit view copies the NoticeBean into a
 * NoticeDetailInfo and routes to "/base/newNotice" with it. The title-bar entry reopens this same
 * route with isMine set.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeBean;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.notice.presenter.NoticeListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Refresh;
import com.evverio.component.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 通知公告页面
 */
@Route(path = "/base/noticeList")
public class NoticeListActivity extends BaseActivity<NoticeListPresenter> {

    @Autowired
    boolean isMine;

    @Refresh
    RefreshHelper<NoticeBean> refreshHelper;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    private Adapter mAdapter;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before isMine is read below, or the title and right entry would always reflect
        // false.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(isMine ? "本支部的发布" : "通知公告");
        imgBarRight.setText("本支部的发布");

        // Shown only on the general list and only for users who may publish; INVISIBLE rather than
        // GONE keeps the title-bar layout unchanged.
        imgBarRight.setVisibility(!isMine && UserSession.getInstance().canPublishNotice() ? View.VISIBLE : View.INVISIBLE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isMine is passed on every call, so refreshes and further pages stay within the
                // same list.
                mPresenter.getNotice(true, isMine);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getNotice(false, isMine);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter();
        recyclerView.setAdapter(mAdapter);
        // Built after the adapter is attached; its empty config enables an empty view with the
        // notice icon.
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerView, mAdapter);
        refreshHelper.getEmptyConfig().enableEmptyView().setEmptyIcon(R.drawable.ic_notice_empty);
        mPresenter.getNotice(true, isMine);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeBean nb = mAdapter.getItem(position);
                // The id travels under "noticeId", the extra NoticeDetailActivity reads.
                ARouter.getInstance().build("/base/noticeDetail")
                        .withString("noticeId", nb.getId())
                        .navigation();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeBean nb = mAdapter.getItem(position);
                // Field-by-field copy into the Parcelable form that the "/base/newNotice" route
                // receives as "noticeInfo".
                NoticeDetailInfo info = new NoticeDetailInfo();
                info.setId(nb.getId());
                info.setUnit_id(nb.getUnitId());
                info.setUnit_name(nb.getUnitName());
                info.setCreate_user_id(nb.getUserId());
                info.setTitle(nb.getTitle());
                info.setText(nb.getText());
                info.setGmt_create(nb.getCreateTime());
                info.setGmt_end(nb.getEndTime());
                info.setGmt_publish(nb.getPublishTime());
                info.setPermission_id(nb.getPermissionId());
                info.setIs_range(nb.getIs_range());
                info.setIs_draft(nb.getIsDraft());
                info.setIs_message(nb.getIsMessage());
                ARouter.getInstance().build("/base/newNotice")
                        .withParcelable("noticeInfo", info)
                        .navigation();
            }
        });
    }

    @OnClick(R.id.img_bar_right)
    public void onMineUpload() {
        // Opens a new instance of this route with isMine true, which the injector copies into the
        // field.
        ARouter.getInstance().build("/base/noticeList").withBoolean("isMine", true).navigation();
    }


    @OnClick(R.id.back_layout)
    public void back() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_swtich_role;
    }

    public static class Adapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {


        public Adapter() {
            super(R.layout.item_notice);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeBean item) {
            convertNotice(helper, item);
        }

        protected void convertNotice(BaseViewHolder helper, NoticeBean item) {
            // Html.fromHtml renders markup in the title, so tags appear as styling instead of raw
            // text.
            helper.setText(R.id.tv_notice_title, Html.fromHtml(item.getTitle()))
                    .setText(R.id.tv_notice_branch, item.getUnitName())
                    .setText(R.id.tv_notice_time, item.getPublishTime());
            // Registers rtv_edit for the child-click listener set in initView, while each row
            // keeps that view hidden.
            helper.addOnClickListener(R.id.rtv_edit);
            helper.setVisible(R.id.rtv_edit, false);
        }
    }

}
