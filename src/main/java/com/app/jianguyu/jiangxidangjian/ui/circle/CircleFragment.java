/*
 * Lists one user's circle posts with pull-to-refresh and load-more, using FriendCircleAdapter and
 * CirclePresenter. newInstance stores the userId in the arguments, and initView reads it back to
 * make the first request. Initial load and refresh call getUserCircleList with true, and load-more
 * calls it with false. A main-thread EventBus handler reloads through the base class's initData.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.FriendCircleAdapter;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.CirclePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.annotation.Refresh;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.view.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Presenter(viewNull = true)
    CirclePresenter presenter;

    private FriendCircleAdapter adapter;
    @Refresh
    RefreshHelper<MultiItemEntity> refreshHelper;
    private String userId;
    /**
     * A 15 dp gap converted to pixels once in initView; at a density of 2 it comes to about 30 px.
     */
    int spaceSize;

    /**
     * The only shown way to set the "userId" argument that initView requires.
     */
    public static CircleFragment newInstance(String userId) {
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Without arguments, getArguments() returns null and this line throws, so the fragment
        // must be created with newInstance or with the same argument.
        userId = getArguments().getString("userId");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true marks a reload, which the load-more listener's false call is told apart
                // from.
                presenter.getUserCircleList(userId,true);
            }
        });
        spaceSize = DensityUtils.dp2px(getContext(), 15.0F);
        recyclerView.addItemDecoration(new ListDividerDecoration() {
            @Override
            public int getDividerHeight() {
                return spaceSize;
            }

            @Override
            protected boolean hasDividerAt(int index) {
                // Every index gets a divider, so each post is separated by spaceSize pixels.
                return true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The extra true argument sets up the adapter differently from the detail screen, which
        // uses the single-argument constructor.
        adapter = new FriendCircleAdapter(presenter,true);
        recyclerView.setAdapter(adapter);
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerView, adapter);
        refreshHelper.setLoadMoreListener(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks the presenter to continue the list rather than reload it.
                presenter.getUserCircleList(userId,false);
            }
        });
        // The helper's state view config is turned off before the helper starts, as the detail
        // activity also does.
        refreshHelper.getStateView().getConfig().setEnabled(false);
        refreshHelper.start();
        presenter.getUserCircleList(userId,true);
    }

    /**
     * Runs on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleNotifyEvent() {
        initData();
    }
}
