/*
 * Lists the members of one unit page by page, with a horizontal trail of unit names above; tapping
 * a member opens a one-to-one chat. ARouter injection supplies unitName, unitId and type, and type
 * picks the title. getUnitMembers requests the current page and keeps a copy of it;
 * pull-to-refresh resets page to 1 and load-more increments it. The callback then replaces the
 * list for page 1 or appends later pages, and ends the matching refresh or load-more animation.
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
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitPeopleBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.UnitNameAdapter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.round.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/base/unitPeople")
public class UnitPeopleActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.ll_search)
    RoundLinearLayout llSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_unit_names)
    RecyclerView recyclerViewUnitNames;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Autowired
    String unitName;
    @Autowired
    String unitId;
    /**
     * 1 and 2 select the two specific titles below; any other value shows the general structure
     * title.
     */
    @Autowired
    int type;
    ArrayList<String> unitNameList;
    private UnitPeopleAdapter mAdapter;

    private UnitNameAdapter unitNameAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_unit_people;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {
        //此处的Activity和Fragment都需要写
        ARouter.getInstance().inject(this);
        if (type == 1) {
            tvBarTitle.setText("上级党委");
        } else if (type == 2) {
            tvBarTitle.setText("下级支部");
        } else {
            tvBarTitle.setText("组织架构");
        }

        // Names of the units above arrive as an extra; the current unitName is appended so the
        // trail ends with this unit, and the scroll below keeps that last entry in view.
        unitNameList = getIntent().getStringArrayListExtra("unitNameList");
        if (unitNameList == null) {
            unitNameList = new ArrayList<>();
        }
        // An empty name adds nothing to the trail.
        if (!unitName.equals("")) {
            unitNameList.add(unitName);
        }
        //加入名称 recyclerViewUnitNames
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewUnitNames.setLayoutManager(layoutManager);
        unitNameAdapter = new UnitNameAdapter(unitNameList);
        recyclerViewUnitNames.setAdapter(unitNameAdapter);
        recyclerViewUnitNames.scrollToPosition(unitNameList.size() - 1);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new UnitPeopleAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UnitPeopleBean unitPeopleBean = mAdapter.getItem(position);
                // Opens a one-to-one chat with the tapped member's user id.
                SessionHelper.startP2PSession(UnitPeopleActivity.this, unitPeopleBean.getUserId());
            }
        });

        recyclerView.setAdapter(mAdapter);
        getUnitMembers();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the list instead of appending.
                page = 1;
                getUnitMembers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so getUnitMembers asks for the new page.
                page++;
                getUnitMembers();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_search:
                ARouter.getInstance().build("/base/searchCommunity").navigation();
                break;
        }
    }

    private int page = 1;

    private void getUnitMembers() {
        // Keeps the page this request asked for, so the callback can tell whether a refresh or a
        // later load changed page in the meantime.
        final int requestPage = page;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getUnitMembers(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), unitId, page), new HttpSubscriber<List<UnitPeopleBean>>(this) {
            @Override
            public void onSuccess(List<UnitPeopleBean> object) {
                showMembers(object);
            }

            @Override
            public void onError(Throwable e) {
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // A failed load-more steps page back, so the next attempt asks for the same
                    // page, unless a refresh has already reset it.
                    if (page == requestPage) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                }
            }

            public void showMembers(List<UnitPeopleBean> list) {
                if (requestPage == 1) {
                    mAdapter.setNewData(list);
                    refreshLayout.finishRefresh();
                } else {
                    // A response for an older page is dropped: if page 3 is loading and a refresh
                    // sets page to 1, page no longer equals 3 and nothing is appended; the
                    // load-more animation still ends.
                    if (page == requestPage) {
                        mAdapter.addData(list);
                    }
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 单位成员列表，显示姓名、职务、头像和本月生日标记
     */
    public static class UnitPeopleAdapter extends BaseQuickAdapter<UnitPeopleBean, BaseViewHolder> {

        /**
         * Read once when the adapter is built; Calendar months start at 0, so adding 1 matches the
         * 01–12 month in birthday strings.
         */
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        protected void bindMember(BaseViewHolder helper, UnitPeopleBean item) {
            helper.setText(R.id.tv_user_name, item.getUserName()).
                    setText(R.id.tv_user_position, item.getPositonName().equals("0") ? "" : item.getPositonName().replaceAll(",", "\n"));

            RoundImageView civ_portrait = helper.getView(R.id.icon_user_head);
            // The third argument is true when sex is 0.
            civ_portrait.setUserInfo(item.getImg(), item.getUserName(), item.getUserSex() == 0 ? true : false);
            // Reads the month from characters 5–6 and the day from 8–9 of a yyyy-MM-dd start;
            // "1990-03-15 00:00:00" gives month 3, shows the badge in March, and displays "03/15".
            // A string of exactly ten characters fails the length check and shows no birthday.
            if(StringUtils2.isValidDate(item.getBirthDay()) && item.getBirthDay().length()>10){
                int MONTH = Integer.parseInt(item.getBirthDay().substring(5, 7));
                if (MONTH == currentMonth) {
                    helper.getView(R.id.iv_user_birth).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the badge but keeps its space in the layout.
                    helper.getView(R.id.iv_user_birth).setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.tv_user_birth, item.getBirthDay().substring(5, 7) + "/" + item.getBirthDay().substring(8, 10));
            }else{
                // Both views are cleared here, because a recycled row would otherwise keep the
                // previous member's birthday.
                helper.getView(R.id.iv_user_birth).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_user_birth, "");
            }

        }

        public UnitPeopleAdapter() {
            super(R.layout.item_unit_people);

        }

        @Override
        protected void convert(BaseViewHolder helper, UnitPeopleBean item) {
            bindMember(helper, item);
        }
    }
}
