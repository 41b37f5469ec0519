/*
 * Wires a SwitchRoleActivity to its layout. The constructor fills the refresh layout, title, back
 * image, confirm text and list fields by id, routes back-image clicks to back() and confirm clicks
 * to onClick(), and unbind clears the fields and both click listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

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

public class SwitchRoleActivity_ViewBinding implements Unbinder {
  private SwitchRoleActivity target;

  private View imgBackView;

  private View imgBarRightView;

  @UiThread
  public SwitchRoleActivity_ViewBinding(SwitchRoleActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onClick'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    imgBarRightView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on confirm starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchRoleActivity target = this.target;
    // Once target is cleared, a second unbind throws here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.imgBack = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.recyclerView = null;

    // The listeners capture the activity, so they are removed to stop the views from keeping it
    // reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
  }
}
