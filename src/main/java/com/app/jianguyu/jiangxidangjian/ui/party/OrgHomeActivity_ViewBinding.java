/*
 * Binds OrgHomeActivity's title and list fields and sends clicks on the back image to onBack,
 * which closes the screen. unbind clears both fields and the back listener, and throws if it is
 * called a second time.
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

public class OrgHomeActivity_ViewBinding implements Unbinder {
  private OrgHomeActivity target;

  /**
   * The back view has no field on the activity, so it is held here only so unbind can remove its
   * listener.
   */
  private View viewBack;

  @UiThread
  public OrgHomeActivity_ViewBinding(final OrgHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewBack = view;
    // Filters rapid repeat taps, so quick double presses do not each reach onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
