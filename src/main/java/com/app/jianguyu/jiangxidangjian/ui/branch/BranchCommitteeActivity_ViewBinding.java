/*
 * Wires BranchCommitteeActivity's views. It finds the remind icon and the list by id, assigns them
 * to the activity's fields, and sends remind-icon clicks to onClick and back-icon clicks to back
 * through debouncing listeners, which ignore rapid repeat taps. unbind reverses all of this and
 * may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class BranchCommitteeActivity_ViewBinding implements Unbinder {
    private BranchCommitteeActivity target;

    private View remindImgView;
    private View backView;

    @UiThread
    public BranchCommitteeActivity_ViewBinding(final BranchCommitteeActivity target, View source) {
        this.target = target;

        View view;
        // The remind icon is kept both in the activity and in remindImgView so unbind can detach
        // its listener after the activity field is cleared.
        target.remindImg = Utils.castView(view = Utils.findRequiredView(source, R.id.img_remind, "field 'remindImg' and method 'onClick'"), R.id.img_remind, "field 'remindImg'", ImageView.class);
        remindImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.re_branch_committee = Utils.findRequiredViewAsType(source, R.id.re_branch_committee, "field 're_branch_committee'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BranchCommitteeActivity target = this.target;
        // A second call fails here because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remindImg = null;
        target.re_branch_committee = null;

        remindImgView.setOnClickListener(null);
        remindImgView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
