/*
 * Backs a ViewPager with fragments and keeps a PagerSlidingTabStrip in step with it. Each added
 * tab inflates a title view into the strip and appends a ViewPageInfo to mTabs, and the page count
 * equals the tab count. Pages come either from a fragments list given to the constructor, indexed
 * by position, or are instantiated from each tab's class and arguments. Every add or remove calls
 * notifyDataSetChanged, and getItemPosition returns POSITION_NONE, so the pager rebuilds all pages
 * after each change.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.ViewPageInfo;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final ViewPager mViewPager;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<>();
    protected PagerSlidingTabStrip mPagerStrip;
    private ArrayList<Fragment> fragments;


    /**
     * Attaches itself to the pager and binds the strip during construction, so the pager starts
     * with zero pages and tabs are added afterwards.
     */
    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip mPagerStrip, ViewPager mViewPager) {
        super(fm);
        this.mContext = mViewPager.getContext();
        this.mPagerStrip = mPagerStrip;
        this.mViewPager = mViewPager;
        this.mViewPager.setAdapter(this);
        // 绑定 viewPager
        this.mPagerStrip.setViewPager(this.mViewPager);
    }


    /**
     * With a fragments list, getItem returns entries by position, so the list needs at least as
     * many fragments as tabs added.
     */
    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip mPagerStrip, ViewPager mViewPager, ArrayList<Fragment> fragments) {
        super(fm);
        this.mContext = mViewPager.getContext();
        this.mPagerStrip = mPagerStrip;
        this.mViewPager = mViewPager;
        this.mViewPager.setAdapter(this);
        // 绑定 viewPager
        this.mPagerStrip.setViewPager(this.mViewPager);

        this.fragments = fragments;
    }

    /**
     * 添加一个 Tab，调用此方法会触发 {@link #notifyDataSetChanged()}
     *
     * @param tabName  Tab 标题
     * @param extra    Tab 标记内容
     * @param clss     Tab 对应的 Fragment
     * @param bundleArgs Options arguments to pass to the fragment.
     */
    public void addTab(String tabName, String extra, Class<?> clss, Bundle bundleArgs) {
        ViewPageInfo info = new ViewPageInfo(tabName, extra, clss, bundleArgs);
        addFragment(info);
    }


    /**
     * Each string becomes a tab built from its title alone, and notifyDataSetChanged runs once per
     * string.
     */
    public void addAllTab(String [] str) {
        for (String aStr : str) {
            ViewPageInfo info = new ViewPageInfo(aStr);
            addFragment(info);
        }

    }
    private void addFragment(ViewPageInfo info) {
        // A null info is ignored, so no strip tab is added and the strip and mTabs stay matched.
        if (info == null) return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_viewpage_fragment_tab_item, null, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText(info.title);
        mPagerStrip.addTab(view);
        mTabs.add(info);
        notifyDataSetChanged();
    }

    public void remove() {
        remove(0);
    }

    /**
     * Out-of-range indexes are clamped rather than rejected: with 3 tabs, -1 removes tab 0 and 10
     * removes tab 2. The same index is removed from fragments, if present, and from the strip, so
     * all of them stay aligned.
     */
    public void remove(int index) {
        if (mTabs.isEmpty()) return;
        if (index < 0) index = 0;
        if (index >= mTabs.size()) index = mTabs.size() - 1;
        mTabs.remove(index);
        if (fragments != null) fragments.remove(index);
        mPagerStrip.removeTab(index, 1);
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (mTabs.isEmpty()) return;
        mPagerStrip.removeAllTab();
        mTabs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The tab list alone sets the page count, so fragments beyond the number of tabs are never
        // shown.
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {

            ViewPageInfo info = mTabs.get(position);
            // Fragment.instantiate builds a new fragment from the class name with the tab's
            // arguments each time the pager asks for this page.
            return Fragment.instantiate(mContext, info.clss.getName(), info.args);
        } else {

            return fragments.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }
    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged, which keeps pages matched to
        // tabs after a removal shifts the indexes.
        return POSITION_NONE;
    }



}
