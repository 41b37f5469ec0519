/*
 * Assigns RsNewsChildFragment's recyclerView and refreshLayout from views found in the source view
 * by id, and nulls them on unbind.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RsNewsChildFragment_ViewBinding implements Unbinder {
    private RsNewsChildFragment target;

    @UiThread
    public RsNewsChildFragment_ViewBinding(RsNewsChildFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RsNewsChildFragment target = this.target;
        // Unbinding works once; the target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;

    }
}
