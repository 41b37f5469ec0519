/*
 * Sets a FragmentStatePagerAdapter's page count and tab titles from the constructor's titles.
 * Subclasses supply each page's fragment.
 */
package com.evverio.component.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * FragmentStatePagerAdapter with one page per title; subclasses create the page fragments.
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // A constructor call without titles leaves the pager empty.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Valid only for positions below the title count; fragments from getItem line up with
        // titles by index.
        return mTitles[position];
    }
}
