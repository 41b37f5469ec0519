/*
 * Shows news as one tab and page per category fetched for the current user. The tab strip stays
 * hidden and a loading state shows until the category request returns. On success a
 * CategoryPagerAdapter is built from the list and bound to the ViewPager and tab strip; on failure
 * the empty view shows an error whose retry repeats the same request. Main-thread EventBus events
 * either jump to a category page or swap in a new category list. Page changes and loss of
 * visibility release every video player, and search and category editing open as separate
 * activities.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.NewsCategoryHolder;
import com.app.jianguyu.jiangxidangjian.bean.news.Category;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.EmptyView;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSNewsFragment extends BaseFragment{
    @BindView(R.id.tabStrip)          DachshundTabLayout tabLayout;
    @BindView(R.id.fl_add_category)   FrameLayout flAddCategory;
    @BindView(R.id.viewPager)         ViewPager viewPager;
    @BindView(R.id.ll_search)         LinearLayout llSearch;
    @BindView(R.id.ll_container)      View llContainer;

    /**
     * Switches the ViewPager area between loading, error and content states; it is built in
     * initView and is null before then.
     */
    private EmptyView statusView;
    /**
     * Null until the first successful category load; onAddCategory checks for this before using
     * it.
     */
    private CategoryPagerAdapter categoryAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_rs_news;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        statusView = new EmptyView.EmptyViewBuilder(viewPager)
                .setErrorImage(R.drawable.ic_empty)
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadChannels();
                    }
                }).build();
        //分类加载完成前先隐藏
        tabLayout.setVisibility(View.INVISIBLE);
        // The request starts only after statusView exists, because both result callbacks use it.
        statusView.showLoadingIfIdle();
        loadChannels();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            // Any page switch stops all players, including those inside child video pages.
            @Override
            public void onPageSelected(int  position) {
                //防止视频类新闻切换时的播放问题
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    /**
     * 加载所有目录
     */
    private void loadChannels() {
        // Sends the session's user id, token, org id and area id; the request runs on the io
        // scheduler and results come back on the main thread, where views may be changed.
        ApiClient.getInstance().getHttpInterface()
                .getChannelListByUserId(UserSession.getInstance().getUserId(),
                                                        UserSession.getInstance().getToken(),
                                                        UserSession.getInstance().getOrgId(),
                                                        UserSession.getInstance().getAreaId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ArrayList<Category>>(getActivity(),"list") {
                    @Override
                    public void onSuccess(ArrayList<Category> obj) {
                        showCategories(obj);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only the error state is shown; the tab strip stays hidden and any
                        // earlier adapter is kept.
                        statusView.showFailure();
                    }

                    @Override
                    public void onCompleted() { }

                    // A new adapter is made on every success, so a retry or a repeated load
                    // replaces all pages.
                    private void showCategories(ArrayList<Category> categories){
                        statusView.showContent();

                        tabLayout.setVisibility(View.VISIBLE);
                        categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);

                        viewPager.setAdapter(categoryAdapter);
                        // Must follow setAdapter so the tab strip reads its titles from the new
                        // adapter's getPageTitle.
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setOffscreenPageLimit(0);
                        //设置标签之间的间距
                        tabLayout.setChildMargin(DensityUtils.dp2px(getContext(),10));
                    }
                });
    }

    /**
     * 搜索
     */
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(),SearchNewsActivity.class));
    }

    /**
     * 新增分类
     */
    @OnClick(R.id.fl_add_category)
    public void onAddCategory() {
        // Editing is offered only after categories have loaded and the list isn't empty; otherwise
        // the tap does nothing.
        if(categoryAdapter != null && !ContextUtils.isEmpty(categoryAdapter.categories)){
            Intent intent = new Intent(getActivity(), EditCategoryActivity.class);
            // Passes the selected page index and the adapter's own category list to the editor.
            intent.putExtra("current",viewPager.getCurrentItem());
            intent.putParcelableArrayListExtra("category",categoryAdapter.getCategories());
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        // Reapplies the same 10dp tab spacing on every start, in addition to after each load.
        super.onStart();
        //设置标签之间的间距
        tabLayout.setChildMargin(DensityUtils.dp2px(getContext(),10));
    }

    /**
     * A typeId other than -1 is taken as a page index to select; -1 means the event carries a
     * whole new category list for the adapter. Either way the tabs are rebuilt from the pager
     * afterwards so titles and selection match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChangedEvent(NewsCategoryHolder holder){
        if(holder.getTypeId() != -1){
            viewPager.setCurrentItem(holder.getTypeId());
        }else{
            categoryAdapter.updateCategories(holder.getCategories());
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding releases videos; becoming visible does nothing here.
        if (!isVisibleToUser) {
            //防止视频类新闻切换时的播放问题
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * The fragments array is sized from the category list and filled lazily, so getCount always
     * matches the list last passed in.
     */
    public static class CategoryPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Category> categories;
        private Fragment[] fragments;
        /**
         * Added to each item id, so changing it gives every page a new id after an update.
         */
        private long lastUpdate = System.currentTimeMillis();

        private CategoryPagerAdapter(FragmentManager fm, ArrayList<Category> list) {
            super(fm);
            categories = list;
            fragments = new Fragment[categories.size()];
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is created once per list; the category named "视频" gets RSNewsVideoFragment
            // and every other gets RsNewsChildFragment, both keyed by category id.
            if(fragments[i] == null){
                if("视频".equals(categories.get(i).getName())){
                    fragments[i] = RSNewsVideoFragment.newInstance(categories.get(i).getId());
                }else{
                    fragments[i] = RsNewsChildFragment.newInstance(categories.get(i).getId());
                }
            }
            return fragments[i];
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter's default id is the position, so with lastUpdate 1000 page 2
            // gets id 1002. After updateCategories sets lastUpdate to 5000 it becomes 5002, so the
            // FragmentManager finds no old fragment under that id and getItem builds a new one.
            return super.getItemId(position) + lastUpdate;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone on notifyDataSetChanged, so the pager drops and
            // re-creates all pages instead of keeping old ones at their positions.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        /**
         * Timestamp, list and cache all change before notifyDataSetChanged, so the refreshed pages
         * get new ids, new titles and fresh fragments.
         */
        public void updateCategories(ArrayList<Category> list){
            lastUpdate = System.currentTimeMillis();
            categories = list;
            fragments = new Fragment[categories.size()];
            notifyDataSetChanged();
        }

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }

}
