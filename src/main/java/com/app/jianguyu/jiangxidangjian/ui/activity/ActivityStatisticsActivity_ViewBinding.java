/*
 * Connects ActivityStatisticsActivity to its layout. The constructor finds each required view in
 * source by id, casts it into the matching activity field, and sends clicks on the filter icon,
 * the filter month label and the back button to the activity's OnClick. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class ActivityStatisticsActivity_ViewBinding implements Unbinder {

    private ActivityStatisticsActivity target;

    /**
     * Kept separately because the back button has no activity field and the other fields are
     * nulled before the listeners are removed in unbind.
     */
    private View filterIconView;
    private View filterTimeView;
    private View backView;

    @UiThread
    public ActivityStatisticsActivity_ViewBinding(final ActivityStatisticsActivity target
            , View source) {
        this.target = target;

        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'mTabStrip'", DachshundTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.tv_unit_name = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tv_unit_name'", TextView.class);
        target.tv_activity_num = Utils.findRequiredViewAsType(source, R.id.tv_activity_num, "field 'tv_activity_num'", TextView.class);
        target.tv_activity_sum = Utils.findRequiredViewAsType(source, R.id.tv_activity_sum, "field 'tv_activity_sum'", TextView.class);

        // The filter icon is both a field and a click source, so it is found as a plain View first
        // and then cast to ImageView.
        View iv_filter = Utils.findRequiredView(source, R.id.img_bar_right, "field 'iv_filter' and method 'OnClick'");
        target.iv_filter = Utils.castView(iv_filter, R.id.img_bar_right, "field 'iv_filter'", ImageView.class);
        filterIconView = iv_filter;
        // The debouncing listener ignores further clicks until the current one has been processed
        // on the main thread, so a double tap doesn't run OnClick twice.
        iv_filter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // Same pattern as the icon: the month label is found, cast to TextView and given the same
        // click route.
        View tv_filter_time = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tv_filter_time' and method 'OnClick'");
        target.tv_filter_time = Utils.castView(tv_filter_time, R.id.tv_bar_right, "field 'tv_filter_time'", TextView.class);
        filterTimeView = tv_filter_time;
        tv_filter_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);

        // The back button has only a click handler and no field, so it is just found and wired.
        View back = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityStatisticsActivity target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabStrip = null;
        target.mViewPager = null;
        target.tv_unit_name = null;
        target.tv_activity_num = null;
        target.tv_activity_sum = null;
        target.iv_filter = null;
        target.tv_filter_time = null;
        target.tv_bar_title = null;

        // Removing the listeners drops their references to target.
        filterIconView.setOnClickListener(null);
        filterIconView = null;
        filterTimeView.setOnClickListener(null);
        filterTimeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
