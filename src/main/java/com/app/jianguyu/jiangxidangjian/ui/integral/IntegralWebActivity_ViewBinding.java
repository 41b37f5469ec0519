/*
 * ButterKnife binding for IntegralWebActivity. The constructor copies the required label and web
 * view into the activity's fields and wires the back icon to onViewClicked, and unbind reverses
 * all of this.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

public class IntegralWebActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which uses null here to detect a second call.
     */
    private IntegralWebActivity target;

    private View iconBackView;

    @UiThread
    public IntegralWebActivity_ViewBinding(final IntegralWebActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the layout lacks the id, and the quoted text names the field
        // or method in that error.
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", RSWebView.class);
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
        iconBackView = view;
        // A debouncing listener, so quick repeated taps on back collapse into one onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralWebActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabel = null;
        target.webView = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        iconBackView.setOnClickListener(null);
        iconBackView = null;
    }
}
