/*
 * Shows an organization screen whose tab count depends on the signed-in user's type, and hands the
 * routed permissionId and unitId to every tab fragment. initView injects the route extras first,
 * then sets up the title bar and builds the tabs in initTabData, so the ids are in place before
 * they are copied into the fragments' arguments. The back icon finishes the screen, and the right
 * bar icon opens the "/base/main" route.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/base/myOrganization")
public class MyOrganizationActivity extends BaseActivity {
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    /**
     * Tab pages in display order; titles[i] labels fragments.get(i), so every branch must add as
     * many fragments as it has titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    private ViewPageFragmentAdapter mTabsAdapter;
    @Autowired
    String permissionId;
    @Autowired
    String unitId;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_my_organization;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must come before initTabData, which copies permissionId and unitId into the fragment
        // Bundle; called later, both would still be null there.
        ARouter.getInstance().inject(this);
        v1.setVisibility(View.INVISIBLE);
        tvBarTitle.setText("我的组织");
        imgBarRight.setImageResource(R.drawable.ic_home_tab1);
        imgBarRight.setVisibility(View.VISIBLE);
        initTabData();
    }

    private void initTabData() {
        // Resets earlier tab state so a repeated call starts from an empty page list instead of
        // appending to old pages.
        fragments.clear();
        if (mTabsAdapter != null) {
            mTabsAdapter.removeAll();
        }
        int type = UserSession.getInstance().getUserType();
        // One Bundle is shared by every fragment, so all tabs receive the same permissionId and
        // unitId.
        Bundle bundle = new Bundle();
        bundle.putString("permissionId", permissionId);
        bundle.putString("unitId", unitId);
        OrganizationSurveyFragment organizationSurveyFragment = new OrganizationSurveyFragment();
        organizationSurveyFragment.setArguments(bundle);
        fragments.add(organizationSurveyFragment);
        // Type 0 gets only the survey page, and the strip keeps whatever visibility the layout
        // gives it. Types 1 and 2 get three pages including evaluation, and any other type, e.g.
        // 3, gets two pages with the strip made visible.
        if (type == 0) {
            titles = new String[]{"组织概况"};
        } else {
            ActivityDataFragment activityDataFragment = new ActivityDataFragment();
            activityDataFragment.setArguments(bundle);
            fragments.add(activityDataFragment);

            // user types 1 and 2 also get the evaluation tab
            if (type == 1 || type == 2) {
                EvaluationFragment evaluationFragment = new EvaluationFragment();
                evaluationFragment.setArguments(bundle);
                fragments.add(evaluationFragment);
                titles = new String[]{"组织概况", "活动数据", "考核评价"};
            } else {
                titles = new String[]{"组织概况", "活动数据"};
            }
            pagerTabstrip.setVisibility(View.VISIBLE);
        }

        // An offscreen limit equal to the page count keeps every tab alive while swiping, e.g. 3
        // for types 1 and 2.
        pager.setOffscreenPageLimit(titles.length);
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(),
                pagerTabstrip, pager, fragments);

        pagerTabstrip.setSlidingRatio(0.4f);
        pagerTabstrip.setAllowWidthFull(true);
        // Tabs are added last, once the adapter, the strip settings and the title array are all in
        // place.
        mTabsAdapter.addAllTab(titles);
    }

    @OnClick({R.id.img_back,  R.id.img_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.img_bar_right:
                ARouter.getInstance().build("/base/main").navigation();
                break;
        }
    }

}
