/*
 * Binds UnitStatusActivity's annotated view fields to views found under a root view and sends
 * back-button clicks to the activity's onClick. The constructor looks up each required view by id
 * with a typed cast and uses the field or method name as the description if a view is missing.
 * Clicks pass through a debouncing listener. unbind clears every bound field and the back-button
 * listener, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnitStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private UnitStatusActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View imgBackView;

  @UiThread
  public UnitStatusActivity_ViewBinding(final UnitStatusActivity target, View source) {
    this.target = target;

    View view;
    target.tv_unit_name = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tv_unit_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'rollPagerView'", RollPagerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
    target.rl_site = Utils.findRequiredViewAsType(source, R.id.rl_site, "field 'rl_site'", RelativeLayout.class);
    target.tv_unit_birth = Utils.findRequiredViewAsType(source, R.id.tv_unit_birth, "field 'tv_unit_birth'", TextView.class);
    target.rl_unit_users = Utils.findRequiredViewAsType(source, R.id.rl_unit_users, "field 'rl_unit_users'", RelativeLayout.class);
    target.iv_no_img = Utils.findRequiredViewAsType(source, R.id.iv_no_img, "field 'iv_no_img'", ImageView.class);
    // The description names the method, since this view is bound for a click and not to a field.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitStatusActivity target = this.target;
    // Makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unit_name = null;
    target.tv_content = null;
    target.rollPagerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_site = null;
    target.rl_site = null;
    target.tv_unit_birth = null;
    target.rl_unit_users = null;
    target.iv_no_img = null;

    // Removing the listener drops the view's reference to the activity through the debounced
    // callback.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
