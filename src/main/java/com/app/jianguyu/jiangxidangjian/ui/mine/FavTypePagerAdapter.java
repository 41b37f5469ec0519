/*
 * Creates one favourites page per activity tag for a view pager, passing the tag's id and the host
 * activity's current edit state to each new page as arguments. The pager reports the visible page
 * through setPrimaryItem, and that page is kept so syncCurrentFragment can push the host's latest
 * edit state to it and return it. The host activity must be a MyFavActivity. syncCurrentFragment
 * needs setPrimaryItem to have run at least once, because the current fragment is null until then.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityTagBean;
import com.evverio.component.base.BaseFragmentStatePagerAdapter;

import java.util.List;

public class FavTypePagerAdapter extends BaseFragmentStatePagerAdapter {

    private List<ActivityTagBean> tags;
    private Activity activity;
    private boolean editState;
    private MyFavTypeFragment currentFragment;

    FavTypePagerAdapter(Activity activity, List<ActivityTagBean> tags, FragmentManager fm, String... titles) {
        super(fm, titles);
        this.tags = tags;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The edit state is read once, when the page is created; pages that already exist keep the
        // value from their arguments until syncCurrentFragment updates the visible one.
        editState = ((MyFavActivity) activity).isEditState();
        MyFavTypeFragment fragment = new MyFavTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tags.get(position).getId());
        bundle.putBoolean("state", editState);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MyFavTypeFragment syncCurrentFragment() {
        editState = ((MyFavActivity) activity).isEditState();
        currentFragment.setEditState(editState);
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only ever creates MyFavTypeFragment pages.
        currentFragment = (MyFavTypeFragment) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
