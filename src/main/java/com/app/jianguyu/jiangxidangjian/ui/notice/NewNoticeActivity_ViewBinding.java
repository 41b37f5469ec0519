/*
 * Binds the views of NewNoticeActivity's layout to its fields and click handler. The constructor
 * looks up each id under the given root, checks its type and stores it on the target. Eight
 * clickable views get a debouncing listener that forwards to the target's single OnClick. Those
 * eight are also kept here so unbind can detach their listeners after clearing the target's view
 * fields; unbind can run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class NewNoticeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private NewNoticeActivity target;

    /**
     * Held only so unbind can remove the click listeners it set on these views.
     */
    private View viewBack;
    private View viewBarRight;
    private View viewSelectExecutor;
    private View viewSelectTime;
    private View viewSelectFj;
    private View viewMoreSetting;
    private View viewBelongOrg;
    private View viewTimeShowLayout;

    @UiThread
    public NewNoticeActivity_ViewBinding(final NewNoticeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tvConfirm' and method 'OnClick'");
        // castView checks the found view against the field's type and fails with the same
        // description when they differ.
        target.tvConfirm = Utils.castView(view, R.id.tv_bar_right, "field 'tvConfirm'", TextView.class);
        viewBarRight = view;
        // Butter Knife's debouncing listener drops a second click delivered before the first has
        // been handled within the same frame, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight listeners call the same OnClick, which tells the views apart by id.
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvCancel' and method 'OnClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_back, "field 'tvCancel'", TextView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice_select_executor, "field 'llSelectExecutor' and method 'OnClick'");
        target.llSelectExecutor = Utils.castView(view, R.id.ll_notice_select_executor, "field 'llSelectExecutor'", LinearLayout.class);
        viewSelectExecutor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice_select_time, "field 'llSelectTime' and method 'OnClick'");
        target.llSelectTime = Utils.castView(view, R.id.ll_notice_select_time, "field 'llSelectTime'", LinearLayout.class);
        viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice_select_fj, "field 'llSelectFj' and method 'OnClick'");
        target.llSelectFj = Utils.castView(view, R.id.ll_notice_select_fj, "field 'llSelectFj'", LinearLayout.class);
        viewSelectFj = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice_more_setting, "field 'llMoreSetting' and method 'OnClick'");
        target.llMoreSetting = Utils.castView(view, R.id.ll_notice_more_setting, "field 'llMoreSetting'", LinearLayout.class);
        viewMoreSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // No click listener here, so this view needs no stored field for unbind.
        target.llBottomTools = Utils.findRequiredViewAsType(source, R.id.ll_notice_bottom_tools, "field 'llBottomTools'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_notice_belong_org, "field 'tvBelongOrg' and method 'OnClick'");
        target.tvBelongOrg = Utils.castView(view, R.id.tv_notice_belong_org, "field 'tvBelongOrg'", TextView.class);
        viewBelongOrg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Views without click handlers are bound in one step with a type check.
        target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_notice_name, "field 'etTaskName'", EditText.class);
        target.etDetailDesc = Utils.findRequiredViewAsType(source, R.id.et_notice_detail_desc, "field 'etDetailDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_notice_timeshow_layout, "field 'llTimeShowLayout' and method 'OnClick'");
        // The id is cast to LinearLayout, so the layout must declare that type for this id.
        target.llTimeShowLayout = Utils.castView(view, R.id.tv_notice_timeshow_layout, "field 'llTimeShowLayout'", LinearLayout.class);
        viewTimeShowLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvNoticeSelectFileNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_selected_num, "field 'tvNoticeSelectFileNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewNoticeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind sees null and fails.
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.tvConfirm = null;
        target.tvCancel = null;
        target.llSelectExecutor = null;
        target.llSelectTime = null;
        target.llSelectFj = null;
        target.llMoreSetting = null;
        target.llBottomTools = null;
        target.tvBelongOrg = null;
        target.etTaskName = null;
        target.etDetailDesc = null;
        target.llTimeShowLayout = null;
        target.tvSelectTime = null;
        target.tvNoticeSelectFileNum = null;

        // Each listener is removed before the stored view is dropped, so the views no longer
        // reference the activity through their listeners.
        viewBarRight.setOnClickListener(null);
        viewBarRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSelectExecutor.setOnClickListener(null);
        viewSelectExecutor = null;
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        viewSelectFj.setOnClickListener(null);
        viewSelectFj = null;
        viewMoreSetting.setOnClickListener(null);
        viewMoreSetting = null;
        viewBelongOrg.setOnClickListener(null);
        viewBelongOrg = null;
        viewTimeShowLayout.setOnClickListener(null);
        viewTimeShowLayout = null;
    }
}
