/*
 * Binds BranchSummaryActivity's title field and routes clicks on img_back to its onClick method;
 * unbind clears the field and removes the listener. Lookups throw if the layout lacks either id or
 * the title is not a TextView.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class BranchSummaryActivity_ViewBinding implements Unbinder {
  private BranchSummaryActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View imgBackView;

  @UiThread
  public BranchSummaryActivity_ViewBinding(final BranchSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // Debounced, so a quick repeat click is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchSummaryActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;

    // Removing the listener stops the view from calling back into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
