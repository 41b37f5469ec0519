/*
 * Shows a two-tab pager titled 民主评议, with a SelfEvaluationFragment built from activityId and a
 * VoteWebFragment that loads url. initView must inject the routed extras before it builds the
 * tabs, because both fragments are made from injected fields. The public flags isZpOk and isHpOk
 * start true when the matching mzpy vote extra is 0. They go back to the caller as result extras
 * whenever the activity finishes.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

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
import com.app.jianguyu.jiangxidangjian.ui.activity.VoteWebFragment;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/base/activityAppraisement")
public class AppraisementActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @Autowired
    String url;
    @Autowired
    int activityId;
    @Autowired
    int mzpyVoteZp;
    @Autowired
    int mzpyVoteHp;

    private ViewPageFragmentAdapter mTabsAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public boolean isZpOk;
    public boolean isHpOk;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_appraisement;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before initTabData, or activityId and url would still be 0 and null when the
        // fragments are created.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText("民主评议");
        initTabData();
        // A zero mzpyVoteZp, or a missing one (the default stays 0), marks that part as already
        // done before any tab is used.
        if (mzpyVoteZp == 0) {
            isZpOk = true;
        }
        if (mzpyVoteHp == 0) {
            isHpOk = true;
        }
    }

    private void initTabData() {
        String[] titles = new String[]{"党员自评", "党员互评"};
        // Clearing both the list and the adapter's tabs lets this run again without adding
        // duplicate pages.
        fragments.clear();
        if (mTabsAdapter != null) {
            mTabsAdapter.removeAll();
        }
        SelfEvaluationFragment fragment1 = SelfEvaluationFragment.newInstance(activityId);
        fragments.add(fragment1);
        VoteWebFragment fragment2 = VoteWebFragment.newInstance(url);
        fragments.add(fragment2);
        // A limit equal to the tab count (2) keeps both pages alive when the user swipes away from
        // them.
        pager.setOffscreenPageLimit(titles.length);
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), pagerTabstrip, pager, fragments);
        pagerTabstrip.setSlidingRatio(0.4f);
        mTabsAdapter.addAllTab(titles);
    }

    @OnClick({R.id.img_back})
    void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            this.finish();
        }
    }

    /**
     * Overridden so that any exit ending in finish(), the back icon included, sends RESULT_OK with
     * both flags to the starting activity.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isZpOk", isZpOk);
        intent.putExtra("isHpOk", isHpOk);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
