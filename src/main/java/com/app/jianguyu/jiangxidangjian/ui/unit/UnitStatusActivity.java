/*
 * Shows one party unit's profile: it reads the "unitId" extra, fetches the unit's introduction
 * once, and fetches its members page by page into a list. The introduction reveals a hidden row
 * only when the matching field has a value, and turns a comma-separated path string into either an
 * image banner or a no-image view. The page counter is shared by the pull-to-refresh listener, the
 * load-more listener and the member callbacks. Each member request keeps its own page number, so a
 * late reply or error is checked against the current counter before data is appended or the
 * counter is stepped back. Tapping a banner image opens a full-screen preview of all the images.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.UnitInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitPeopleBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.chat.UnitPeopleActivity;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.LoopPagerAdapter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.HintTextView;
import com.app.jianguyu.jiangxidangjian.views.custom.RollPagerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opened by this route path; it expects a "unitId" string extra, which both requests send.
 */
@Route(path = "/base/unitStatus")
public class UnitStatusActivity extends BaseActivity {

    @BindView(R.id.tv_unit_name)
    TextView tv_unit_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_site)
    TextView tv_site;
    @BindView(R.id.rl_site)
    RelativeLayout rl_site;
    @BindView(R.id.tv_unit_birth)
    TextView tv_unit_birth;
    @BindView(R.id.rl_unit_users)
    RelativeLayout rl_unit_users;
    @BindView(R.id.rollPagerView)
    RollPagerView rollPagerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_no_img)
    ImageView iv_no_img;

    /**
     * Starts empty and is later replaced, not filled, by the fixed-size list that Arrays.asList
     * returns when the unit has images.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Shares the member adapter from UnitPeopleActivity; the first page replaces its data and
     * later pages are appended.
     */
    private UnitPeopleActivity.UnitPeopleAdapter mAdapter;
    private String unitImages;          //展示的图片路径
    /**
     * 1-based member page: reset to 1 on refresh, raised before each load-more, and lowered again
     * if that load fails.
     */
    private int page = 1;
    private String unitId;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_unit_status;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Read before either request is started, since both send it.
        unitId = getIntent().getStringExtra("unitId");
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UnitPeopleActivity.UnitPeopleAdapter();
        // Item clicks are registered but do nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes showMembers replace the list instead of appending to it.
                page = 1;
                getUnitMembers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the next page is asked for; onError lowers it again
                // on failure.
                page++;
                getUnitMembers();
            }
        });
        // The introduction and first member page are requested back to back; neither callback
        // depends on the other.
        getUnitIntroduceByUnitId();
        getUnitMembers();
    }

    /**
     * Builds a fresh looping adapter over the current imageUrlList; a 3000 ms play delay is set
     * only when there are at least two images.
     */
    private void initBanner() {
        if (rollPagerView != null) {
            rollPagerView.setHintView(new HintTextView(this));
            rollPagerView.setAdapter(new ImagePagerAdapter(rollPagerView,imageUrlList));
            if (imageUrlList.size() > 1) {
                rollPagerView.setPlayDelay(3000);
            }
            rollPagerView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                UnitStatusActivity.this.finish();
                break;
        }
    }

    private void getUnitIntroduceByUnitId() {
        // onError is empty, so on failure every optional row stays hidden and no image view is
        // shown.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getUnitIntroduceByUnitId(unitId), new HttpSubscriber<UnitInfoBean>(this) {
            @Override
            public void onSuccess(UnitInfoBean object) {
                showUnitInfo(object);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showUnitInfo(UnitInfoBean unitInfo) {
                tv_unit_name.setText(unitInfo.getUnitName());
                if (StringUtils2.isNotEmpty(unitInfo.getIntroduce())) {
                    tv_content.setText(unitInfo.getIntroduce());
                    tv_content.setVisibility(View.VISIBLE);
                }
                if (StringUtils2.isNotEmpty(unitInfo.getUnitAddress())) {
                    tv_site.setText(unitInfo.getUnitAddress());
                    rl_site.setVisibility(View.VISIBLE);
                }
                // A create date of 0 counts as missing; otherwise it is shown as year-month-day
                // followed by the 成立 suffix.
                if (unitInfo.getUnitCreateDate() != 0) {
                    tv_unit_birth.setText(StringUtils2.formatDate(unitInfo.getUnitCreateDate(), "yyyy-MM-dd") + " 成立");
                    tv_unit_birth.setVisibility(View.VISIBLE);
                }

                unitImages = unitInfo.getPath();
                if (StringUtils2.isNotEmpty(unitImages)) {
                    // Example: "a.jpg,b.jpg" gives two banner images, while "," splits to zero
                    // items because trailing empty strings are dropped, so the no-image view is
                    // shown.
                    imageUrlList = Arrays.asList(unitImages.split(","));
                    if (imageUrlList.size() > 0) {
                        rollPagerView.setVisibility(View.VISIBLE);
                        initBanner();
                    } else {
                        iv_no_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_no_img.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getUnitMembers() {
        // Keeps the page this request asked for, because page may be changed by another refresh or
        // load-more before the reply arrives.
        final int requestPage = page;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getUnitMembers(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getUserUnitId(), unitId, page), new HttpSubscriber<List<UnitPeopleBean>>(this) {
            @Override
            public void onSuccess(List<UnitPeopleBean> object) {
                showMembers(object);
            }

            @Override
            public void onError(Throwable e) {
                // Page 1 only stops the refresh spinner. For later pages the counter is stepped
                // back only if no newer request moved it. Example: page 3 fails while page is
                // still 3, so page becomes 2 and the next load-more asks for 3 again.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    if (page == requestPage) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                }
            }

            // A null or empty first page keeps the previous rows and leaves the member section as
            // it was. A later page is appended only if it is still the current one; a stale page
            // is dropped, but the load-more indicator is still finished.
            public void showMembers(List<UnitPeopleBean> list) {
                if (requestPage == 1) {
                    if (list != null && list.size() > 0) {
                        mAdapter.setNewData(list);
                        rl_unit_users.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    if (page == requestPage) {
                        mAdapter.addData(list);
                    }
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Copies the URL list and builds a LocalMedia list in the same order, so one position indexes
     * both.
     */
    private class ImagePagerAdapter extends LoopPagerAdapter {

        private List<String> imageUrls = new ArrayList<>();
        private List<LocalMedia> localMedias = new ArrayList<>();

        public ImagePagerAdapter(RollPagerView viewPager, List<String> imageUrls) {
            super(viewPager);
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
            for (int i = 0; i < imageUrls.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(imageUrls.get(i));
                localMedias.add(media);
            }
        }

        @Override
        public View createItemView(ViewGroup container, final int position) {
            ImageView view = new ImageView(UnitStatusActivity.this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.unit_state_default);
            Glide.with(UnitStatusActivity.this).load(imageUrls.get(position)).apply(options).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(UnitStatusActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, localMedias);
                }
            });
            return view;
        }

        /**
         * Returns the number of distinct images, not the number of looped pages.
         */
        @Override
        public int getRealCount() {
            return imageUrls.size();
        }

    }

}
