/*
 * Fixes a FragmentPagerAdapter's page count and tab titles from the titles given at construction,
 * and leaves getItem to subclasses.
 */
package com.evverio.component.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter with one page per title; subclasses create the page fragments.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // Calling the constructor with no titles gives zero pages.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below the title count. getItem receives the same positions, so titles
        // and fragments pair by index.
        return mTitles[position];
    }
}
