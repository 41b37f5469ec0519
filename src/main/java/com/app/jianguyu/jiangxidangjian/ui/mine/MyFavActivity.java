/*
 * Shows the user's favourites as five tabbed pages over a ViewPager and switches them between a
 * normal mode and an edit mode. On start, and again on each new intent, it reads tagId from the
 * intent and rebuilds the fixed list of five tags. It then builds a fresh adapter and opens the
 * page whose tag id matches tagId. The bar's right button flips the edit flag, which pages can
 * read through isEditState. The current page is refreshed on that flip and whenever another page
 * is selected.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityTagBean;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/myfav")
public class MyFavActivity extends BaseActivity {
    @BindView(R.id.tabStrip) DachshundTabLayout tabStrip;
    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.tv_bar_right) TextView tvBarRight;
    /**
     * Filled from the "tagId" intent extra and matched against tag ids 0 to 4 to pick the opening
     * page.
     */
    @Autowired int tagId;
    @BindView(R.id.tv_bar_title) TextView barTitle;
    private List<ActivityTagBean> activityTagList = new ArrayList<>();
    private FavTypePagerAdapter collectAdapter;
    /**
     * Kept on the activity, so the mode stays the same when the user swipes between pages.
     */
    private boolean isEditState;
    private int currentPage = 0;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before getFavTypeTag, which reads tagId to choose the page.
        ARouter.getInstance().inject(this);
        barTitle.setText("收藏");
        getFavTypeTag();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // inject reads getIntent(), so the new intent's tagId replaces the old one
        setIntent(intent);
        ARouter.getInstance().inject(this);
        getFavTypeTag();
    }

    @OnClick({R.id.img_back, R.id.tv_bar_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bar_right:
                // Only the current page is refreshed here; the other pages are refreshed by
                // onPageSelected as each one becomes current.
                if (isEditState) {
                    isEditState = false;
                    tvBarRight.setText("编辑");
                } else {
                    isEditState = true;
                    tvBarRight.setText("取消");
                }
                collectAdapter.syncCurrentFragment().refresh();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void getFavTypeTag() {
        // Cleared first because onNewIntent calls this again; without the clear, a second call
        // would build ten tags and ten tabs.
        activityTagList.clear();
        activityTagList.add(new ActivityTagBean("资讯收藏", 0, 0));
        activityTagList.add(new ActivityTagBean("问答收藏", 1, 1));
        activityTagList.add(new ActivityTagBean("活动收藏", 2, 2));
        activityTagList.add(new ActivityTagBean("资料收藏", 3, 3));
        activityTagList.add(new ActivityTagBean("学习收藏", 4, 4));
        initActivityTab();
    }

    public boolean isEditState() {
        return isEditState;
    }

    private void initActivityTab() {
        String[] t = new String[activityTagList.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = activityTagList.get(i).getName();
            // Each tag's id equals its index, so tagId 3 opens page 3. An unknown tagId leaves
            // currentPage at its last value, which is 0 at first.
            int id = activityTagList.get(i).getId();
            if (tagId == id) {
                currentPage = i;
            }
        }
        // A new adapter is built on every call, so a new intent gets pages for its own tagId.
        collectAdapter = new FavTypePagerAdapter(this, activityTagList, getSupportFragmentManager(), t);
        viewPager.setAdapter(collectAdapter);
        // Set before the listener: before the first layout no page is current yet, and the page
        // built then already takes the edit mode.
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                if (collectAdapter != null) {
                    collectAdapter.syncCurrentFragment().refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after the adapter is set, so the tabs are built from the pages the pager already
        // holds.
        tabStrip.setupWithViewPager(viewPager);

        // Converts 12 dp to pixels for the screen's density.
        tabStrip.setChildMargin(DensityUtils.dp2px(this, 12.0F));
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_my_fav;
    }
}
