/*
 * Connects NeedDoWorkActivity's annotated fields and its onViewClicked handler to the views of an
 * inflated layout, and can later undo that link. The constructor looks up each required view by id
 * and casts it to the field's type. It gives the back and confirm views a debouncing click
 * listener that forwards to target.onViewClicked. Those two views are also kept in fields so that
 * unbind can detach their listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class NeedDoWorkActivity_ViewBinding implements Unbinder {
    private NeedDoWorkActivity target;

    private View viewIvBack;
    private View viewTvConfirm;

    @UiThread
    public NeedDoWorkActivity_ViewBinding(final NeedDoWorkActivity target, View source) {
        this.target = target;

        View view;
        // The description text names both the field and the method, so a missing view fails with a
        // message that points at each.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rcvNeedDoTask = Utils.findRequiredViewAsType(source, R.id.rcv_need_do_task, "field 'rcvNeedDoTask'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeedDoWorkActivity target = this.target;
        // A second unbind throws instead of doing nothing. The target reference is cleared first,
        // then every bound field is nulled and both listeners are removed, so the activity no
        // longer holds views after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvCancel = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.rcvNeedDoTask = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
