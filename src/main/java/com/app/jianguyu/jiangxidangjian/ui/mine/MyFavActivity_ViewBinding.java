/*
 * Binds a MyFavActivity to its layout. It stores the tab strip, pager, title and right-button
 * views in the activity's fields, and it routes clicks on the right button and the back image to
 * the activity's OnClick. The constructor runs on the UI thread and needs a source view that holds
 * all five ids. unbind clears the fields and both listeners, and it may be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class MyFavActivity_ViewBinding implements Unbinder {
    private MyFavActivity target;
    private View tvBarRightView;
    private View imgBackView;

    @UiThread
    public MyFavActivity_ViewBinding(final MyFavActivity target, View source) {
        this.target = target;

        View view;
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        // The right button is both a field and a click target, so the view is found once, cast for
        // the field and kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRight' and method 'OnClick'");
        target.tvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
        tvBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'barTitle'", TextView.class);
        // The back image has no activity field; keeping it here is what lets unbind remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabStrip = null;
        target.viewPager = null;
        target.tvBarRight = null;
        target.barTitle = null;
        tvBarRightView.setOnClickListener(null);
        tvBarRightView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
