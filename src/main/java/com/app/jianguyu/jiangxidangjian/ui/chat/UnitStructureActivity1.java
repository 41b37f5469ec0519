/*
 * Shows a paged list of organisational units and opens a unit's member page at route
 * /base/unitPeople. The route extra type picks the mode. With type 1, brother units are listed and
 * the header unit comes from the first upDown entry of the first response; with any other value,
 * upDown units are listed and the header is the session's own unit. unitNameList is a breadcrumb
 * shown in a horizontal list and passed along on every navigation. page is shared by the refresh,
 * load-more and response callbacks, which use it to choose between replacing and appending and to
 * roll back after a failed request.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitStructureBean1;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.UnitNameAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@Route(path = "/base/unitStructure")
public class UnitStructureActivity1 extends BaseActivity {
    @Autowired
    int type;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView_unit_names)
    RecyclerView recyclerViewUnitNames;
    @BindView(R.id.tv_unit_title)
    TextView tvUnitTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UnitNameAdapter unitNameAdapter;
    /**
     * The breadcrumb starts with one fixed label and gains exactly one unit name: from the session
     * in non-1 mode, or from the first page-1 response in type 1 mode.
     */
    private ArrayList<String> unitNameList = new ArrayList<>();
    private BrotherAdapter mAdapterUp;
    private UpDownAdapter mAdapterDown;
    /**
     * This is the header unit's id, used when the header row is clicked. In type 1 mode it stays
     * null until the first page-1 response arrives.
     */
    private String unitId;
    private int postType;
    /**
     * Pages are 1-based. The value is changed before each request and read again when the response
     * comes back.
     */
    private int page = 1;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection must come before the type check below, or type would still be 0 and every
        // launch would take the non-1 branch.
        ARouter.getInstance().inject(this);
        unitNameList.add("通讯录");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        if (type == 1) {
            tvBarTitle.setText("上级党委");
            mAdapterUp = new BrotherAdapter();
            mAdapterUp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                      // Each row opens the member page for its own unit,
                                                      // carrying the current breadcrumb list and the same
                                                      // type.
                                                      ARouter.getInstance()
                                                              .build("/base/unitPeople")
                                                              .withStringArrayList("unitNameList", unitNameList)
                                                              .withString("unitName", mAdapterUp.getItem(position).getUnitName())
                                                              .withString("unitId", mAdapterUp.getItem(position).getUnitId())
                                                              .withInt("type", type)
                                                              .navigation();

                                                  }
                                              }
            );
            recyclerView.setAdapter(mAdapterUp);
        } else {
            tvBarTitle.setText("下级支部");
            mAdapterDown = new UpDownAdapter();
            mAdapterDown.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ARouter.getInstance()
                            .build("/base/unitPeople")
                            .withStringArrayList("unitNameList", unitNameList)
                            .withString("unitName", mAdapterDown.getItem(position).getUnitName())
                            .withString("unitId", mAdapterDown.getItem(position).getUnitId())
                            .withInt("type", type )
                            .navigation();
                }
            });
            recyclerView.setAdapter(mAdapterDown);
            tvUnitTitle.setText(UserSession.getInstance().getUnitName());
            unitNameList.add(UserSession.getInstance().getUnitName());
            unitId = UserSession.getInstance().getUnitId();
        }
        // postType is read from the session once. It is sent with every request and also controls
        // refresh-layout visibility.
        postType = UserSession.getInstance().getPostType();
        // The refresh layout is made visible only in non-1 mode with a nonzero postType. Otherwise
        // its visibility stays as the layout declares it.
        if (type != 1) {
            if ( postType != 0) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewUnitNames.setLayoutManager(layoutManager);
        unitNameAdapter = new UnitNameAdapter(unitNameList);
        recyclerViewUnitNames.setAdapter(unitNameAdapter);
        // The initial load runs with page at its starting value of 1, so the response replaces the
        // list contents.
        getIMUnitStructure();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts from the first page, so the response takes the
                // replace path.
                page = 1;
                getIMUnitStructure();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request. For example, if page 2 is loaded,
                // load-more sets it to 3, and a failure sends it back to 2 in onError, so the next
                // attempt asks for page 3 again.
                page++;
                getIMUnitStructure();
            }
        });


    }

    @OnClick({R.id.img_back, R.id.rl_unit_title, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                ARouter.getInstance().build("/base/searchCommunity").navigation();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_unit_title:
                // The header row opens the member page for unitId. In type 1 mode, that is null if
                // clicked before the first response.
                ARouter.getInstance()
                        .build("/base/unitPeople")
                        .withStringArrayList("unitNameList", unitNameList)
                        .withString("unitName", "")
                        .withString("unitId", unitId)
                        .withInt("type", type)
                        .navigation();
                break;
        }
    }

    //网络请求
    private void getIMUnitStructure() {
        // The request always sends the session's unit id, not the unitId field, together with the
        // current page, the mode and postType.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getIMUnitStructure(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), UserSession.getInstance().getUnitId(), page, type,postType),
                new HttpSubscriber<UnitStructureBean1>(this) {
                    @Override
                    public void onSuccess(UnitStructureBean1 o) {
                        UnitStructureBean1 bean = o;
                        handleBean(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page only ends the refresh animation. A failed later page
                        // also undoes the increment made in onLoadMore.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    public void handleBean(UnitStructureBean1 bean) {
                        // Page 1 replaces the adapter data and later pages append, each ending the
                        // matching refresh or load-more animation.
                        if (page == 1) {
                            if (type == 1) {
                                // The empty-title test makes the header and breadcrumb entry be
                                // set only once, so later refreshes do not add a duplicate name.
                                // For example, after the first response with upDown unit A, the
                                // title is A and the breadcrumb holds the fixed label followed by
                                // A.
                                if (tvUnitTitle.getText().toString().equals("")) {
                                    tvUnitTitle.setText(bean.getUpDownList().get(0).getUnitName());
                                    unitNameList.add(bean.getUpDownList().get(0).getUnitName());
                                    unitId = bean.getUpDownList().get(0).getUnitId();
                                    unitNameAdapter.notifyDataSetChanged();
                                }
                                // In type 1 mode the list shows brother units, while the upDown
                                // list only supplies the header unit.
                                mAdapterUp.setNewData(bean.getBrotherList());
                            } else {
                                mAdapterDown.setNewData(bean.getUpDownList());
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (type == 1) {
                                mAdapterUp.addData(bean.getBrotherList());
                            } else {
                                mAdapterDown.addData(bean.getUpDownList());
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_unit_structure1;
    }

    /**
     * Both adapters inflate the same row layout and put the unit name into tv_structure. They
     * differ only in the bean type they accept.
     */
    private static class UpDownAdapter extends BaseQuickAdapter<UnitStructureBean1.UpDownListBean, BaseViewHolder> {

        public UpDownAdapter() {
            super(R.layout.unit_structure_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnitStructureBean1.UpDownListBean item) {
            bindUpDownItem(helper, item);
        }

        protected void bindUpDownItem(BaseViewHolder helper, UnitStructureBean1.UpDownListBean item) {
            helper.setText(R.id.tv_structure, item.getUnitName());
        }
    }

    private static class BrotherAdapter extends BaseQuickAdapter<UnitStructureBean1.BrotherListBean, BaseViewHolder> {

        public BrotherAdapter() {
            super(R.layout.unit_structure_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnitStructureBean1.BrotherListBean item) {
            bindBrotherItem(helper, item);

        }

        protected void bindBrotherItem(BaseViewHolder helper, UnitStructureBean1.BrotherListBean item) {
            helper.setText(R.id.tv_structure, item.getUnitName());
        }
    }

}
