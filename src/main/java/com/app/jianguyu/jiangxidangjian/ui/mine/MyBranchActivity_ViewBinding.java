/*
 * Looks up views of a MyBranchActivity layout inside a source view, stores six of them in the
 * activity's fields and sends clicks on six views to the activity's onViewClicked, then undoes all
 * of this in unbind. The constructor must run on the UI thread before the activity uses those
 * fields. unbind may run only once, and it leaves the fields null again. tv_contacts_up and
 * tv_contacts_down are both stored and clickable, four views are clickable only, and the rest are
 * stored only.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class MyBranchActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private MyBranchActivity target;
    /**
     * Each of these keeps a clickable view so unbind can remove its listener, including the four
     * views the activity has no field for.
     */
    private View tvContactsUpView;
    private View tvContactsDownView;
    private View imgBackView;
    private View tvContactsOrganizationView;
    private View tvPartyInformationView;
    private View tvContactsLeaderView;

    @UiThread
    public MyBranchActivity_ViewBinding(final MyBranchActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the error raised when the id is missing or the view has
        // another type, so a layout without one of these ids fails here rather than later with a
        // null field.
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.tvContactsCompany = Utils.findRequiredViewAsType(source, R.id.tv_contacts_company, "field 'tvContactsCompany'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_contacts_up, "field 'tvContactsUp' and method 'onViewClicked'");
        target.tvContactsUp = Utils.castView(view, R.id.tv_contacts_up, "field 'tvContactsUp'", TextView.class);
        tvContactsUpView = view;
        // The debouncing listener ignores taps that arrive before the previous one has been
        // handled, so a fast double tap calls onViewClicked once. Every listener passes the tapped
        // view, so the activity can tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewContactsUp = Utils.findRequiredView(source, R.id.view_contacts_up, "field 'viewContactsUp'");
        view = Utils.findRequiredView(source, R.id.tv_contacts_down, "field 'tvContactsDown' and method 'onViewClicked'");
        target.tvContactsDown = Utils.castView(view, R.id.tv_contacts_down, "field 'tvContactsDown'", TextView.class);
        tvContactsDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewContactsDown = Utils.findRequiredView(source, R.id.view_contacts_down, "field 'viewContactsDown'");
        // img_back is clickable but not stored in the activity, so this binding's own field is the
        // only reference used to unhook it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contacts_organization, "method 'onViewClicked'");
        tvContactsOrganizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_party_information, "method 'onViewClicked'");
        tvPartyInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contacts_leader, "method 'onViewClicked'");
        tvContactsLeaderView = view;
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
        MyBranchActivity target = this.target;
        // A second call throws here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvBarTitle = null;
        target.tvContactsCompany = null;
        target.tvContactsUp = null;
        target.viewContactsUp = null;
        target.tvContactsDown = null;
        target.viewContactsDown = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer keep it reachable.
        tvContactsUpView.setOnClickListener(null);
        tvContactsUpView = null;
        tvContactsDownView.setOnClickListener(null);
        tvContactsDownView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvContactsOrganizationView.setOnClickListener(null);
        tvContactsOrganizationView = null;
        tvPartyInformationView.setOnClickListener(null);
        tvPartyInformationView = null;
        tvContactsLeaderView.setOnClickListener(null);
        tvContactsLeaderView = null;
    }
}
