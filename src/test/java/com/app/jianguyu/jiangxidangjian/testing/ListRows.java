package com.app.jianguyu.jiangxidangjian.testing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays a list out on a tall test screen so that its rows exist as views.
 */
public final class ListRows {

    private ListRows() {
    }

    public static View row(RecyclerView list, int position) {
        UnitTesting.layout(list);
        return list.getChildAt(position);
    }
}
