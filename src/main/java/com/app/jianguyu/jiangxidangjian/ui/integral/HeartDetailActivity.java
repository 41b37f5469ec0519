/*
 * Shows the user's red-heart balance from intent extras above three HeartDetailFragment tabs.
 * initView fills the header texts, then setupPager builds one fragment per tab with a short "type"
 * argument and attaches the fragments to the ViewPager and tab strip.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class HeartDetailActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_my_heart)
    TextView tvMyHeart;
    @BindView(R.id.tv_total_heart)
    TextView tvTotalHeart;
    @BindView(R.id.tv_used_heart)
    TextView tvUsedHeart;
    @BindView(R.id.tabStrip)
    DachshundTabLayout tabStrip;

    /**
     * Holds the three tab fragments built once in setupPager; the pager adapter returns them by
     * position.
     */
    private Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();

        // Concatenating with an empty string passes a CharSequence, because setText(int) would
        // treat the number as a string resource id.
        tvMyHeart.setText(""+intent.getIntExtra("score",0));
        tvTotalHeart.setText("总获得红心: " +intent.getIntExtra("totalScore",0));
        // Spent hearts are derived as total minus current; for example, totalScore 120 and score
        // 80 show 40. Missing extras default to 0.
        tvUsedHeart.setText("总消耗红心："+ (intent.getIntExtra("totalScore",0)-intent.getIntExtra("score",0)));

        setupPager();
    }


    private void setupPager() {
        final String[] titles = new String[]{"全部", "获得", "消耗"};

        // Tab positions 0, 1, 2 map to types -1, 0, 1.
        for (int i = 0; i < 3; i++) {
            HeartDetailFragment fragment = new HeartDetailFragment();
            Bundle data = new Bundle();
            data.putShort("type", (short) (i-1));
            fragment.setArguments(data);
            fragments[i] = fragment;
        }

        // A limit of 3 keeps every tab's fragment attached, so switching tabs does not recreate
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });

        // The tab strip takes its labels from the titles passed to the pager adapter.
        tabStrip.setupWithViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.icon_back)
    void onClick(View v) {
        // Only the back icon is wired to this handler, and it closes the screen.
        if (v.getId() == R.id.icon_back) {
            finish();
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_heart_detail;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }


}
