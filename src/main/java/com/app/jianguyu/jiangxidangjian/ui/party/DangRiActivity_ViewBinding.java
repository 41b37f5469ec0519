/*
 * Binds DangRiActivity's title, RecyclerView and SmartRefreshLayout from its layout and sends
 * back-button clicks to onViewClicked; the back button is kept only as a click target, not as a
 * field of the activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DangRiActivity_ViewBinding implements Unbinder {
  private DangRiActivity target;

  private View imgBackView;

  @UiThread
  public DangRiActivity_ViewBinding(final DangRiActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Required even though no activity field holds it, because its click listener must be
    // attached; a layout without img_back fails here.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // Debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DangRiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removes the listener so the button no longer references the activity; a second unbind has
    // already thrown above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
