/*
 * Connects the detail screen's views and clicks from a root view and undoes that on unbind. The
 * constructor assigns each view field by id, and a required lookup fails with an error naming the
 * field when an id is not found. The support count view and the back view both forward clicks to
 * onViewClicked through debouncing listeners, and both views are kept so unbind can remove those
 * listeners. unbind nulls the target's view fields and the kept views; calling it a second time
 * throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeartToHeartDetailActivity_ViewBinding implements Unbinder {
    private HeartToHeartDetailActivity target;
    private View backView;
    private View supportNumView;

    @UiThread
    public HeartToHeartDetailActivity_ViewBinding(final HeartToHeartDetailActivity target, View source) {
        this.target = target;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // One lookup serves both the field and the click binding for the support count.
        View view = Utils.findRequiredView(source, R.id.tv_support_num, "field 'tvSupportNum' and method 'onViewClicked'");
        target.tvSupportNum = Utils.castView(view, R.id.tv_support_num, "field 'tvSupportNum'", TextView.class);
        supportNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeartToHeartDetailActivity target = this.target;
        // target becomes null on the first unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvBarTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvSupportNum = null;
        target.etComment = null;
        supportNumView.setOnClickListener(null);
        supportNumView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
