/*
 * Voting-status screen reached through the ARouter path "/base/jiangTouVoteState". It receives an
 * activity id and two vote-type flags, builds one JiangTouVoteStateFragment page per enabled type,
 * and shows them in a ViewPager with a sliding tab strip. initView must inject the routed values
 * before building tabs, because initTabData reads them.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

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
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/base/jiangTouVoteState")
public class JiangTouVoteStateActivity extends BaseActivity {

    /**
     * Filled from the "activityId" intent extra by ARouter injection and passed to each fragment
     * page.
     */
    @Autowired
    int activityId;

    /**
     * A value above zero adds the ordinary-vote tab; canMzpyVote does the same for the second tab.
     */
    @Autowired
    int canPutongVote;
    @Autowired
    int canMzpyVote;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @BindView(R.id.pager)
    ViewPager pager;
    private ViewPageFragmentAdapter mTabsAdapter;
    private ArrayList<Fragment> fragments =new ArrayList<>();

    @Override
    protected int setLayoutID() {
        return R.layout.activity_jiang_tou_vote_state;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection has to come before initTabData; otherwise both flags would still be 0 and no
        // pages would be built.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText("投票情况");
        initTabData();
    }

    private void initTabData() {
        fragments.clear();
        ArrayList<String> titles = new ArrayList<>();
        if(canPutongVote>0){
            titles.add("普通投票");
            // The first argument tells the fragment which kind to show: null for this tab, and a
            // non-null string for the second.
            JiangTouVoteStateFragment fragment=JiangTouVoteStateFragment.newInstance(null,activityId);
            fragments.add(fragment);
        }
        if(canMzpyVote>0){
            titles.add("民主评议");
            JiangTouVoteStateFragment fragment=JiangTouVoteStateFragment.newInstance("notnull",activityId);
            fragments.add(fragment);
        }
        // The tab strip is hidden whenever either flag is zero, so a single page, or no page, is
        // shown without tabs.
        if(canPutongVote==0||canMzpyVote==0){
            pagerTabstrip.setVisibility(View.GONE);
        }
        String[] arr=new String[titles.size()];
        for(int i=0;i<titles.size();i++){
            arr[i]=titles.get(i);
        }
        // An earlier adapter's tabs are removed so that rebuilding does not leave stale pages
        // alongside the new ones.
        if (mTabsAdapter != null) {
            mTabsAdapter.removeAll();
        }
        // The offscreen limit equals the page count, so every page stays alive when switching
        // tabs.
        pager.setOffscreenPageLimit(arr.length);
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(),
                pagerTabstrip, pager, fragments);
        pagerTabstrip.setSlidingRatio(0.4f);
        mTabsAdapter.addAllTab(arr);
    }


    @OnClick(R.id.img_back)
    void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
