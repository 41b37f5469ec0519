/*
 * Binds ExamActivity's views from a source view. The constructor looks up four fields by ID, and
 * each lookup is required, so a missing view throws. It also sends back-button clicks to
 * activity.onClick through a debouncing listener. unbind clears the fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ExamActivity_ViewBinding implements Unbinder {
    private ExamActivity activity;

    private View backButton;

    @UiThread
    public ExamActivity_ViewBinding(ExamActivity activity, View source) {
        this.activity = activity;

        activity.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        activity.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
        activity.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'cl_title'", ConstraintLayout.class);
        // The back view is kept so unbind can remove its click listener.
        backButton = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity is cleared first, so any later call fails the null check above.
        this.activity = null;

        activity.tvBarTitle = null;
        activity.rsWebView = null;
        activity.progressBar = null;
        activity.cl_title = null;

        backButton.setOnClickListener(null);
        backButton = null;
    }
}
