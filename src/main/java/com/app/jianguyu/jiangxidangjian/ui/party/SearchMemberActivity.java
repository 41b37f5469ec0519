/*
 * Runs a search screen with two tabs, units and members, each a fragment built from the current
 * search text and the searchPayment flag. Every change to the search box throws away both
 * fragments and the tab adapter and builds them again, and currentIndex brings back the tab that
 * was selected. searchPayment has to be injected from the intent before the first build, which is
 * why initView injects first.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/base/searchMember")
public class SearchMemberActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    /**
     * Cleared and refilled on every rebuild; index 0 is the unit search and index 1 the member
     * search, matching the order of titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"组织", "个人"};
    private ViewPageFragmentAdapter mTabsAdapter;
    /**
     * Last selected tab, restored after each rebuild so typing does not jump back to the first
     * tab.
     */
    private int currentIndex;
    @Autowired
    boolean searchPayment;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before initTabData, or the fragments would be built with the default
        // searchPayment of false.
        ARouter.getInstance().inject(this);
        initTabData();
        StringUtils2.showSoftInput(etSearch);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_search_member;
    }


    private void initTabData() {
        fragments.clear();
        // The old tabs are removed before a new adapter is made, so tabs do not pile up with each
        // keystroke.
        if (mTabsAdapter != null) {
            mTabsAdapter.removeAll();
        }
        SearchUnitFragment searchUnitFragment = SearchUnitFragment.newInstance(etSearch.getText().toString(), searchPayment);
        fragments.add(searchUnitFragment);
        SearchMemberFragment searchMemberFragment = SearchMemberFragment.newInstance(etSearch.getText().toString(), searchPayment);
        fragments.add(searchMemberFragment);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        pager.setOffscreenPageLimit(2);
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), pagerTabstrip, pager, fragments);
        pagerTabstrip.setSlidingRatio(0.4f);
        pagerTabstrip.setAllowWidthFull(false);
        mTabsAdapter.addAllTab(titles);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                LogUtils.error("aaa", "currentIndex:" + currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // On first build currentIndex is 0, so the unit tab opens first.
        pager.setCurrentItem(currentIndex);
    }

    @OnTextChanged(R.id.et_search)
    void searchChange() {
        // The clear icon is shown only while there is text to clear.
        if ("".equals(etSearch.getText().toString())) {
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        initTabData();
    }

    @OnClick({R.id.iv_clear_search, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search:
                // Setting empty text fires searchChange as well, which hides the clear icon and
                // rebuilds both tabs with an empty query.
                etSearch.setText("");
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
