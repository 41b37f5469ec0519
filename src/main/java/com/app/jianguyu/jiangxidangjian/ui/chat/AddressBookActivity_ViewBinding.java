/*
 * Attaches AddressBookActivity's title and list fields to views in the given source view, and
 * hooks two clickable views to the activity's two onViewClicked overloads. unbind undoes all of
 * this once, and calling it again throws an exception.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
    private AddressBookActivity target;

    private View viewImgBack;

    private View viewLlSearch;

    @UiThread
    public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
        this.target = target;

        View view;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        viewImgBack = view;
        // img_back goes to the overload that takes the clicked View, while ll_search below goes to
        // the no-argument overload. Both use a debouncing listener that suppresses rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        viewLlSearch = view;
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
        AddressBookActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.recyclerView = null;

        // The listeners are cleared so the views no longer reference the activity through the
        // anonymous listeners.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
    }
}
