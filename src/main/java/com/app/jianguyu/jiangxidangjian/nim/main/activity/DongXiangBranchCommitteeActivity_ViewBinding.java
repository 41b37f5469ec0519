/*
 * Connects DongXiangBranchCommitteeActivity to its layout: it finds the recycler view and assigns
 * it to recyclerView_sheng, and attaches debounced click listeners to icon_back and ll_new3 that
 * both forward to the activity's onClick, which tells them apart by id. The clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class DongXiangBranchCommitteeActivity_ViewBinding implements Unbinder {
    private DongXiangBranchCommitteeActivity target;

    private View view2131296731;

    private View view2131297094;

    @UiThread
    public DongXiangBranchCommitteeActivity_ViewBinding(DongXiangBranchCommitteeActivity target) {
        // The one-argument form searches the activity's whole decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DongXiangBranchCommitteeActivity_ViewBinding(final DongXiangBranchCommitteeActivity target,
                                                        View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing or of the wrong
        // type, naming the field or method in the message.
        target.recyclerView_sheng = Utils.findRequiredViewAsType(source, R.id.recyclerView_sheng, "field 'recyclerView_sheng'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
        view2131296731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new3, "method 'onClick'");
        view2131297094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DongXiangBranchCommitteeActivity target = this.target;
        // target is nulled below, so a second unbind call reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView_sheng = null;

        // Removing the listeners stops clicks after unbinding from reaching the activity through
        // this object.
        view2131296731.setOnClickListener(null);
        view2131296731 = null;
        view2131297094.setOnClickListener(null);
        view2131297094 = null;
    }
}
