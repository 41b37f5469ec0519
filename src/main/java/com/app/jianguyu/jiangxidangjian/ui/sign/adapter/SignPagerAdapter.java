/*
 * Feeds a two-page pager: a SearchCityFragment at position 0 and a SearchSiteFragment at position
 * 1. Both are created once in the constructor, and getItem and the two getters return those same
 * instances.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.ui.other.SearchCityFragment;
import com.app.jianguyu.jiangxidangjian.ui.sign.SearchSiteFragment;

public class SignPagerAdapter extends FragmentPagerAdapter {
    /**
     * 两个对应fragment的实例对象
     */

    private SearchCityFragment cityFragment;
    private SearchSiteFragment siteFragment;

    /**
     * Fixed page count; getItem only handles positions 0 and 1, so raising this needs new cases
     * there.
     */
    private final int pageCount = 2;

    public SignPagerAdapter(FragmentManager manager) {

        super(manager);
        cityFragment = new SearchCityFragment();
        siteFragment = new SearchSiteFragment();
    }

    public SearchCityFragment getCityFragment() {
        return cityFragment;
    }

    public SearchSiteFragment getSiteFragment() {
        return siteFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Prints the destroyed position to standard output, then runs the default handling.
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // A position other than 0 or 1 matches no case, and null is returned.
        switch (position) {
            case 0:
                fragment = cityFragment;
                break;

            case 1:
                fragment = siteFragment;
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
