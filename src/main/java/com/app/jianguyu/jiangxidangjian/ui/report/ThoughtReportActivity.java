/*
 * Hosts the thought-report screen: a title bar with a right-hand add icon, and a tab strip over a
 * two-page ViewPager. initView and onNewIntent both rebuild the pages through setupPages.
 * setupPages makes one ThoughtReportFragment per report type, 1 and 2, and selects the page for
 * the requested type. The add icon opens a ReportPopupWindow anchored to itself, and the back icon
 * finishes the activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.app.jianguyu.jiangxidangjian.views.custom.ReportPopupWindow;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

public class ThoughtReportActivity extends BaseActivity {

    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    private ViewPageFragmentAdapter pagerAdapter;
    private String[] titles;
    /**
     * Reused across rebuilds; setupPages clears it before adding the two new fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_thought_report;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("思想动态");
        imgBarRight.setVisibility(View.VISIBLE);
        imgBarRight.setImageResource(R.drawable.add);
        int reportType = 1;// 默认选中第一页
        setupPages(reportType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying a "type" extra reselects the page; without the extra the type falls
        // back to 1, the first page.
        setupPages(intent.getIntExtra("type", 1));
    }

    private void setupPages(int type) {
        titles = getResources().getStringArray(R.array.report_viewpager);
        // Clearing first keeps the list at exactly two fragments however many times the pages are
        // rebuilt.
        fragments.clear();
        if (pagerAdapter != null) pagerAdapter.removeAll();
        ThoughtReportFragment dissertationFragment1 = ThoughtReportFragment.newInstance(1);
        fragments.add(dissertationFragment1);
        ThoughtReportFragment dissertationFragment2 = ThoughtReportFragment.newInstance(2);
        fragments.add(dissertationFragment2);
        // A limit of 2 keeps both pages' fragments alive while swiping between them.
        mViewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager, fragments);
        mTabStrip.setSlidingRatio(0.2f);
        pagerAdapter.addAllTab(titles);
        // Type 1 selects page 0 and type 2 selects page 1; any other value leaves the pager on
        // whatever item it already shows.
        if (type == 1) {
            mViewPager.setCurrentItem(0);
        } else if (type == 2) {
            mViewPager.setCurrentItem(1);
        }
    }

    @OnClick({ R.id.img_bar_right, R.id.img_back })
    void onClick(View view) {
        switch (view.getId()) {
        case R.id.img_back:
            finish();
            break;
        case R.id.img_bar_right:
            // A new popup is created on each click.
            new ReportPopupWindow(this).toggle(imgBarRight);
            break;
        default:
            break;
        }
    }


}
