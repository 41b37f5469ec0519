/*
 * Connects ActivitySuggestionActivity to its layout. The constructor looks up the title, confirm
 * text and list views by id into the activity's fields and routes back-button clicks to
 * onViewClicked. unbind nulls those fields, detaches the back listener, and throws if run a second
 * time.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ActivitySuggestionActivity_ViewBinding implements Unbinder {

    private ActivitySuggestionActivity target;

    /**
     * Held so that unbind can detach the back listener, since the activity has no field for that
     * view.
     */
    private View backView;

    @UiThread
    public ActivitySuggestionActivity_ViewBinding(final ActivitySuggestionActivity target,
                                                  View source) {
        this.target = target;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.rtvConfirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtvConfirm'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        View back = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = back;
        // The debouncing listener ignores a repeat tap until the previous click has been handled,
        // so finish is not called twice from one double tap.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivitySuggestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the check above.
        this.target = null;

        target.tvBarTitle = null;
        target.rtvConfirm = null;
        target.recyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
