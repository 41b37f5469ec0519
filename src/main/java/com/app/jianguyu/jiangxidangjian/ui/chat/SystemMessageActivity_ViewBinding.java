package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects SystemMessageActivity's annotated fields to views found by id in the source view, and
 * routes back-button clicks to onViewClicked; unbind reverses all of it. Each lookup throws if the
 * id is missing or the view has the wrong type, naming the field or method in the message.
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  private View imgBackView;

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.imgBarRight = null;

    // Removing the listener drops the view's reference back to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
