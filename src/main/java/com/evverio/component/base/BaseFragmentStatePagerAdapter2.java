/*
 * Pager adapter whose pages come from a list: the page count is the list size, and each position's
 * title and fragment are built from the item at that position by the abstract methods.
 * getItemPosition always returns POSITION_NONE, so every page is rebuilt when notifyDataSetChanged
 * is called.
 */
package com.evverio.component.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 带有标题的FragmentPageAdapter
 * 继承FragmentStatePagerAdapter
 */

public abstract class BaseFragmentStatePagerAdapter2<T> extends FragmentStatePagerAdapter {
    private List<T> mTitles;

    public BaseFragmentStatePagerAdapter2(FragmentManager fm, List<T> titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPositionTitle(mTitles.get(position));
    }

    @Override
    public Fragment getItem(int position) {
        return getItem(position, mTitles.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public abstract CharSequence getPositionTitle(T data);

    public abstract Fragment getItem(int position, T data);
}
