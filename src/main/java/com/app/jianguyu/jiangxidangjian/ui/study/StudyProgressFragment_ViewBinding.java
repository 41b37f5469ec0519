/*
 * Connects StudyProgressFragment's four view fields to views found by ID in the inflated layout,
 * and clears them again on unbind.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.ChartView;

public class StudyProgressFragment_ViewBinding implements Unbinder {
    private StudyProgressFragment target;

    @UiThread
    public StudyProgressFragment_ViewBinding(StudyProgressFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an ID is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tv_browse_news_time = Utils.findRequiredViewAsType(source, R.id.tv_browse_news_time, "field 'tv_browse_news_time'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_user_portrait, "field 'imageView'", ImageView.class);
        target.tv_series_days = Utils.findRequiredViewAsType(source, R.id.building_material_count, "field 'tv_series_days'", TextView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", ChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyProgressFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment null-checks these fields to detect a destroyed view.
        target.tv_browse_news_time = null;
        target.imageView = null;
		target.tv_series_days = null;
		target.chartView = null;
    }
}
