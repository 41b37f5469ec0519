/*
 * Makes a ViewPager appear endless. getCount reports Integer.MAX_VALUE, and each pager position is
 * reduced modulo getRealCount to pick a real page, which the subclass builds in createItemView. On
 * registration and on data changes, the pager's current item is moved by reflection to a large
 * position that maps to real page 0, so the user can swipe either way. Created views are cached by
 * real index and reused when detached. The hint delegate installed on the RollPagerView converts
 * pager positions to real indexes for the indicator.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.views.IndexChangeListener;
import com.app.jianguyu.jiangxidangjian.views.custom.RollPagerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class LoopPagerAdapter extends PagerAdapter {
    private RollPagerView rollPagerView;
    private ArrayList<View> cachedViews = new ArrayList<>();

    public LoopPagerAdapter(RollPagerView rollviewPager) {
        this.rollPagerView = rollviewPager;
        rollviewPager.setHintViewDelegate(new HintDelegateImpl());
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the cache first means pages are rebuilt by createItemView against the new data
        // rather than reused from old views.
        cachedViews.clear();
        resetToCenter();// 用反射改变mCurItem为初始值
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);

        resetToCenter();
    }

    private void resetToCenter() {
        // Only moves the pager when it is still at item 0 and there is data; a pager already
        // elsewhere keeps its position.
        if (rollPagerView.getViewPager().getCurrentItem() == 0 && getRealCount() > 0) {
            // Subtracting the remainder gives a multiple of the real count, so the start position
            // maps to real index 0; with 4 pages, 1073741823 % 4 is 3 and the start is 1073741820.
            setCurrentItemField(1073741823 /*初始位置*/ - (1073741823 % getRealCount()));
        }
    }

    /**
     * Writes ViewPager's private mCurItem directly, bypassing setCurrentItem and its scrolling; if
     * the field is missing or inaccessible the error is only printed and the pager stays where it
     * was.
     */
    private void setCurrentItemField(int index) {
        try {
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.set(rollPagerView.getViewPager(), index);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position %= getRealCount();
        View view = getCachedView(container, position);
        container.addView(view);
        return view;
    }

    private View getCachedView(ViewGroup container, int position) {
        for (View v : cachedViews) {
            // A cached view is reused only if it was made for the same real index and is not
            // attached, since two pager positions can map to one index while both are on screen.
            if (((Integer) v.getTag()).intValue() == position && v.getParent() == null) {
                return v;
            }
        }

        View view = createItemView(container, position);
        view.setTag(position);
        cachedViews.add(view);
        return view;
    }

    @Deprecated
    @Override
    public final int getCount() {
        // With no pages this returns the real count (0 or negative), otherwise Integer.MAX_VALUE
        // so the pager never reaches an end.
        return getRealCount() <= 0 ? getRealCount() : Integer.MAX_VALUE;
    }

    public abstract int getRealCount();

    public abstract View createItemView(ViewGroup container, int position);

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * 判断 view 是否就是 object 对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    private class HintDelegateImpl implements RollPagerView.HintViewDelegate {

        @Override
        public void setHintCurrent(int position, IndexChangeListener hintView) {
            // The count check comes first because the modulo would divide by zero when there are
            // no pages.
            if (hintView != null && getRealCount() > 0)
                hintView.setCurrent(position % getRealCount());
        }

        @Override
        public void setHintCount(int position, int size, IndexChangeListener hintView) {
            if (hintView != null)
                hintView.onIndexChanged(getRealCount(), size);
        }

    }
}
