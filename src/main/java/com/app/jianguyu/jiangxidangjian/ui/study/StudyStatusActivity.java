/*
 * Shows a two-tab pager for the study screen: the first tab holds a StudyProgressFragment and the
 * second a StudyRankFragment, while the back icon closes the activity. onCreate calls initTabs
 * after super.onCreate, and by then mTabStrip and mViewPager must already be bound because
 * initTabs dereferences them.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

import java.util.ArrayList;

public class StudyStatusActivity extends BaseCompatActivity {
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Page order: index 0 pairs with the first title and index 1 with the second.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPageFragmentAdapter pagerAdapter;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_study_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabs();
    }

    private void initTabs() {
        // Clearing the list and any earlier adapter's tabs first keeps a repeated call from
        // doubling the pages.
        fragments.clear();
        if (pagerAdapter != null)
            pagerAdapter.removeAll();
        // The titles read "my study records" and "my ranking", in the same order as the fragments
        // added below.
        String[] title = {"我的学习记录", "我的排名情况"};
        StudyProgressFragment studyProgressFragment = new StudyProgressFragment();
        fragments.add(studyProgressFragment);
        StudyRankFragment studyRankFragment = new StudyRankFragment();
        fragments.add(studyRankFragment);
        pagerAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager, fragments);
        mTabStrip.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        pagerAdapter.addAllTab(title);
    }

    @OnClick(R.id.icon_back)
    void OnClick(View view) {
        // Only the back icon is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }

    }
}
