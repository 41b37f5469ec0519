/*
 * Shows a two-page suggestion screen: page 0 lists the user's own suggestions and page 1 the
 * received ones, each a SuggestListFragment. Tab taps and page swipes both end in onClick, which
 * moves the pager and recolours the two tab rows, so the tabs and the pager stay in step. initView
 * injects the routed position and then opens the matching page. Leaders get the tab strip and the
 * pager gets setScroll(false); other users get no tab strip and the pager gets setScroll(true).
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.views.custom.MyViewPager;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.round.RoundLinearLayout;

/**
 * 建言献策页面，分为我的建言及收到的建言
 */

@Route(path = "/base/suggest")
public class SuggestListActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;

    @BindView(R.id.img_suggest)
    ImageView imgSuggest;

    @BindView(R.id.tv_suggest)
    TextView tvSuggest;

    @BindView(R.id.img_suggest_list)
    ImageView imgSuggestList;
    @BindView(R.id.tv_suggest_list)
    TextView tvSuggestList;
    @BindView(R.id.ll_suggest_list)
    LinearLayout llSuggestList;


    @BindView(R.id.ll_suggest)
    LinearLayout llSuggest;


    @BindView(R.id.rll_select)
    RoundLinearLayout rllSelect;

    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    /**
     * Page to open first: 1 selects the received list, and any other value selects the user's own
     * list. It is filled by ARouter.inject in initView and holds 0 until then.
     */
    @Autowired
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_suggest_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("建言献策");
        // Must run before the position check at the end of initView; otherwise position would
        // still be 0 and the screen would always open on page 0.
        ARouter.getInstance().inject(this);
        // Leaders see the tab strip and swiping is switched off; everyone else gets no tab strip,
        // so setScroll(true) is passed instead.
        if (!UserSession.getInstance().isLeader()) {
            //不是领导人
            rllSelect.setVisibility(View.GONE);
            viewPager.setScroll(true);
        } else {
            rllSelect.setVisibility(View.VISIBLE);
            viewPager.setScroll(false);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 gets newInstance(true), the user's own list; page 1 gets
                // newInstance(false), the received list.
                return SuggestListFragment.newInstance(position == 0);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends a swipe through the same onClick as a tab tap so the tab colours follow
                // the visible page; onClick's setCurrentItem then targets the page already shown.
                if (position == 1) {
                    llSuggestList.performClick();
                } else {
                    llSuggest.performClick();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Allows two off-screen pages while there are only two pages in total, so neither fragment
        // is destroyed on switching and each keeps its loaded list.
        viewPager.setOffscreenPageLimit(2);

        // Example: a route with position 1 clicks the received-list tab, which calls
        // setCurrentItem(1) and highlights that tab; position 0 or any other value opens page 0.
        if (position == 1) {
            llSuggestList.performClick();
        } else {
            llSuggest.performClick();
        }


    }

    /**
     * Bound to the back image and both tab rows; tab clicks also arrive from performClick in
     * initView and in onPageSelected.
     */
    @OnClick({R.id.img_back, R.id.ll_suggest, R.id.ll_suggest_list})
    void onClick(View v) {
        // The chosen tab gets the primary colour and the other tab gets the title colour, each
        // applied both as icon tint and as text colour.
        int select = ContextCompat.getColor(this, R.color.newPrimary_color);
        int normal = ContextCompat.getColor(this, R.color.title_color);
        switch (v.getId()) {
            case R.id.ll_suggest:
                viewPager.setCurrentItem(0, true);
                imgSuggest.setColorFilter(select);
                tvSuggest.setTextColor(select);

                imgSuggestList.setColorFilter(normal);
                tvSuggestList.setTextColor(normal);
                break;
            case R.id.ll_suggest_list:
                viewPager.setCurrentItem(1, true);
                imgSuggest.setColorFilter(normal);
                tvSuggest.setTextColor(normal);

                imgSuggestList.setColorFilter(select);
                tvSuggestList.setTextColor(select);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }


}
