package com.app.jianguyu.jiangxidangjian.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a list inside a scrolling page: it never scrolls vertically itself, so a wrap_content
 * RecyclerView lays out and shows every row and the page does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
