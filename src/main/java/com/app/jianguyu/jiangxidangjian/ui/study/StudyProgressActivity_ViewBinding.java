/*
 * Binds five of StudyProgressActivity's views by id and routes back-button clicks to its onClick
 * through a debouncing listener. The constructor must run before the activity uses those fields.
 * unbind nulls them and detaches the click listener, and it can be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.github.mikephil.charting.charts.BarChart;
import com.evverio.component.view.CircleImageView;

public class StudyProgressActivity_ViewBinding implements Unbinder {
    private StudyProgressActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View backView;

    @UiThread
    public StudyProgressActivity_ViewBinding(final StudyProgressActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type.
        target.tv_browse_news_time = Utils.findRequiredViewAsType(source, R.id.tv_browse_news_time, "field 'tv_browse_news_time'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_user_portrait, "field 'imageView'", CircleImageView.class);
        target.tv_series_days = Utils.findRequiredViewAsType(source, R.id.building_material_count, "field 'tv_series_days'", TextView.class);
        target.chart_bar = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'chart_bar'", BarChart.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so finish is not triggered several
        // times in a row.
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
        StudyProgressActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_browse_news_time = null;
        target.imageView = null;
        target.tv_series_days = null;
        target.chart_bar = null;
        target.tvBarTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
