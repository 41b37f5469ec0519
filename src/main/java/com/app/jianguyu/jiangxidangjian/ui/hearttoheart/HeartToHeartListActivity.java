/*
 * Shows two list pages in a ViewPager, with two tab texts kept in step with the page shown. Both
 * fragments are made once, for positions 0 and 1, and the pager adapter hands back these same
 * instances. Swipes reach switchTabSelected through the page change listener, and tab clicks move
 * the pager, which then updates the tabs through that same listener.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;

@Route(path = "/base/heartToHeartList")
public class HeartToHeartListActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_myparty)
    TextView tvMyparty;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Holds the two fragments so getItem returns the same instance for a position each time.
     */
    private HeartToHeartListFragment[] fragments = new HeartToHeartListFragment[2];

    @Override
    protected int setLayoutID() {
        return R.layout.activity_heart_to_heart_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("连心服务");
        initFragment();
        viewpager.setCurrentItem(0);
        // Selecting the page that is already current is not reported as a change, so the first tab
        // state is set directly.
        switchTabSelected(0);
    }

    private void initFragment() {
        for (int i=0;i<2;i++){
            fragments[i]=HeartToHeartListFragment.newInstance(i);
        }

        // Page titles passed to the adapter, in the same order as the fragments.
        String[] strings={"我的连心服务","身边连心服务"};
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), strings) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void switchTabSelected(int position) {
        tvMine.setSelected(position==0);
        tvMyparty.setSelected(position==1);
    }

    @OnClick({R.id.img_back, R.id.tv_mine, R.id.tv_myparty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_mine:
                // A click on the tab already selected does nothing; otherwise the pager change
                // selects the tab through onPageSelected.
                if (!tvMine.isSelected()) {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.tv_myparty:
                if (!tvMyparty.isSelected()) {
                    viewpager.setCurrentItem(1);
                }
                break;
        }
    }




}
