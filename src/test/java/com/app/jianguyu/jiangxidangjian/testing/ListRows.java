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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }
}
