/*
 * Shows the organisation-life screen: a tab strip over a pager, with a "全部" tab first and one tab
 * for each activity tag returned by the server. initView sets the title, injects tagId from the
 * launching Intent through ARouter, shows the right bar button only when the session allows
 * viewing activity numbers, and requests the tag list. onNewIntent requests the tag list again. A
 * successful reply is parsed from its typeList array into activityTagList, and initActivityTab
 * then rebuilds the pager and selects the tab whose tag id equals tagId.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityTagBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentStatePagerAdapter;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.RxTimer;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Callers reach this screen through ARouter at this path and may pass an int extra "tagId" to open
 * on that tag's tab.
 */
@Route(path = "/base/newOrganizeLife")
public class NewOrganizeLifeActivity extends BaseActivity {
    @BindView(R.id.tabStrip)
    DachshundTabLayout tabStrip;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.pager)
    ViewPager viewPager;


    /**
     * Stays 0 when no extra is given; that matches no tab unless some tag has id 0, so the 全部 tab
     * is shown.
     */
    @Autowired
    int tagId;//标签

    /**
     * Replaced by each parsed reply. Tab i, counting from 1, maps to element i - 1.
     */
    private List<ActivityTagBean> activityTagList = new ArrayList<>();


    @Override
    protected int setLayoutID() {
        return R.layout.activity_new_organize_life;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("组织生活");
        // Injection runs before the request below, so tagId is set by the time a reply builds the
        // tabs.
        ARouter.getInstance().inject(this);
        imgBarRight.setVisibility(UserSession.getInstance().canViewActivityNum()?View.VISIBLE:View.INVISIBLE);
        getActivityTypeTag();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getActivityTypeTag();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.img_back, R.id.img_bar_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // ActivityNumActivity is opened only from this button, which stays invisible unless
            // canViewActivityNum is true.
            case R.id.img_bar_right:
                startActivity(new Intent(this, ActivityNumActivity.class));
                break;
        }
    }

    /**
     * 获取活动标签
     */
    private void getActivityTypeTag() {
        // The tags are requested for the session's user, unit id and unit code. Nothing is done on
        // error or completion, so a failed request leaves the tabs as they were.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getActivityTypeTag(UserSession.getInstance().getUserId()
                , UserSession.getInstance().getUnitId()
                , UserSession.getInstance().getUnitCode()), new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The result is treated as a raw ResponseBody and passed to ResponseHandler.
                bindTagResponse((ResponseBody) o);
            }

            public void bindTagResponse(ResponseBody o) {
                // Only the success path is handled here; it receives the body as a string.
                ResponseHandler.handleTaggedResponse("getActivityTypeTag", NewOrganizeLifeActivity.this, o, new ResponseHandler.Callback() {
                    @Override
                    public void success(String responseBody) {
                        try {
                            org.json.JSONObject jsonBean = new org.json.JSONObject(responseBody);

                            Gson gson = new Gson();
                            // Only the typeList array is read. A missing key or bad JSON lands in
                            // the catch below and leaves the previous tabs in place.
                            activityTagList = gson.fromJson(jsonBean.getJSONArray("typeList").toString(), new TypeToken<List<ActivityTagBean>>() {
                            }.getType());
                            // Tabs are rebuilt only after a successful parse.
                            initActivityTab();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * 初始化上面的tab选择
     */
    private void initActivityTab() {
        // Remains 0, the 全部 tab, when no tag id equals tagId.
        int selectPosition = 0;
        // One slot more than the tags, for the leading 全部 title. Example: tags {id 3, "A"} and {id
        // 7, "B"} with tagId 7 give titles [全部, A, B] and selectPosition 2.
        String[] titles = new String[activityTagList.size() + 1];
        titles[0] = "全部";
        for (int i = 1; i < titles.length; i++) {
            titles[i] = activityTagList.get(i - 1).getName();
            int id = activityTagList.get(i - 1).getId();
            // If two tags share an id, the later one wins, because the loop keeps overwriting
            // selectPosition.
            if (tagId == id) {//找到该类型活动的索引
                selectPosition = i;
            }
        }

        // A new adapter is set on each call, so a later reply rebuilds every page.
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                NewOrganizeLifeFragment fragment = new NewOrganizeLifeFragment();
                Bundle bundle = new Bundle();
                // Every page gets type 2. Page 0 also gets isAllActivity and no tagId, while every
                // other page gets the id of the tag at position - 1.
                bundle.putInt("type", 2);

                if(position==0){
                    bundle.putBoolean("isAllActivity", true);//如果是全部的话，就传标志位
                }else{
                    bundle.putInt("tagId", activityTagList.get(position - 1).getId());
                }
                fragment.setArguments(bundle);
                return fragment;
            }
        });

        tabStrip.setupWithViewPager(viewPager);
        // Tab spacing is 20 dp, converted to pixels for this screen's density.
        tabStrip.setChildMargin(DensityUtils.dp2px(this, 20.0F));

        // Copied into a final local so the anonymous Action1 below can capture it.
        final int selected = selectPosition;
        //延时切换到选中的标签页

        RxTimer.runDelayedOnMain(80, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Runs on the main thread 80 ms after the tab strip is attached. Passing false
                // switches pages without the scroll animation.
                viewPager.setCurrentItem(selected, false);
            }
        });
    }

}
